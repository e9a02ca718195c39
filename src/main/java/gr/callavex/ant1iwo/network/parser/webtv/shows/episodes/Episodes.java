/*
 * Gson model for one episode. Its scalar fields bind to the annotated JSON keys, and a list of
 * Video entries holds the video IDs tied to the episode. The accessors just copy the fields; a
 * missing key leaves 0 or null.
 */
package gr.callavex.ant1iwo.network.parser.webtv.shows.episodes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Episodes {

    @SerializedName("description")
    public String description;
    @SerializedName("firstAirDate")
    public long firstAirDate;
    @SerializedName("id")
    public long id;
    @SerializedName("number")
    public long number;
    @SerializedName("season")
    public long season;
    /**
     * The key is "videoStreamingID" while the field name ends in Id. Only a getter exists, so
     * after parsing the value changes only through the public field.
     */
    @SerializedName("videoStreamingID")
    public long videoStreamingId;
    /**
     * This field is unannotated, so default Gson naming reads the "video" key; it stays null when
     * that key is absent.
     */
    public List<Video> video;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstAirDate(long firstAirDate) {
        this.firstAirDate = firstAirDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public void setSeason(long season) {
        this.season = season;
    }

    public void setVideo(List<Video> video) {
        this.video = video;
    }

    public long getFirstAirDate() {
        return firstAirDate;
    }

    public long getId() {
        return id;
    }

    public long getNumber() {
        return number;
    }

    public long getSeason() {
        return season;
    }

    public String getDescription() {
        return description;
    }

    public List<Video> getVideo() {
        return video;
    }

    public long getVideoStreamingId() {
        return videoStreamingId;
    }
}
