/*
 * Covers the web TV screens. These are the hub WebTvActivity with its lead, category and guide
 * tabs; the path from a category to its shows to a show's details; episodes on demand; and the
 * live stream. It also covers recreation and offline use. Checks read views, Robolectric shadows
 * (started intents, video URIs, HTML loaded into a WebView, the latest dialog) and the tables
 * ShowWebTable and GuideWebTable.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.activity.webtv.WebTvActivity;
import gr.callavex.ant1iwo.activity.webtv.WebTvLiveActivity;
import gr.callavex.ant1iwo.activity.webtv.WebTvShowActivity;
import gr.callavex.ant1iwo.activity.webtv.WebTvShowDetailsActivity;
import gr.callavex.ant1iwo.activity.webtv.WebTvVideoOnDemandActivity;
import gr.callavex.ant1iwo.database.webtv.GuideWebTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;
import gr.callavex.ant1iwo.fragment.webtv.details.WebTvShowGalleryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

public class WebTvTest extends AppTest {

    /**
     * Returns only once 5 lead shows and a current schedule are stored. Some tests call it just
     * for that data before opening a show directly.
     */
    private static WebTvActivity openWebTv() {
        WebTvActivity webTv = open(WebTvActivity.class);
        assertTrue(waitFor(() -> ShowWebTable.getLeadShowList().size() == 5 && GuideWebTable.getCurrentSchedule() != null));
        return webTv;
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The waitFor result is ignored; its condition is already true. It is called so that whatever
     * waitFor runs gets a turn before the tab's views are read.
     */
    private static void showTab(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        waitFor(() -> true);
    }

    /**
     * Builds the intent directly, with the show id under the key held in R.string.showId, skipping
     * the lists. Tests use show 401, which has episodes, and 409, which has none.
     */
    private static WebTvShowDetailsActivity openShow(int showId) {
        Bundle extras = new Bundle();
        extras.putInt(string(R.string.showId), showId);
        return open(WebTvShowDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebTvShowDetailsActivity.class).putExtras(extras));
    }

    @Test
    public void theDrawerOpensTheWebTvHubWithItsLeadTab() {
        HomeActivity home = open(HomeActivity.class);
        // A null second label clicks the top-level "Web TV" item.
        clickDrawer(home, "Web TV", null);
        assertEquals(WebTvActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        WebTvActivity webTv = openWebTv();
        // Three pages: lead, categories and guide.
        assertEquals(3, webTv.webTvViewPager.getAdapter().getCount());
        // The lead carousel should have one page for each of the 5 stored lead shows.
        assertTrue(waitFor(() -> ((ViewPager) webTv.findViewById(R.id.headlinesRadio)).getAdapter() != null
                && ((ViewPager) webTv.findViewById(R.id.headlinesRadio)).getAdapter().getCount() == 5));
        TextView now = webTv.findViewById(R.id.rightNowTitleTextView);
        // The lower-case prefix match lets the label differ in case and add text after the
        // programme name.
        assertTrue(waitFor(() -> now.getText().toString().toLowerCase().startsWith(GuideWebTable.getCurrentSchedule().name.toLowerCase())));
    }

    @Test
    public void aReCreatedScreenShowsWhatItFetchesInItsRestoredTabs() {
        // The network info is kept before going offline so the same connection can be restored
        // below.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        offline();
        open(WebTvActivity.class);
        waitFor(() -> true);
        shadowOf(manager).setActiveNetworkInfo(network);
        // After recreate the view is read from opened.get(), not from any earlier activity object.
        // The fetch at recreation must fill all 5 lead pages.
        opened.recreate();
        ViewPager shows = opened.get().findViewById(R.id.headlinesRadio);
        assertTrue(waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() == 5));
    }

    @Test
    public void theGuideLoadsTheDayPickedInTheCalendar() {
        WebTvActivity webTv = openWebTv();
        showTab(webTv.webTvViewPager, 2);
        // The calendar button shows on the guide tab, page 2.
        assertEquals(View.VISIBLE, webTv.calendarTvGuideButton.getVisibility());
        webTv.calendarTvGuideButton.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(1);
        // DatePicker months count from 0, so March (3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Local midnight of yesterday plus 3,600,000 ms, e.g. 00:00 becomes 01:00. This puts the
        // query time inside the picked day; the guide for that day holds 12 programmes.
        long chosen = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 3_600_000;
        assertTrue(waitFor(() -> GuideWebTable.getGuideWebTvList(chosen).size() == 12
                && rows(list(webTv, R.id.webTvProgramRecycleView)) == 12));
    }

    @Test
    public void aCategoryOpensItsShowsAndAShowItsDetails() {
        WebTvActivity webTv = openWebTv();
        showTab(webTv.webTvViewPager, 1);
        RecyclerView categories = list(webTv, R.id.webTvCategoryRecycleView);
        // There are three categories. The one at position 1 is Entertainment, checked below
        // against the toolbar title.
        assertTrue(waitFor(() -> rows(categories) == 3));
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        WebTvShowActivity shows = open(WebTvShowActivity.class, shadowOf(webTv).getNextStartedActivity());
        assertTrue(waitFor(() -> rows(shows.webTvShowsRecyclerView) == 3));
        assertEquals("Entertainment", shows.mToolBar.getTitle().toString());
        shows.webTvShowsRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebTvShowDetailsActivity details = open(WebTvShowDetailsActivity.class, shadowOf(shows).getNextStartedActivity());
        // The first show in Entertainment is TV show 4.
        assertEquals("TV show 4", details.mToolBar.getTitle().toString());

        // The episode count shows as the number, a space, then the episodes_webTv text.
        assertTrue(waitFor(() -> texts(details).contains("4 " + string(R.string.episodes_webTv))));
        // The details text is HTML loaded through loadDataWithBaseURL. The shadow gives the last
        // data passed, which must carry the category, the description and the image name.
        String html = shadowOf(findWebView(details.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Entertainment") && html.contains("All about TV show 4.") && html.contains("show404.jpg"));
        ViewPager gallery = details.findViewById(R.id.headlinesPhotos);
        // The photo gallery pager should have 3 pages.
        assertTrue(waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 3));
    }

    @Test
    public void aShowWithoutEpisodesShowsTheEmptyView() {
        openWebTv();
        WebTvShowDetailsActivity details = openShow(409);
        assertTrue(waitFor(() -> details.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
        // isShown also needs every ancestor visible, so this proves the gallery fragment's page is
        // really on screen with its empty view.
        assertTrue(waitFor(() -> details.getSupportFragmentManager().getFragments().stream().anyMatch(fragment ->
                fragment instanceof WebTvShowGalleryFragment && ((WebTvShowGalleryFragment) fragment).emptyView.isShown())));
    }

    /**
     * The scroll runs inside the condition so the wanted row gets laid out. Show 401 has 4
     * episodes, and the click's recorded intent opens the player.
     */
    private static WebTvVideoOnDemandActivity openEpisode(WebTvShowDetailsActivity details, int row) {
        RecyclerView episodes = list(details, R.id.webTvEpisodesRecycleView);
        assertTrue(waitFor(() -> {
            episodes.scrollToPosition(row);
            return rows(episodes) == 4 && episodes.findViewHolderForAdapterPosition(row) != null;
        }));
        episodes.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        return open(WebTvVideoOnDemandActivity.class, intent);
    }

    @Test
    public void anEpisodePlaysOnDemandOrSaysItIsNotAvailable() {
        openWebTv();
        WebTvShowDetailsActivity details = openShow(401);
        // Newest first: episode 4 (no video), 3, 2, 1.
        WebTvVideoOnDemandActivity video = openEpisode(details, 2);
        assertTrue(waitFor(() -> shadowOf(video.videoView).getVideoURIString() != null));
        // Only the start of the URI, up to the token parameter, is fixed; the token value is not
        // checked.
        assertTrue(shadowOf(video.videoView).getVideoURIString().startsWith("https://www.tvstation.example/vod/4012.mp4?token="));
        assertEquals(View.GONE, video.errorMessageTextView.getVisibility());

        // Episode 3's stream is not available on demand.
        WebTvVideoOnDemandActivity missing = openEpisode(openShow(401), 1);
        assertTrue(waitFor(() -> missing.errorMessageTextView.getVisibility() == View.VISIBLE));
        // When the error text shows, the video view is hidden.
        assertEquals(View.GONE, missing.videoView.getVisibility());
    }

    @Test
    public void offlineAnEpisodeTapSaysThereIsNoInternetAndTheTabsShowWhatWasStored() {
        openWebTv();
        WebTvShowDetailsActivity online = openShow(401);
        // The online visit stores the 4 episodes that the offline visit lists.
        assertTrue(waitFor(() -> rows(list(online, R.id.webTvEpisodesRecycleView)) == 4));
        offline();
        WebTvShowDetailsActivity details = openShow(401);
        RecyclerView episodes = list(details, R.id.webTvEpisodesRecycleView);
        assertTrue(waitFor(() -> rows(episodes) == 4 && episodes.findViewHolderForAdapterPosition(0) != null));
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The no_internet text appears on the details screen itself.
        assertTrue(waitFor(() -> texts(details).contains(string(R.string.no_internet))));

        // Offline, the hub still fills its 5 lead pages from storage.
        WebTvActivity webTv = open(WebTvActivity.class);
        assertTrue(waitFor(() -> ((ViewPager) webTv.findViewById(R.id.headlinesRadio)).getAdapter() != null
                && ((ViewPager) webTv.findViewById(R.id.headlinesRadio)).getAdapter().getCount() == 5));
    }

    @Test
    public void liveWebTvPlaysTheBroadcastOrSaysItMayNotBeShown() {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.webTvLiveRelativeLayout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        WebTvLiveActivity live = open(WebTvLiveActivity.class, started);
        VideoView video = live.webTvVideoView;
        // The URI must match the live stream address exactly.
        assertTrue(waitFor(() -> "https://www.tvstation.example/live/stream.m3u8".equals(shadowOf(video).getVideoURIString())));

        // The finally block restores liveAllowed so later tests get the broadcast again even if
        // this one fails.
        server.data.liveAllowed = false;
        try {
            // The same intent opens a second live screen, which now must show the no_right_webTv
            // text instead of playing.
            WebTvLiveActivity refused = open(WebTvLiveActivity.class, started);
            assertTrue(waitFor(() -> refused.errorMessageTextView.getVisibility() == View.VISIBLE));
            assertEquals(string(R.string.no_right_webTv), refused.errorMessageTextView.getText().toString());
        } finally {
            server.data.liveAllowed = true;
        }
    }
}
