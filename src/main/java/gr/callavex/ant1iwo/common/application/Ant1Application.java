/*
 * Sets up app-wide services when the process starts and offers helpers that report screens and
 * events to analytics. attachBaseContext installs multidex first. onCreate then starts
 * Crashlytics, gets the Firebase Analytics instance, sets the default Calligraphy font and, if
 * enabled, plants a file logging tree. Each Google Analytics helper sends through a tracker that
 * is created on first use and cached, then forwards the same data to Firebase, so every screen or
 * event is recorded in both. The Firebase helpers depend on onCreate having run, since that is
 * where firebaseAnalytics is assigned.
 */
package gr.callavex.ant1iwo.common.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.activeandroid.app.Application;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.file.FileLoggingTree;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Ant1Application extends Application
{
    private static final String FIREBASE_CATEGORY = "category";
    private static final String FIREBASE_ACTION   = "action";
    private static final String FIREBASE_LABEL    = "label";
    private static final String GOOGLE_ANALYTIC_KEY = "UA-XXXXXXXX-X";

    // Google analytics
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    private FirebaseAnalytics            firebaseAnalytics;
    /**
     * Holds one tracker per TrackerName, filled on first request by getTracker.
     */
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can load.
        MultiDex.install(base);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // Firebase analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initCalligraphy();
        enableTimberLogging();
    }

    private void initCalligraphy()
    {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Ubuntu-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    // Google analytics
    public synchronized Tracker getTracker(TrackerName trackerId)
    {
        // Creates a tracker only on the first request for a name; synchronized keeps concurrent
        // callers from creating two for the same name.
        if (!mTrackers.containsKey(trackerId))
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;

            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(GOOGLE_ANALYTIC_KEY);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                // GLOBAL_TRACKER and any other name use the same XML config, but each name still
                // gets its own Tracker instance.
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }

            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }

    public void setScreenNameForGoogleAnalytics(Activity activity, String screenName) {
        Timber.d("Analytics -> Screen Name -> %s", screenName);
        // Both calls return the same cached APP_TRACKER, and the screen name is set before the
        // screen view hit is built and sent.
        getTracker(TrackerName.APP_TRACKER).setScreenName(screenName);
        getTracker(TrackerName.APP_TRACKER).send(new HitBuilders.ScreenViewBuilder().build());

        setScreenNameForFirebaseAnalytics(activity, screenName);
    }

    public void setEventForGoogleAnalytics(String category, String action, String label) {
        Timber.d("Analytics -> Event -> Label: %s -> Category: %s -> Action: %s", label, category, action);
        getTracker(TrackerName.APP_TRACKER).send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

        setEventToFirebaseAnalytics(category, action, label);
    }

    public void setScreenNameForFirebaseAnalytics(Activity activity, String screenName) {
        Timber.d("Firebase Analytics -> Screen Name -> %s", screenName);
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    public void setEventToFirebaseAnalytics(String category, String action, String label) {
        Timber.d("Firebase Analytics -> Event -> Label: %s -> Category: %s -> Action: %s", label, category, action);
        Bundle bundle = new Bundle();
        bundle.putString(FIREBASE_CATEGORY, category);
        bundle.putString(FIREBASE_ACTION, action);
        bundle.putString(FIREBASE_LABEL, label);
        // Every event is logged under the single name "events", with category, action and label as
        // parameters.
        firebaseAnalytics.logEvent("events", bundle);
    }

    private void enableTimberLogging()
    {
        // Read once here, so setting the flag later has no effect for this process.
        if (Definitions.FILE_ENABLE_LOGGING)
            Timber.plant(new FileLoggingTree(Definitions.LOGGING_FILE_NAME));
    }
}
