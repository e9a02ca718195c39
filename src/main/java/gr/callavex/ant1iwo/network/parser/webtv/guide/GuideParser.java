/*
 * Gson fills the "schedule" array with web TV leads Schedule entries, the type WebTvParser also
 * holds; a missing key leaves the list null.
 */
package gr.callavex.ant1iwo.network.parser.webtv.guide;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;
import gr.callavex.ant1iwo.network.parser.webtv.leads.Schedule;

import java.util.List;

/**
 * The web TV schedule of one day.
 */
public class GuideParser extends CommonParser {

    @SerializedName("schedule")
    private List<Schedule> schedule;

    public List<Schedule> getSchedule() {
        return schedule;
    }
}
