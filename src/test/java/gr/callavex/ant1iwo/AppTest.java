/*
 * Each test starts with startApp, which clears static state left by earlier tests, starts a fresh
 * server and installs providers through Host. settle then lets the main looper run after the test.
 * The static helpers open activities through Robolectric controllers and wait on conditions
 * through Host.idleUntil. They also read the shown texts and RecyclerView sizes, and drive the
 * home screen's drawer by its displayed group and child names.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.fragment.news.CategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import start.Host;

/** Runs the app on Robolectric against the stand-in server, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is started before each test, and subclasses reach it here.
     */
    protected StandInServer server;

    @Before
    public void startApp() throws Exception {
        // Robolectric keeps library statics from test to test: forget the last test's snackbar,
        // which never finishes hiding once its screen is gone.
        java.lang.reflect.Field snackbar = com.nispok.snackbar.SnackbarManager.class.getDeclaredField("snackbarReference");
        // The field is private and static, so it is opened by reflection and set with a null
        // instance.
        snackbar.setAccessible(true);
        snackbar.set(null, null);
        PlayServicesShadow.reset();
        server = StandInServer.start();
        Host.installProviders();
    }

    /** Lets the main looper finish what the test started, such as ButterKnife's re-enabling of clicks. */
    @After
    public void settle() {
        waitFor(() -> true);
    }

    /** The controller of the activity opened last, for tests that destroy or re-create it. */
    protected static ActivityController<? extends Activity> opened;

    /**
     * setup runs the activity through create, start and resume. The static opened is overwritten
     * on every call, so it holds only the latest controller.
     */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened = controller;
        return controller.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        // The default intent simply targets the activity class within the application.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // Returns what Host.idleUntil returns, with 30_000 as its limit, so callers can assert on
        // the result.
        return Host.idleUntil(condition, 30_000);
    }

    protected static int rows(RecyclerView list) {
        // A list without an adapter counts as zero rows rather than failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Every text shown in the activity's window, snackbars included. */
    protected static List<String> texts(Activity activity) {
        List<String> found = new ArrayList<>();
        // Walking from the decor view instead of the content view also reaches views laid over the
        // content.
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // isShown is false if the view or any ancestor is hidden, so hidden texts are skipped.
        // Buttons and other TextView subclasses count too, in depth-first order.
        if (view instanceof TextView && view.isShown()) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    protected static ExpandableListView drawer(HomeActivity home) {
        // Assumes fragment_drawer holds a CategoryFragment. Any other fragment there fails the
        // cast.
        return ((CategoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer)).navigationExpandableListView;
    }

    /** The drawer's groups as it shows them. */
    protected static List<String> groups(HomeActivity home) {
        List<String> names = new ArrayList<>();
        ExpandableListAdapter adapter = drawer(home).getExpandableListAdapter();
        // A missing adapter gives an empty list. Each group view is built fresh with no view to
        // recycle, and the name is read from that view.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            names.add(((TextView) adapter.getGroupView(g, false, null, drawer(home)).findViewById(R.id.nameCategory)).getText().toString());
        }
        return names;
    }

    /** Taps a group of the drawer, or with a child name that child under it. */
    protected static void clickDrawer(HomeActivity home, String group, String child) {
        ExpandableListView list = drawer(home);
        // Groups are matched in upper case with the default locale, so the drawer must show the
        // exact upper-case form of the name given.
        assertTrue(waitFor(() -> groups(home).contains(group.toUpperCase())));
        int g = groups(home).indexOf(group.toUpperCase());
        if (child == null) {
            // A group is clicked by its flat position, which the list works out from the packed
            // group position.
            list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
            return;
        }
        // Expands first, since a collapsed group's children have no flat position to click.
        list.expandGroup(g);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int c = 0; c < adapter.getChildrenCount(g); c++) {
            // Unlike groups, children are matched without regard to case.
            if (((TextView) adapter.getChildView(g, c, false, null, list).findViewById(R.id.nameSubCategory)).getText().toString().equalsIgnoreCase(child)) {
                list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                return;
            }
        }
        // Fails the test when no child under the group has the name.
        throw new AssertionError("No " + child + " under " + group);
    }

    /**
     * Searches depth-first and returns the first WebView found, or null if there is none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Takes the device off the network, as the app's isNetworkAvailable sees it. */
    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity service reports no network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
