/*
 * Builds a URL for a fixed image-resizing endpoint, asking for an image sized to a fraction of the
 * current display, then percent-encodes it. Landscape asks for half of each screen side; portrait
 * asks for a third, with the sides swapped.
 */
package gr.callavex.ant1iwo.common.utils.image;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

public class ImageUtils {

    /**
     * Uri.encode leaves these characters as they are; keeping / : ? & = keeps the URL structure,
     * and keeping % stops existing escapes from being encoded twice.
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    public static String getResizerImageUrl(Context c, String src) {
        String resultImageUrl = null;
        Display display = ((WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Configuration config = c.getResources().getConfiguration();

        // For example, a 1920x1080 landscape display gives w=960 and h=540.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resultImageUrl = "https://www.media-portal.example/ajax.aspx?m=Callavex.Sites.Ant1iwo.Modules.Fit&w=WIDTH&h=HEIGHT&img={SRC}"
                    .replace("WIDTH", String.valueOf(display.getWidth() / 2))
                    .replace("HEIGHT", String.valueOf(display.getHeight() / 2))
                    .replace("{SRC}", src);

            // The whole URL is encoded, including src, so characters in src outside the allowed
            // set become %XX escapes.
            resultImageUrl = Uri.encode(resultImageUrl, ALLOWED_URI_CHARS);

        } else {
            // Width comes from height and height from width; a 1080x1920 portrait display gives
            // w=640 and h=360.
            resultImageUrl = "https://www.media-portal.example/ajax.aspx?m=Callavex.Sites.Ant1iwo.Modules.Fit&w=WIDTH&h=HEIGHT&img={SRC}"
                    .replace("WIDTH", String.valueOf(display.getHeight() / 3))
                    .replace("HEIGHT", String.valueOf(display.getWidth() / 3))
                    .replace("{SRC}", src);

            resultImageUrl = Uri.encode(resultImageUrl, ALLOWED_URI_CHARS);
        }
        // Only asks the runtime to collect garbage and does not change the returned URL.
        System.gc();

        return resultImageUrl;
    }

}
