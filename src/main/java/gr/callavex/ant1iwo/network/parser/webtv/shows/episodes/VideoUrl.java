/*
 * Read-only holder of the "current" string; Gson sets the private field directly.
 */
package gr.callavex.ant1iwo.network.parser.webtv.shows.episodes;

import com.google.gson.annotations.SerializedName;

public class VideoUrl {

    @SerializedName("current")
    private String current;

    public String getCurrent() {
        return current;
    }
}
