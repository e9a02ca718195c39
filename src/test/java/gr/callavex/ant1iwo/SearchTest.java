/*
 * Drives SearchActivity through its text field and button and checks the results list and the
 * texts on screen. It covers the first page, more pages on scroll, a restart for a new term, and
 * the messages for an empty term, no match and no network.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.activity.news.search.SearchActivity;

import org.junit.Test;

public class SearchTest extends AppTest {

    /**
     * The text is set before the click, so the click searches for this term.
     */
    private static void search(SearchActivity activity, String term) {
        activity.searchEditText.setText(term);
        activity.searchButton.performClick();
    }

    @Test
    public void searchListsTheMatchesAndPages() {
        SearchActivity activity = open(SearchActivity.class);
        RecyclerView results = activity.searchArticlesRecycleView;
        // One press of the enter key sends one search.
        activity.searchEditText.setText("music");
        activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The first page holds 10 rows.
        assertTrue(waitFor(() -> rows(results) == 10));
        assertFalse(texts(activity).contains(string(R.string.complete_keyword)));
        assertTrue(waitFor(() -> {
            // The scroll runs inside the condition, so each poll pushes to the list end again. For
            // "music" the list ends at 24 rows, with the no_results text shown once nothing more
            // comes.
            results.scrollBy(0, 5_000);
            return rows(results) == 24 && texts(activity).contains(string(R.string.no_results));
        }));
        // A new search on the same screen starts again at the first page, and pages again.
        search(activity, "today");
        // Exactly 10 rows shows the earlier term's 24 rows were cleared, and the story text shows
        // the rows belong to "today".
        assertTrue(waitFor(() -> rows(results) == 10 && texts(activity).contains("Story 1 about elections")));
        assertTrue(waitFor(() -> {
            results.scrollBy(0, 5_000);
            // At least 20 rows means a second page came in; the total is not pinned.
            return rows(results) >= 20;
        }));
    }

    @Test
    public void anEmptyTermOrNoMatchIsToldToTheUser() {
        SearchActivity activity = open(SearchActivity.class);
        search(activity, "");
        assertTrue(waitFor(() -> texts(activity).contains(string(R.string.complete_keyword))));
        search(activity, "zebra");
        assertTrue(waitFor(() -> texts(activity).contains(string(R.string.no_results))));
    }

    @Test
    public void offlineSearchSaysThereIsNoInternet() {
        SearchActivity activity = open(SearchActivity.class);
        // Going offline after the screen opens means the no_internet text comes from the search
        // itself.
        offline();
        search(activity, "today");
        assertTrue(waitFor(() -> texts(activity).contains(string(R.string.no_internet))));
    }
}
