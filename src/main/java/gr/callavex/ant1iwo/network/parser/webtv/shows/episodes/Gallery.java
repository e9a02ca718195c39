/*
 * Gson model pairing a show ID with one image string, read from the "showId" and "image" keys; the
 * accessors only copy those two fields.
 */
package gr.callavex.ant1iwo.network.parser.webtv.shows.episodes;

import com.google.gson.annotations.SerializedName;

public class Gallery {

    @SerializedName("showId")
    public long showId;
    @SerializedName("image")
    public String image;

    public void setImage(String image) {
        this.image = image;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public long getShowId() {
        return showId;
    }

    public String getImage() {
        return image;
    }
}
