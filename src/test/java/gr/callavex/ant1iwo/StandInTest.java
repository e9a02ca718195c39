/*
 * Checks the app against StandInServer. While it runs, TeamActivity fills 6 rows and Eagles heads
 * TeamTable's ranking. Once it is stopped, the screen shows the no_internet text.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gr.callavex.ant1iwo.activity.team.TeamActivity;
import gr.callavex.ant1iwo.database.team.TeamTable;

import org.junit.Test;

import standin.StandInServer;

public class StandInTest extends AppTest {

    @Test
    public void aPresenterRequestIsAnsweredByTheStandIn() {
        TeamActivity teams = open(TeamActivity.class);
        assertTrue(waitFor(() -> rows(teams.teamsRecycleView) == 6));
        assertEquals("Eagles", TeamTable.getRankingTeams().get(0).name);
    }

    @Test
    public void withTheStandInStoppedTheAppSaysThereIsNoInternet() throws Exception {
        StandInServer.stop();
        try {
            TeamActivity teams = open(TeamActivity.class);
            assertTrue(waitFor(() -> texts(teams).contains(string(R.string.no_internet))));
        } finally {
            // Restarting in finally keeps the server up for later tests even when the assertion
            // fails.
            StandInServer.start();
        }
    }
}
