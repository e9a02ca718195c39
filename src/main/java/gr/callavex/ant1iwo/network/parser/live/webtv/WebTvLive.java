/*
 * Holds one live web TV entry. Gson fills it from the JSON keys end, file and mode, and because
 * the fields are public they can also be read or set directly.
 */
package gr.callavex.ant1iwo.network.parser.live.webtv;

import com.google.gson.annotations.SerializedName;

/**
 * web tv live object
 */

public class WebTvLive {

    @SerializedName("end")
    public long end;

    @SerializedName("file")
    public String file;

    @SerializedName("mode")
    public boolean mode;

    public void setEnd(long end) {
        this.end = end;
    }

    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public boolean getMode(){
        return mode;
    }

    public long getEnd(){
        return end;
    }

    /**
     * File has no setter, so only Gson or direct field access assigns it.
     */
    public String getFile(){
        return file;
    }
}
