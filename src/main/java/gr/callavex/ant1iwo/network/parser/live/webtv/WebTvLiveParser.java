/*
 * Wraps a live response by adding current, read from the "current" key, to the fields inherited
 * from CommonParser.
 */
package gr.callavex.ant1iwo.network.parser.live.webtv;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

public class WebTvLiveParser extends CommonParser {

    @SerializedName("current")
    public WebTvLive current;

    public void setCurrent(WebTvLive current) {
        this.current = current;
    }

    public WebTvLive getCurrent() {
        return current;
    }
}
