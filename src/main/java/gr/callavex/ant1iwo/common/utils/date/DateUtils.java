/*
 * Turns Unix timestamps into display text. retrieveDifferenceOfDates takes a time in seconds,
 * compares it with the current time and passes both to Ant1AppUtils.getDifferenceFromTwoDates to
 * get relative text. getDefaultTimeZoneNew takes milliseconds and formats them as a date and
 * 24-hour time.
 */
package gr.callavex.ant1iwo.common.utils.date;

import android.content.Context;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String retrieveDifferenceOfDates(Context context, long dateInSecondsFirst){
        String diffToStr = "";
        // Values at or below Definitions.TIMESTAMP_OFFSET return "" without any conversion, and
        // any failure inside also returns "".
        if (dateInSecondsFirst > Definitions.TIMESTAMP_OFFSET){
            try {

                Date dateFirst = getDefaultTimeZone(dateInSecondsFirst);
                // The current time is converted to seconds so that both dates go through the same
                // minute truncation before they are compared.
                Date dateSecond = getDefaultTimeZone(System.currentTimeMillis() / 1000L);

                diffToStr = Ant1AppUtils.getDifferenceFromTwoDates(context, dateFirst, dateSecond, context.getString(R.string.before));
            } catch (Exception e) {
                // an empty string is returned on failure
            }
        }

        return diffToStr;
    }


    private static Date getDefaultTimeZone(long seconds) throws ParseException {
        TimeZone tzUtc = TimeZone.getTimeZone("GMT+0");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
        format.setTimeZone(tzUtc);

        // Formatting and parsing with the same GMT formatter drops seconds and milliseconds; for
        // example, 10:15:42 comes back as 10:15:00.
        String dateStr = format.format(new Date(seconds * 1000L));

        return format.parse(dateStr);
    }

    public static String getDefaultTimeZoneNew(long millis) {
        // Uses the device's default time zone and a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

        // Convert the value in milliseconds to a date.
        Date date = new Date(millis);
        return formatter.format(date);
    }

}
