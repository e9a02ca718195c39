/*
 * Gson reads the "shows" array into web TV leads Show objects, the type WebTvParser also uses;
 * getShows returns it, or null when missing.
 */
package gr.callavex.ant1iwo.network.parser.webtv.shows;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;
import gr.callavex.ant1iwo.network.parser.webtv.leads.Show;

import java.util.List;

/**
 * The web TV shows of one category.
 */
public class ShowParser extends CommonParser {

    @SerializedName("shows")
    private List<Show> shows;

    public List<Show> getShows() {
        return shows;
    }
}
