package gr.callavex.ant1iwo.network.parser.radio.leads;

import com.google.gson.annotations.SerializedName;

/**
 * One track of the top chart; file is the URL of its audio.
 */
public class Top {

    @SerializedName("position")
    public long position;
    @SerializedName("title")
    public String title;
    @SerializedName("artist")
    public String artist;
    @SerializedName("file")
    public String file;

    public long getPosition() {
        return position;
    }
}
