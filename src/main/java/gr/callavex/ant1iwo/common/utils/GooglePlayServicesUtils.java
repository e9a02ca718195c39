package gr.callavex.ant1iwo.common.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

public class GooglePlayServicesUtils {
    private static String TAG = "GooglePlayServicesUtils";

    /**
     * Checks if google play services exists in mobile's device
     * @param context
     * @return returns true if google play services is enabled or false if not
     */
    public static boolean isEnabledGooglePlayServices(Context context){

        // Any status other than SUCCESS returns false. The check only logs the cause and shows no
        // resolution dialog.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        if(status != ConnectionResult.SUCCESS) {
            // Distinguishes errors the user can fix, such as an outdated or disabled Play Services
            // install, from devices that cannot run it. Both cases are only logged.
            if(GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                // Error the user can resolve
                Timber.e("Error with the user google play services.");
            } else {
                // Device not supported
                Timber.e("This device is not supported.");
            }
            return false;
        }
        return true;
    }
}
