/*
 * Runs the app with file logging on and checks three things: the splash screen's storage
 * permission step, the log file it leads to, and mailing that log from the home logo.
 * LoggingApplication sets the static logging flag before the app starts. logNoMore clears the flag
 * and removes the Timber trees after each test, since both outlive a single test. askedPermission
 * checks the request the splash made, and the tests then answer it by calling
 * onRequestPermissionsResult directly.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.activity.splash.SplashActivity;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.application.Ant1Application;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import timber.log.Timber;

@Config(application = FileLogTest.LoggingApplication.class)
public class FileLogTest extends AppTest {

    /** The app with file logging switched on before it starts. */
    public static class LoggingApplication extends Ant1Application {
        @Override
        public void onCreate() {
            // This is set before super.onCreate so the startup code already sees logging switched
            // on.
            Definitions.FILE_ENABLE_LOGGING = true;
            super.onCreate();
        }
    }

    @After
    public void logNoMore() {
        Definitions.FILE_ENABLE_LOGGING = false;
        // Timber's trees are static and survive across tests; uprooting them stops later tests
        // from writing to the log file.
        Timber.uprootAll();
    }

    private static ShadowActivity.PermissionsRequest askedPermission(SplashActivity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash must ask with request code 20, and the tests pass that same code back so the
        // result reaches its handler.
        assertEquals(20, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        return request;
    }

    @Test
    public void theSplashClosesWhenStorageIsDenied() {
        SplashActivity splash = open(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = askedPermission(splash);
        // When storage is denied, the splash finishes instead of moving on.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theLogIsWrittenAndTheHomeLogoSendsIt() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = askedPermission(splash);
        // Granting in the shadow first makes the app's own permission checks agree with the
        // granted result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(waitFor(() -> splash.isFinishing()));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Timber.d("home started");
        File log = new File(Environment.getExternalStorageDirectory(), "media-portal.example/logs.html");
        // The Timber call must reach logs.html under the external storage directory, through the
        // tree planted at startup.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("home started"));

        HomeActivity home = open(HomeActivity.class, next);
        home.logoActionBarImageView.performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The log is attached as a content URI served by the app's provider, not as a file path.
        assertEquals("content://gr.callavex.ant1iwo.provider/logs/media-portal.example/logs.html", attached.toString());
    }
}
