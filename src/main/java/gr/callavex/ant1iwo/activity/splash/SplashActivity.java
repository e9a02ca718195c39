/*
 * Splash screen that waits three seconds and then opens the home screen. When file logging is
 * enabled in Definitions, it first needs write access to external storage. If that permission is
 * missing it is requested, and the outcome arrives in onRequestPermissionsResult. There a grant
 * starts the same delayed hand-off and a denial closes the app's splash. A launch that only brings
 * an existing task to the front ends the splash at once.
 */
package gr.callavex.ant1iwo.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.mvp.presenter.splash.SplashActivityPresenter;
import gr.callavex.ant1iwo.mvp.view.splash.SplashActivityView;

public class SplashActivity extends BaseActivity<SplashActivityPresenter> implements SplashActivityView {

    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String PROPERTY_APP_VERSION = "appVersion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        setPresenter(new SplashActivityPresenter(this));
        initLayout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case Definitions.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL:

                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and closes the splash.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same 3000 ms hand-off as in checkForLogging, started only once the
                    // permission is granted.
                    new Handler().postDelayed(onNextScreenRunnable, 3_000); //3 sec

                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void initLayout() {

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was surfaced. Finishing here
        // avoids starting a second pass through splash and home on top of it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        checkForLogging();
    }

    /**
     * Runs after the delay. If the splash is already finishing, for example because the user left
     * during the wait, it does not start the home screen.
     */
    Runnable onNextScreenRunnable = () -> {

        if (!isFinishing()) {
            Intent nextActivity = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(nextActivity);
            finish();
        }
    };

    private void checkForLogging() {

        if (Definitions.FILE_ENABLE_LOGGING) {

            // Only the logging build needs storage access; otherwise the permission is never
            // checked.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                new Handler().postDelayed(onNextScreenRunnable, 3_000); //3 sec

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Definitions.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL);
            }

        } else {

            new Handler().postDelayed(onNextScreenRunnable, 3_000); //3 sec
        }
    }
}
