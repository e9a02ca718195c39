/*
 * Gson model adding the "success" key to CommonParser's fields; an absent key leaves false.
 */
package gr.callavex.ant1iwo.network.parser.notification;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

public class NotificationParser extends CommonParser {

    @SerializedName("success")
    public boolean success;
}
