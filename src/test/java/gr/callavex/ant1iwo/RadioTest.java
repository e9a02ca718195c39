/*
 * Tests the radio hub and live radio. It covers the lead tab with its chart and shows, categories
 * and show pages, the dated guide, radio news paging, chart playback, repeated lead syncs, offline
 * use, and the now-and-next slots. everyStreamPlays gives every media source a 180_000 ms length
 * and no preparation delay, so playback starts at once and ends after three minutes of looper
 * time. openRadio is the usual start; it waits until 10 chart tracks are stored and the chart list
 * shows 11 rows. list, tapPlay and pausedRows then act on that screen's lists.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.activity.radio.RadioActivity;
import gr.callavex.ant1iwo.activity.radio.RadioShowActivity;
import gr.callavex.ant1iwo.activity.radio.RadioShowDetailsActivity;
import gr.callavex.ant1iwo.database.radio.GuideRadioTable;
import gr.callavex.ant1iwo.database.radio.ShowRadioTable;
import gr.callavex.ant1iwo.database.radio.TopRadioTable;
import gr.callavex.ant1iwo.fragment.radio.RadioLiveFragment;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RadioTest extends AppTest {

    @Before
    public void everyStreamPlays() {
        // MediaInfo takes the duration and the preparation delay: 180_000 ms long, prepared with
        // no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    private static RadioActivity openRadio() {
        RadioActivity radio = open(RadioActivity.class);
        // The chart list has one more row than the 10 stored tracks, so track i sits at adapter
        // position i + 1. For example, position 1 is getTopRadio().get(0).
        assertTrue(waitFor(() -> TopRadioTable.getTopRadio().size() == 10 && list(radio, R.id.radioRecycleView) != null
                && rows(list(radio, R.id.radioRecycleView)) == 11));
        return radio;
    }

    private static RecyclerView list(RadioActivity radio, int id) {
        return radio.findViewById(id);
    }

    private static void showTab(RadioActivity radio, int tab) {
        radio.radioViewPager.setCurrentItem(tab);
        waitFor(() -> true);
    }

    @Test
    public void theDrawerOpensTheRadioHubWithItsLeadTab() {
        HomeActivity home = open(HomeActivity.class);
        // Radio is chosen as a drawer group, so null is passed for the child.
        clickDrawer(home, "Radio", null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), started.getComponent().getClassName());

        RadioActivity radio = openRadio();
        assertEquals(4, radio.radioViewPager.getAdapter().getCount());
        // The hub has 4 tabs, and tab 2 is the guide, the tab the calendar test opens.
        assertEquals("Guide", radio.radioViewPager.getAdapter().getPageTitle(2).toString());
        TextView now = radio.findViewById(R.id.rightNowTitleTextView);
        // The now-playing title must begin with the name of the slot flagged as current, compared
        // without case.
        assertTrue(waitFor(() -> GuideRadioTable.getCurrentSchedule() != null
                && now.getText().toString().toLowerCase().startsWith(GuideRadioTable.getCurrentSchedule().name.toLowerCase())));
        ViewPager shows = radio.findViewById(R.id.headlinesRadio);
        assertTrue(waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() == 5));
        // Scrolling to position 1 binds the first track row, whose text is Song 1.
        list(radio, R.id.radioRecycleView).scrollToPosition(1);
        assertTrue(waitFor(() -> texts(radio).contains("Song 1")));
    }

    private static void tapPlay(RecyclerView chart, int position) {
        chart.scrollToPosition(position);
        // A row may not be laid out yet or may still hold another position, so the wait checks
        // that the holder is bound to exactly this position before its button is pressed.
        assertTrue(waitFor(() -> chart.findViewHolderForAdapterPosition(position) != null
                && chart.findViewHolderForAdapterPosition(position).getAdapterPosition() == position));
        chart.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.playImageButton).performClick();
    }

    /** The chart rows whose button shows the pause icon. */
    private static List<Integer> pausedRows(RecyclerView chart) {
        List<Integer> paused = new java.util.ArrayList<>();
        // Only rows attached to the list are scanned, so rows scrolled out of view are never
        // reported; each match is recorded by its adapter position.
        for (int i = 0; i < chart.getChildCount(); i++) {
            ImageButton button = chart.getChildAt(i).findViewById(R.id.playImageButton);
            // A row counts as playing when its button drawable was created from the platform pause
            // icon.
            if (button != null && shadowOf(button.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_media_pause)
                paused.add(chart.getChildAdapterPosition(chart.getChildAt(i)));
        }
        return paused;
    }

    @Test
    public void aTopChartTrackPlaysIsMarkedAndStops() throws Exception {
        RadioActivity radio = openRadio();
        RecyclerView chart = list(radio, R.id.radioRecycleView);
        tapPlay(chart, 1);
        // Playing a track sets its isPlaying to 0 in the table; row 1 here is track 0.
        assertTrue(waitFor(() -> TopRadioTable.getTopRadio().get(0).isPlaying == 0));
        assertTrue(waitFor(() -> pausedRows(chart).equals(List.of(1))));
        tapPlay(chart, 2);
        assertTrue(waitFor(() -> TopRadioTable.getTopRadio().get(1).isPlaying == 0));
        // Starting track 1 puts track 0 back to 1, so only one track is marked at a time, and only
        // row 2 shows pause.
        assertEquals(1, TopRadioTable.getTopRadio().get(0).isPlaying);
        assertTrue(waitFor(() -> pausedRows(chart).equals(List.of(2))));
        tapPlay(chart, 2);
        // A second tap on the playing row stops it: isPlaying returns to 1 and no row shows pause.
        assertTrue(waitFor(() -> TopRadioTable.getTopRadio().get(1).isPlaying == 1));
        assertTrue(waitFor(() -> pausedRows(chart).isEmpty()));

        // Closing the screen with nothing playing still frees the player.
        java.lang.reflect.Field field = chart.getAdapter().getClass().getDeclaredField("audioMediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(chart.getAdapter());
        opened.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aLeadSyncStartedAgainBeforeTheLastOneSavedStoresEachRowOnce() throws Exception {
        RadioActivity radio = openRadio();
        // The lead is fetched once and synced twice in a row, so the second sync starts before the
        // first has saved.
        RadioParser lead = Ant1ApiClient.getRadioLead().blockingFirst();
        radio.syncRadioLead(lead);
        radio.syncRadioLead(lead);
        CountDownLatch saved = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so once this countdown runs,
        // every task queued on it earlier has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
        assertTrue(saved.await(30, TimeUnit.SECONDS));
        // Two syncs must still leave 10 chart rows and 5 lead shows, not twice as many.
        assertEquals(10, TopRadioTable.getTopRadio().size());
        assertEquals(5, ShowRadioTable.getLeadShowList().size());
    }

    @Test
    public void aCategoryOpensItsShowsAndAShowItsSharedPage() {
        RadioActivity radio = openRadio();
        showTab(radio, 1);
        RecyclerView categories = list(radio, R.id.radioCategoryRecycleView);
        // The categories tab lists 3 categories. The first opens a list of 3 shows, and the first
        // show opens a page built with loadDataWithBaseURL.
        assertTrue(waitFor(() -> rows(categories) == 3));
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent showsIntent = shadowOf(radio).getNextStartedActivity();
        RadioShowActivity shows = open(RadioShowActivity.class, showsIntent);
        assertTrue(waitFor(() -> rows(shows.radioShowsRecyclerView) == 3));
        shows.radioShowsRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        RadioShowDetailsActivity page = open(RadioShowDetailsActivity.class, shadowOf(shows).getNextStartedActivity());
        String html = shadowOf((WebView) page.findViewById(R.id.radioContentWebView)).getLastLoadDataWithBaseURL().data;
        // The page HTML must contain the category name, the show's description and its image file
        // name.
        assertTrue(html.contains("Music") && html.contains("All about Radio show 1.") && html.contains("show301.jpg"));
        page.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals("Radio show 1", shadowOf(page).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theGuideLoadsTheDayPickedInTheCalendar() {
        RadioActivity radio = openRadio();
        showTab(radio, 2);
        assertEquals(View.VISIBLE, radio.calendarRadioGuideButton.getVisibility());
        radio.calendarRadioGuideButton.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(2);
        // DatePicker months start at 0, hence getMonthValue() - 1; the picked day is two days
        // after today.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Adding one hour (3_600_000 ms) to local midnight of the picked day gives a time inside
        // that day for the lookup. That day must have 12 slots stored and 12 rows shown.
        long chosen = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 3_600_000;
        assertTrue(waitFor(() -> GuideRadioTable.getGuideRadioList(chosen).size() == 12));
        assertTrue(waitFor(() -> rows(list(radio, R.id.radioProgramRecycleView)) == 12));
    }

    @Test
    public void theRadioNewsTabPages() {
        RadioActivity radio = openRadio();
        showTab(radio, 3);
        RecyclerView news = list(radio, R.id.radioNewsRecyclerView);
        assertTrue(waitFor(() -> {
            // Each attempt scrolls 5_000 pixels to reach the end and load the next page, until the
            // item Music news 24 shows.
            news.scrollBy(0, 5_000);
            return texts(radio).contains("Music news 24");
        }));
    }

    @Test
    public void liveRadioPlaysPausesAndHidesOnError() {
        HomeActivity home = open(HomeActivity.class);
        RadioLiveFragment live = (RadioLiveFragment) home.getSupportFragmentManager().findFragmentById(R.id.radioLiveFragment);
        // The live player fragment starts hidden. A tap on the live bar shows it and starts
        // playback, and play_pause both pauses and hides it.
        assertTrue(live.isHidden());
        home.findViewById(R.id.radioLiveRelativeLayout).performClick();
        assertTrue(waitFor(() -> !live.isHidden() && live.isPlaying()));
        live.getView().findViewById(R.id.play_pause).performClick();
        assertTrue(waitFor(() -> !live.isPlaying() && live.isHidden()));

        home.findViewById(R.id.radioLiveRelativeLayout).performClick();
        assertTrue(waitFor(() -> !live.isHidden() && live.isPlaying()));
        // 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; an error must hide the player and show the generic
        // error message.
        shadowOf(live.mMediaPlayer).invokeErrorListener(1, 0);
        assertTrue(waitFor(() -> live.isHidden() && texts(home).contains(string(R.string.generic_error))));

        // After the stream has played to its end, a tap plays it again.
        home.findViewById(R.id.radioLiveRelativeLayout).performClick();
        assertTrue(waitFor(() -> !live.isHidden() && live.isPlaying()));
        // Four minutes of looper time pass the 180_000 ms length set in everyStreamPlays, so the
        // stream completes and the player hides.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(4));
        assertTrue(waitFor(() -> live.isHidden() && !live.isPlaying()));
        home.findViewById(R.id.radioLiveRelativeLayout).performClick();
        assertTrue(waitFor(() -> !live.isHidden() && live.isPlaying()));

        // The player goes with the screen.
        MediaPlayer player = live.mMediaPlayer;
        opened.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void offlineTheTabsShowWhatWasStored() {
        openRadio();
        offline();
        RadioActivity radio = open(RadioActivity.class);
        // The first, online open stored the chart and categories; offline, the screen must still
        // show the same 11 chart rows and 3 categories.
        assertTrue(waitFor(() -> rows(list(radio, R.id.radioRecycleView)) == 11));
        showTab(radio, 1);
        assertTrue(waitFor(() -> rows(list(radio, R.id.radioCategoryRecycleView)) == 3));
    }

    @Test
    public void nowAndNextAreTheFlaggedSlotAndTheOneAfter() {
        openRadio();
        assertTrue(waitFor(() -> GuideRadioTable.getCurrentSchedule() != null && GuideRadioTable.getNonCurrentSchedule() != null));
        GuideRadioTable now = GuideRadioTable.getCurrentSchedule();
        GuideRadioTable next = GuideRadioTable.getNonCurrentSchedule();
        // Slot starts are epoch seconds and durations are minutes, hence / 1000 and * 60. For
        // example, a slot starting at 1_000 and lasting 30 minutes covers seconds 1_000 to 2_799,
        // so the next slot must start at 2_800.
        long second = System.currentTimeMillis() / 1000L;
        assertTrue(now.dateTimestamp <= second && second < now.dateTimestamp + now.duration * 60);
        assertEquals(now.dateTimestamp + now.duration * 60, next.dateTimestamp);
    }
}
