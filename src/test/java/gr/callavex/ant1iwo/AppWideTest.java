/*
 * Checks app-wide behaviour under Robolectric: the version check driven by the build numbers in
 * server.data, the fallback to the store's web page, analytics hits, ad requests, crash reporting
 * and the default font. versionDialog is the shared step. It sets the build range, opens home,
 * waits for a new dialog and restores the default range in a finally block, so a test can call it
 * several times in a row.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;

import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.activity.news.article.ArticleInnerActivity;
import gr.callavex.ant1iwo.common.application.Ant1Application;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import start.Host;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class AppWideTest extends AppTest {

    /**
     * Returns the newest dialog once home has opened. If none appeared in time, it returns
     * whatever was latest before, which is null at the start of a test.
     */
    private MaterialDialog versionDialog(int latest, int lowest) {
        server.data.latestBuild = latest;
        server.data.lowestBuild = lowest;
        try {
            Dialog before = ShadowDialog.getLatestDialog();
            open(HomeActivity.class);
            // Waits for a dialog other than the one captured before opening. With latest at 32 no
            // update dialog is expected, so that case waits up to 5_000 instead of 30_000.
            Host.idleUntil(() -> ShadowDialog.getLatestDialog() != before, latest > 32 ? 30_000 : 5_000);
            return (MaterialDialog) ShadowDialog.getLatestDialog();
        } finally {
            // Restores 32 and 30, the range that yields no dialog at the first assert, so one
            // call's range never carries into the next call or test.
            server.data.latestBuild = 32;
            server.data.lowestBuild = 30;
        }
    }

    @Test
    public void theVersionCheckWarnsOrForcesAnUpdateByItsStatus() {
        // Latest 32 with lowest 30 shows nothing. Raising only latestBuild to 33 gives a warning
        // with a visible negative button. Raising lowestBuild to 35 as well gives a forced prompt.
        assertNull(versionDialog(32, 30));

        MaterialDialog warning = versionDialog(33, 30);
        assertEquals("A new version is available.", warning.getContentView().getText().toString());
        assertEquals(View.VISIBLE, warning.getActionButton(DialogAction.NEGATIVE).getVisibility());
        warning.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(!warning.isShowing());

        MaterialDialog forced = versionDialog(40, 35);
        assertEquals(View.GONE, forced.getActionButton(DialogAction.NEGATIVE).getVisibility());
        // A forced prompt is not cancelable, so back or an outside tap cannot skip the update.
        assertTrue(!shadowOf((Dialog) forced).isCancelable());
        forced.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=gr.callavex.ant1iwo", store.getDataString());
    }

    @Test
    public void withoutAStoreTheUpdateOpensTheStoresWebPage() {
        // checkActivities(true) makes startActivity fail for intents that nothing resolves. Only
        // the web page intent is registered, so the store intent fails and the app must fall back
        // to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=gr.callavex.ant1iwo")),
                new android.content.pm.ResolveInfo());
        MaterialDialog forced = versionDialog(40, 35);
        forced.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=gr.callavex.ant1iwo", store.getDataString());
    }

    @Test
    public void screensAndEventsReachTheAnalyticsTrackers() {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.newsFeedLiveRelativeLayout).performClick();
        Ant1Application app = (Ant1Application) RuntimeEnvironment.getApplication();
        // Hits are maps of Google Analytics measurement parameters: &t is the hit type, &cd the
        // screen name, and &ec and &ea the event category and action.
        java.util.List<Map<String, String>> hits = app.getTracker(Ant1Application.TrackerName.APP_TRACKER).getSentHits();
        assertTrue(hits.stream().anyMatch(hit -> "screenview".equals(hit.get("&t")) && "Home".equals(hit.get("&cd"))));
        assertTrue(hits.stream().anyMatch(hit -> "Category".equals(hit.get("&ec")) && "News Feed".equals(hit.get("&ea"))));
    }

    @Test
    public void bannersAndAdRowsRequestTheirAds() {
        // Play services report success for this test only, so the ad code goes on to request ads.
        PlayServicesShadow.status = ConnectionResult.SUCCESS;
        ArticleInnerActivity article = open(ArticleInnerActivity.class);
        assertTrue(article.adView.isLoading());

        HomeActivity home = open(HomeActivity.class);
        // The list can still be null on the first checks. Each attempt scrolls 500 pixels further
        // until an ad row is bound and loading.
        assertTrue(waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.articlesRecycleView);
            if (list == null) return false;
            list.scrollBy(0, 500);
            AdView row = list.findViewById(R.id.adView);
            return row != null && row.isLoading();
        }));
    }

    @Test
    public void crashReportingStartsWithTheApp() {
        assertTrue(Fabric.getKits().stream().anyMatch(kit -> kit instanceof Crashlytics));
    }

    @Test
    public void screensUseTheDefaultFont() {
        HomeActivity home = open(HomeActivity.class);
        TextView footer = (TextView) ((android.view.ViewGroup) home.findViewById(R.id.newsFeedLiveRelativeLayout)).getChildAt(0);
        // assertSame relies on TypefaceUtils.load caching one typeface per asset path, so the
        // footer must hold that very instance, not just an equal font.
        assertSame(TypefaceUtils.load(home.getAssets(), "fonts/Ubuntu-Regular.ttf"), footer.getTypeface());
    }
}
