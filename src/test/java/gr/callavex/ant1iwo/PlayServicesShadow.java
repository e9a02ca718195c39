/*
 * Answers GoogleApiAvailability's availability check from one static status. Tests change that
 * status, and the resetter puts it back.
 */
package gr.callavex.ant1iwo;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The device's Play services: missing, as on Robolectric, unless a test installs them. */
@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {
    /**
     * The status is shared process-wide: once a test sets SUCCESS, every later check returns it
     * until reset runs.
     */
    static int status = ConnectionResult.SERVICE_MISSING;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    @Resetter
    public static void reset() {
        status = ConnectionResult.SERVICE_MISSING;
    }
}
