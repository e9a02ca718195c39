/*
 * Single-value Gson model for the "videoID" key, exposed through a getter only.
 */
package gr.callavex.ant1iwo.network.parser.webtv.shows.episodes;

import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("videoID")
    public long videoID;

    public long getVideoID() {
        return videoID;
    }
}
