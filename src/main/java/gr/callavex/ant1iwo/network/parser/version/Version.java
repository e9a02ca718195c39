/*
 * Read-only Gson model of a version-check reply. It has no setters, so its four values come only
 * from deserialization or direct field writes.
 */
package gr.callavex.ant1iwo.network.parser.version;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("numberOfTimes")
    public int numberOfTimes;
    /**
     * Kept as the raw string and never parsed here.
     */
    @SerializedName("timeStamp")
    public String timeStamp;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getNumberOfTimes() {
        return numberOfTimes;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
