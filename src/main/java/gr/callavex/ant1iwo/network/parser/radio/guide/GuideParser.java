/*
 * Gson reads the "schedule" array into radio leads Schedule entries, the same type RadioParser
 * holds; getSchedule returns that list, or null when missing.
 */
package gr.callavex.ant1iwo.network.parser.radio.guide;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.Schedule;

import java.util.List;

/**
 * The radio schedule of one day.
 */
public class GuideParser extends CommonParser {

    @SerializedName("schedule")
    private List<Schedule> schedule;

    public List<Schedule> getSchedule() {
        return schedule;
    }
}
