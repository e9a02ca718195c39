/*
 * Stateless static helpers for Android UI code: loading a URL image into an ImageView, checking
 * network and location settings, hiding the soft keyboard, converting between dp and pixels,
 * hit-testing a view, building relative "time ago" text, finding UTC day bounds, stripping accents
 * and reading raw text resources. Each method works only from its arguments and the Context or
 * View it is given. The four image loaders share the same branching: a null or empty URL shows the
 * launcher icon, devices below API 22 load through Glide, and newer devices load through Picasso.
 */
package gr.callavex.ant1iwo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.ui.glide.GlideApp;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class Ant1AppUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {


        // A null or empty URL shows the launcher icon through Picasso. Below LOLLIPOP_MR1 (API
        // 22), Glide loads the image bound to the given context. On API 22 and up, the shared
        // Picasso instance loads it.
        if (TextUtils.isEmpty(url))
            Picasso.get().load(R.mipmap.ic_launcher).into(imageView);
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            GlideApp.with(context)
                    .load(url)
                    .into(imageView);
        else
            Picasso.get()
                    .load(url)
                    .into(imageView);

    }

    public static void loadImage(Context context, String url, @DrawableRes int fallback, ImageView imageView) {

        // The fallback is set only on the two URL branches, so it shows only when a real URL fails
        // to load; a null or empty URL still gets the launcher icon.
        if (TextUtils.isEmpty(url))
            Picasso.get().load(R.mipmap.ic_launcher).into(imageView);
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            GlideApp.with(context)
                    .load(url)
                    .error(fallback)
                    .into(imageView);
        else
            Picasso.get()
                    .load(url)
                    .error(fallback)
                    .into(imageView);

    }

    public static void loadImageWithPlaceholders(Context context, String url, @DrawableRes int placeholder, ImageView imageView) {

        // The placeholder shows while the URL loads. An empty URL skips it and loads the launcher
        // icon directly.
        if (TextUtils.isEmpty(url))
            Picasso.get().load(R.mipmap.ic_launcher).into(imageView);
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            GlideApp.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .into(imageView);
        else
            Picasso.get()
                    .load(url)
                    .placeholder(placeholder)
                    .into(imageView);

    }

    public static void loadImageWithPlaceholders(Context context, String url, @DrawableRes int placeholder, @DrawableRes int fallback, ImageView imageView) {

        // Combines both options: the placeholder shows during the load, and the fallback replaces
        // it if the load fails.
        if (TextUtils.isEmpty(url))
            Picasso.get().load(R.mipmap.ic_launcher).into(imageView);
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            GlideApp.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .error(fallback)
                    .into(imageView);
        else
            Picasso.get()
                    .load(url)
                    .placeholder(placeholder)
                    .error(fallback)
                    .into(imageView);

    }



    /**
     * Executes network check and returns true if it is capable.
     */
    public static boolean isNetworkAvailable(Context context){
        // Any exception, such as a missing connectivity service, returns false, as does having no
        // active network.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Executes location enabled check and returns true if it is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean isLocationEnabled = false;
        // From KITKAT on, the LOCATION_MODE setting decides. Before that, the list of allowed
        // providers decides.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                Timber.e(e.toString());
            }
            // If the setting is missing, locationMode stays 0, the value of LOCATION_MODE_OFF, so
            // the method reports location as disabled.
            isLocationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
        else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Any non-empty provider list counts as enabled, whichever providers it names.
            isLocationEnabled = !TextUtils.isEmpty(locationProviders);
        }

        return isLocationEnabled;


    }

    /**
     * Close keyboard
     * */
    public static void closeKeyboardByEditText(Context context, EditText editText){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Close keyboard
     * */
    public static void closeSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null and this line throws; the catch
            // only logs it, so the keyboard stays as it is.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            Timber.e("Closing the soft keyboard error");
        }
    }

    /**
     * Transforms an InputStream to String
     * */
    public static String convertStreamToString(java.io.InputStream is) {
        // The \A delimiter matches only at the start of input, so a single next() returns the
        // whole stream; an empty stream returns "".
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }


    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi is divided by the 160 dpi baseline. For example, at 480 dpi, 10 dp becomes 10
        // * 3 = 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: at 480 dpi, 30 px becomes 10 dp.
        return px / (metrics.densityDpi / 160f);
    }

    public static boolean hitTest(View view, int x, int y) {
        // Adding 0.5 and then casting rounds positive translations to the nearest pixel: 2.6
        // becomes 3. The cast truncates toward zero, so -2.6 becomes -2.
        final int tx = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(view) + 0.5f);

        final int left = view.getLeft() + tx;
        final int right = view.getRight() + tx;
        final int top = view.getTop() + ty;
        final int bottom = view.getBottom() + ty;

        // The bounds come from getLeft/getTop plus translation, so x and y must be in the parent's
        // coordinate space. All four edges count as hits.
        return (x >= left && x <= right && y >= top && y <= bottom);
    }

    /**
     * Find the difference between two dates
     * */
    public static String getDifferenceFromTwoDates(Context context, Date d1, Date d2, String before){

        //milliseconds
        long different = d2.getTime() - d1.getTime();

        // Each unit is truncated separately. A gap of 119 minutes gives 1 hour and 0 days.
        long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(different);
        long elapsedHours = TimeUnit.MILLISECONDS.toHours(different);
        long elapsedDays = TimeUnit.MILLISECONDS.toDays(different);


        // Past 365 days, the text is d1's date alone, without the prefix.
        if (elapsedDays > 365){
            // older than a year: return d1 as a plain date
            SimpleDateFormat form = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            return form.format(d1);

        } else {
            // For example, a 3-day gap gives "before 3 <days>", 1 day uses the singular string,
            // and 90 minutes gives 0 days and 1 hour, so it takes the single-hour branch. If d2 is
            // earlier than d1, the counts are negative and end in the minutes branch.
            if (elapsedDays > 1) {
                return String.format(before +" %d " +context.getString(R.string.article_days), elapsedDays);
            } else if (elapsedDays == 1) {
                return String.format(before + " %d " + context.getString(R.string.article_day), elapsedDays);
            } else {
                if (elapsedHours > 1) {
                    return String.format(before + " %d " + context.getString(R.string.article_hours), elapsedHours);
                } else if (elapsedHours == 1) {
                    return String.format(before + " %d " + context.getString(R.string.article_hour), elapsedHours);
                } else {
                    return String.format(before + " %d" + context.getString(R.string.article_minute), elapsedMinutes);
                }
            }
        }
    }

    /**
     * Returns start of day in long
     */
    public static long startOfDay(long timestamp){
        // Works in UTC, so the returned bound is UTC midnight of the timestamp's UTC date, not
        // local midnight.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(new Date(timestamp));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        return c.getTimeInMillis();
    }

    /**
     * Returns end of day in long
     */
    public static long endOfDay(long timestamp){
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(new Date(timestamp));
        // Sets 23:59:59 on the same UTC date that startOfDay would use.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);

        return c.getTimeInMillis();
    }

    /**
     * Removes diacritical marks from the given text
     */
    public static String flattenToAscii(String original) {
        if (original == null)
            return "";

        // NFD splits an accented letter into its base letter plus combining marks, and the regex
        // then deletes those marks; for example, "é" becomes "e".
        String normalized = Normalizer.normalize(original, Normalizer.Form.NFD);
        return normalized.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public static String getTextFromFile(Context context, int resourcesId){

        InputStream inputStream = context.getResources().openRawResource(resourcesId);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        BufferedReader in = new BufferedReader(new InputStreamReader(bufferedInputStream));
        String line;
        StringBuilder builder = new StringBuilder();

        try {

            // readLine drops line endings and each line gets "\n" appended, so the result ends
            // with a newline and any \r\n endings become \n. If a read fails, it is logged and the
            // text read so far is returned.
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }

        } catch (IOException e) {
            Timber.e(e.toString());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Timber.e(e.toString());
            }
        }

        return builder.toString();

    }

    public static boolean isTablet(Context context) {
        // Compares only the size bits of screenLayout, so both large and xlarge screens count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
