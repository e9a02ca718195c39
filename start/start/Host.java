package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the device would do for the app under Robolectric: install the content providers that the
 * manifest declares, and run the main looper while background work (network, database) finishes.
 */
public final class Host {

    private Host() {
    }

    public static void installProviders() throws Exception {
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // A new process has no cached FileProvider roots; Robolectric keeps that static cache from
        // test to test, while each test gets new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        for (ProviderInfo provider : providers) {
            ContentProvider instance = (ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance();
            instance.attachInfo(RuntimeEnvironment.getApplication(), provider);
            ShadowContentResolver.registerProviderInternal(provider.authority, instance);
        }
    }

    /** Runs the main looper until the condition holds; false if it still fails after the timeout. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // The clock moves with the wait, so delayed posts run as they would on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
