package gr.callavex.ant1iwo.network.parser.webtv.category;

import com.google.gson.annotations.SerializedName;

/**
 * A category of web TV or radio shows.
 */
public class WebTvCategory {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
}
