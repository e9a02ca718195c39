/*
 * Adds one flag, read from the "current" key, to CommonParser's fields; a missing key makes
 * isCurrent() return false.
 */
package gr.callavex.ant1iwo.network.parser.webtv.availability;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

public class WebTvAvailabilityParser extends CommonParser {

    @SerializedName("current")
    public boolean current;

    public boolean isCurrent() {
        return current;
    }
}
