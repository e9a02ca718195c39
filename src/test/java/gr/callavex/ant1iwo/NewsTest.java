/*
 * Tests the news screens: the home lead feed and carousel, the drawer categories, paging of
 * category and news feed lists, article pages with swiping and sharing, and home when offline. The
 * home field holds the screen last opened, and articles and pagesTo read from it, so openHome must
 * run first in each test. next collects the started intent that carousel taps produce.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.activity.news.article.ArticleInnerActivity;
import gr.callavex.ant1iwo.activity.news.comment.CommentActivity;
import gr.callavex.ant1iwo.activity.news.comment.CommentNewActivity;
import gr.callavex.ant1iwo.activity.news.search.SearchActivity;
import gr.callavex.ant1iwo.database.news.ArticleTable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

public class NewsTest extends AppTest {

    private HomeActivity home;

    private RecyclerView articles() {
        // The list is looked up on each call because it can be null until the home screen has
        // inflated it.
        return home.findViewById(R.id.articlesRecycleView);
    }

    private HomeActivity openHome() {
        home = open(HomeActivity.class);
        // Waits for more than one bound row, so callers start with the feed loaded.
        assertTrue(waitFor(() -> articles() != null && rows(articles()) > 1));
        return home;
    }

    /** Scrolls to the end of the list, page after page, until the given article shows. */
    private boolean pagesTo(String title) {
        // Each attempt scrolls 5_000 pixels, which reaches the end of the list and asks for the
        // next page. The wait ends when the title appears in any shown text.
        return waitFor(() -> {
            articles().scrollBy(0, 5_000);
            return texts(home).contains(title);
        });
    }

    @Test
    public void homeShowsTheLeadFeedWithItsCarousel() {
        openHome();
        ViewPager carousel = home.findViewById(R.id.headlinesArticles);
        // The carousel pages and the articles the table flags for the carousel must both number 5.
        assertEquals(5, carousel.getAdapter().getCount());
        assertEquals(5, ArticleTable.getCarouselArticles().size());
        // The progress overlay must be gone once the feed is shown.
        assertEquals(View.GONE, home.networkingProgressRelativeLayout.getVisibility());
        assertTrue(texts(home).contains("Story 1 about elections"));
    }

    @Test
    public void theDrawerListsTheCategoriesAndATapLoadsOne() {
        openHome();
        // The drawer fills its groups after loading, so the wait is for all 6, in order from HOME
        // to RADIO.
        assertTrue(waitFor(() -> groups(home).size() == 6));
        assertEquals(List.of("HOME", "NEWS", "SPORTS", "LIFE", "WEB TV", "RADIO"), groups(home));
        // Choosing Sports then Football replaces the lead feed: a football story appears, the
        // toolbar says Sports, and the lead story is gone.
        clickDrawer(home, "Sports", "Football");
        assertTrue(waitFor(() -> texts(home).contains("Story 3 about football cup")));
        assertEquals("Sports", home.mToolBar.getTitle().toString());
        assertFalse(texts(home).contains("Story 1 about elections"));
    }

    @Test
    public void aCategoryListPagesAsItNearsItsEnd() {
        openHome();
        clickDrawer(home, "News", "All");
        assertTrue(pagesTo("Story 68 about transport"));
        // An article that is also in the lead carousel is listed once.
        List<ArticleTable> listed = ArticleTable.getArticlesByParentCategory(19);
        // Comparing the count of distinct _id values with the list size catches any article stored
        // twice for parent category 19 after both the carousel and the category pages saved it.
        assertEquals(listed.size(), listed.stream().mapToLong(article -> article._id).distinct().count());
    }

    @Test
    public void theNewsFeedPagesTheSameWay() {
        openHome();
        home.findViewById(R.id.newsFeedLiveRelativeLayout).performClick();
        assertTrue(pagesTo("Story 30 about healthy food"));
    }

    @Test
    public void tappingAnArticleOpensItAndSwipingShowsTheNext() {
        ArticleInnerActivity inner = openFirstArticle();
        ViewPager pages = inner.findViewById(R.id.innerArticles);
        // The first carousel article shows 25 comments, and after a swipe to the next page the
        // counter must follow to 2.
        assertEquals("25", inner.commentsTextView.getText().toString());
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        // Idling the main looper runs the page-change callbacks that update the counter.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2", inner.commentsTextView.getText().toString());
    }

    private ArticleInnerActivity openFirstArticle() {
        openHome();
        ViewPager carousel = home.findViewById(R.id.headlinesArticles);
        assertTrue(waitFor(() -> carousel.findViewById(R.id.thumb_image) != null));
        carousel.findViewById(R.id.thumb_image).performClick();
        Intent started = next();
        assertEquals(ArticleInnerActivity.class.getName(), started.getComponent().getClassName());
        return open(ArticleInnerActivity.class, started);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the first non-null one is kept in
     * the list rather than polled for again. If none comes, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static Intent next() {
        List<Intent> found = new ArrayList<>();
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) found.add(intent);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    @Test
    public void shareSendsTheTitleSummaryAndUrl() {
        ArticleInnerActivity inner = openFirstArticle();
        inner.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(inner).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Story 1 about elections", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the summary, a newline, then the article's web address.
        assertEquals("What happened with elections today, part 1.\nhttps://www.tvstation.example/article/1001",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineHomeShowsWhatTheLastVisitStored() {
        openHome();
        offline();
        home = open(HomeActivity.class);
        // The home opened offline must show stored rows together with the no-internet message,
        // including the lead story saved on the first visit.
        assertTrue(waitFor(() -> articles() != null && rows(articles()) > 1 && texts(home).contains(string(R.string.no_internet))));
        assertTrue(texts(home).contains("Story 1 about elections"));
    }
}
