/*
 * Walks the teams screens: the drawer opens TeamActivity, and the first row opens
 * TeamDetailsActivity with a paged news tab and a ranking tab. Robolectric only records started
 * activities, so each hop reads the recorded intent and opens the next screen with it. The last
 * test loads once online, then goes offline and expects the stored teams, news and ranking back.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.activity.news.article.ArticleInnerActivity;
import gr.callavex.ant1iwo.activity.team.TeamActivity;
import gr.callavex.ant1iwo.activity.team.TeamDetailsActivity;
import gr.callavex.ant1iwo.database.team.TeamTable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TeamsTest extends AppTest {

    /**
     * Waits for a laid-out holder at position 0, not just 6 rows, because the click needs a real
     * row view. The first row is Lions.
     */
    private static TeamDetailsActivity openFirstTeam() {
        TeamActivity teams = open(TeamActivity.class);
        assertTrue(waitFor(() -> rows(teams.teamsRecycleView) == 6 && teams.teamsRecycleView.findViewHolderForAdapterPosition(0) != null));
        teams.teamsRecycleView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(TeamDetailsActivity.class, shadowOf(teams).getNextStartedActivity());
    }

    /**
     * Reads the child views on screen, in on-screen order, so it holds only the laid-out rows.
     * Each entry is name, matches and ranking, e.g. "Eagles 21 52".
     */
    private static List<String> rankingRows(RecyclerView ranking) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ranking.getChildCount(); i++) {
            names.add(((TextView) ranking.getChildAt(i).findViewById(R.id.nameTeamTextView)).getText() + " "
                    + ((TextView) ranking.getChildAt(i).findViewById(R.id.matchesTeamTextView)).getText() + " "
                    + ((TextView) ranking.getChildAt(i).findViewById(R.id.rankingTeamTextView)).getText());
        }
        return names;
    }

    @Test
    public void teamsInTheDrawerOpenTheTeamsList() {
        HomeActivity home = open(HomeActivity.class);
        clickDrawer(home, "Sports", "Teams");
        Intent started = shadowOf(home).getNextStartedActivity();
        // Only the intent is checked here; the test then opens TeamActivity itself with that
        // intent.
        assertEquals(TeamActivity.class.getName(), started.getComponent().getClassName());

        TeamActivity teams = open(TeamActivity.class, started);
        assertTrue(waitFor(() -> rows(teams.teamsRecycleView) == 6 && texts(teams).contains("Lions")));
    }

    @Test
    public void aTeamShowsItsNewsPagedAndEachArticleOpens() {
        TeamDetailsActivity team = openFirstTeam();
        assertEquals("Lions", team.mToolBar.getTitle().toString());
        // Page 1 of the pager is the Ranking tab.
        assertEquals("Ranking", team.teamViewPager.getAdapter().getPageTitle(1).toString());
        RecyclerView news = team.findViewById(R.id.teamNewsRecyclerView);
        assertTrue(waitFor(() -> {
            news.scrollBy(0, 5_000);
            // Story 63 shows only after several pages have loaded through repeated scrolls.
            return texts(team).contains("Story 63 about football cup");
        }));
        news.scrollToPosition(0);
        // After scrolling back up, holder 0 may not be laid out yet, so the test waits before
        // clicking.
        assertTrue(waitFor(() -> news.findViewHolderForAdapterPosition(0) != null));
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<Intent> started = new ArrayList<>();
        // The start may be recorded only after later work, so the intent is polled. A list
        // collects it because the lambda cannot assign a local variable.
        assertTrue(waitFor(() -> {
            Intent intent = shadowOf(team).getNextStartedActivity();
            if (intent != null) started.add(intent);
            return !started.isEmpty();
        }));
        assertEquals(ArticleInnerActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void theRankingTabListsTheTeamsInPositionOrder() {
        TeamDetailsActivity team = openFirstTeam();
        team.teamViewPager.setCurrentItem(1);
        RecyclerView ranking = team.findViewById(R.id.teamRankingRecyclerView);
        // The ranking view exists only once the pager builds tab 1. More than two children are
        // needed for subList(0, 3) below.
        assertTrue(waitFor(() -> ranking != null && rows(ranking) == 6 && ranking.getChildCount() > 2));
        // Rows follow the last column, 52, 47, 40, not the teams list, where Lions comes first.
        assertEquals(List.of("Eagles 21 52", "Wolves 21 47", "Lions 20 40"), rankingRows(ranking).subList(0, 3));
    }

    @Test
    public void offlineTheListNewsAndRankingShowWhatWasStored() {
        TeamDetailsActivity online = openFirstTeam();
        // The online visit comes first so the offline visits below have stored news to show.
        assertTrue(waitFor(() -> texts(online).contains("Story 3 about football cup")));
        offline();
        TeamActivity teams = open(TeamActivity.class);
        // No wait here: the 6 stored teams are expected as soon as the screen opens, even though
        // it also reports no internet.
        assertEquals(6, rows(teams.teamsRecycleView));
        assertTrue(waitFor(() -> texts(teams).contains(string(R.string.no_internet))));
        TeamDetailsActivity team = openFirstTeam();
        assertTrue(waitFor(() -> texts(team).contains("Story 3 about football cup")));
        team.teamViewPager.setCurrentItem(1);
        assertTrue(waitFor(() -> rows(team.findViewById(R.id.teamRankingRecyclerView)) == 6));
        // The failed offline fetch leaves the 6 stored ranking teams in TeamTable.
        assertEquals(6, TeamTable.getRankingTeams().size());
    }
}
