/*
 * Middle layer that holds the Version read from the "response" key inside VersionParser's
 * "result".
 */
package gr.callavex.ant1iwo.network.parser.version;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    @SerializedName("response")
    public Version version;

    public Version getVersion() {
        return this.version;
    }
}
