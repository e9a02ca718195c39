/*
 * Gson reads the "teams" array into Team objects; getTeams returns that list, which is null if the
 * key is absent.
 */
package gr.callavex.ant1iwo.network.parser.team;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

import java.util.List;

public class TeamParser extends CommonParser {

    @SerializedName("teams")
    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }
}
