/*
 * CommonParser fields plus the ShowDetails object under the "show" key, which is null if that key
 * is absent.
 */
package gr.callavex.ant1iwo.network.parser.webtv.shows.episodes;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

public class ShowDetailsParser extends CommonParser {

    @SerializedName("show")
    public ShowDetails show;
}
