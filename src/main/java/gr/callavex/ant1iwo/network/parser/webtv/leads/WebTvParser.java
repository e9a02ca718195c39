package gr.callavex.ant1iwo.network.parser.webtv.leads;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

import java.util.List;

/**
 * The web TV lead: the shows on now and next and the lead shows.
 */
public class WebTvParser extends CommonParser {

    @SerializedName("schedule")
    private List<Schedule> schedule;
    @SerializedName("shows")
    private List<Show> shows;

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public List<Show> getShows() {
        return shows;
    }
}
