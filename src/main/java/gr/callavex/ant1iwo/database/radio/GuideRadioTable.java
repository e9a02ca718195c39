/*
 * Stores two kinds of radio schedule in one table and tells them apart by isGuide. Lead schedule
 * rows come from RadioParser and are marked IS_NON_GUIDE; day-guide rows come from GuideParser and
 * are marked IS_GUIDE. Each sync overload starts its own task, which deletes only its own kind,
 * saves the parsed entries and then calls its own success method on the callback. The getters pick
 * rows by current and isGuide, where current holds 0 for an entry the parser flags as current and
 * 1 otherwise.
 */
package gr.callavex.ant1iwo.database.radio;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.radio.OnRadioCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.network.parser.radio.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.Schedule;

import java.util.List;

public class GuideRadioTable extends Model {

    @Column(name = "showID")
    public long showID;

    /**
     * Copied from the parsed entry's date; no query here reads it.
     */
    @Column(name = "dateTimestamp")
    public long dateTimestamp;
    @Column(name = "duration")
    public long duration;

    @Column(name = "isReplay")
    public boolean isReplay;

    @Column(name = "season")
    public long season;
    @Column(name = "number")
    public long number;
    @Column(name = "name")
    public String name;
    @Column(name = "title")
    public String title;
    @Column(name = "suitability")
    public String suitability;
    @Column(name = "image")
    public String image;
    /**
     * IS_GUIDE for rows from the guide task, IS_NON_GUIDE for rows from the lead task; both
     * deletes and most getters filter on it.
     */
    @Column(name = "isGuide")
    public int isGuide;
    /**
     * 0 when the parsed entry's current flag is true, 1 when it is false. For example, a parsed
     * entry with current = true is stored as 0 and is what getCurrentSchedule returns.
     */
    @Column(name = "current")
    public int current;
    /**
     * Set only by the guide task, to the time passed to syncRadioSchedule; lead rows keep the
     * field default of 0.
     */
    @Column(name = "localTimestamp")
    public long localTimestamp;

    /**
     * The time is stamped on every guide row this call saves and later decides which rows
     * getGuideRadioList returns.
     */
    public static void syncRadioSchedule(Context context, GuideParser parser, OnRadioCallback callback, long time) {
        new OnRadioGuideAsyncTask(context, parser, callback, time).execute("");
    }

    public static void syncRadioSchedule(Context context, RadioParser parser, OnRadioCallback callback) {
        new OnRadioScheduleAsyncTask(context, parser, callback).execute("");
    }


    /**
     * Removes only lead rows, so a lead sync leaves the guide rows in place, and deleteRadioGuide
     * does the reverse.
     */
    public static void deleteRadioLead() {
        new Delete().from(GuideRadioTable.class)
                .where("isGuide = ?", Definitions.IS_NON_GUIDE)
                .execute();
    }

    public static void deleteRadioGuide() {
        new Delete().from(GuideRadioTable.class)
                .where("isGuide = ?", Definitions.IS_GUIDE)
                .execute();
    }

    /**
     * current = 0 picks an entry the parser marked as current. With several such rows
     * executeSingle returns just one of them, and with none it returns null.
     */
    public static  GuideRadioTable getCurrentSchedule() {
        return new Select().distinct().from(GuideRadioTable.class)
                .where("current = 0 AND isGuide = ?", Definitions.IS_NON_GUIDE)
                .executeSingle();
    }

    /**
     * Returns a lead row the parser did not mark as current (current = 1); there is no ORDER BY,
     * so which one is not fixed.
     */
    public static  GuideRadioTable getNonCurrentSchedule() {
        return new Select().distinct().from(GuideRadioTable.class)
                .where("current = 1 AND isGuide = ?", Definitions.IS_NON_GUIDE)
                .executeSingle();
    }


    /**
     * Same current = 0 test as getCurrentSchedule, but over guide rows only.
     */
    public static  GuideRadioTable getCurrentGuideSchedule() {
        return new Select().distinct().from(GuideRadioTable.class)
                .where("current = 0 AND isGuide = ?", Definitions.IS_GUIDE)
                .executeSingle();
    }


    /**
     * The bounds from Ant1AppUtils.startOfDay and endOfDay are pasted into the SQL as numbers, and
     * BETWEEN includes both ends. The match is on localTimestamp, the fetch time, not on the
     * show's own date. There is no isGuide filter, so lead rows, stored with localTimestamp 0,
     * come back only if the day range covers 0. For example, a guide synced with time t is
     * returned for any timestamp whose day range contains t.
     */
    public static List<GuideRadioTable> getGuideRadioList(long timestamp) {
        return new Select().distinct().from(GuideRadioTable.class)
                .where("localTimestamp BETWEEN  " + String.valueOf(Ant1AppUtils.startOfDay(timestamp)) +
                        " AND " + String.valueOf(Ant1AppUtils.endOfDay(timestamp)))
                .execute();
    }

    public static class OnRadioGuideAsyncTask extends AsyncTask<String, String, String> {

        OnRadioCallback onRadioCallback;
        GuideParser guideParser;
        Context mContext;
        long timestamp;

        public OnRadioGuideAsyncTask(Context context, GuideParser guideParser, OnRadioCallback onRadioCallback, long time) {
            this.guideParser = guideParser;
            this.onRadioCallback = onRadioCallback;
            this.mContext = context;
            this.timestamp = time;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Clears only earlier guide rows before saving; lead rows survive.
            deleteRadioGuide();

            for (int i = 0; i < guideParser.getSchedule().size(); i++) {
                GuideRadioTable guideRadioTable = new GuideRadioTable();
                guideRadioTable.showID = guideParser.getSchedule().get(i).showID;
                guideRadioTable.dateTimestamp = guideParser.getSchedule().get(i).date;
                guideRadioTable.duration = guideParser.getSchedule().get(i).duration;
                guideRadioTable.localTimestamp = timestamp;
                guideRadioTable.season = guideParser.getSchedule().get(i).season;
                guideRadioTable.number = guideParser.getSchedule().get(i).number;
                guideRadioTable.isGuide = Definitions.IS_GUIDE;
                // Starts at 0 and flips to 1 only when the parsed entry is not current, keeping
                // the 0-means-current rule the getters rely on.
                guideRadioTable.current = 0;
                if (!guideParser.getSchedule().get(i).current) {
                    guideRadioTable.current = 1;
                }
                guideRadioTable.isReplay = guideParser.getSchedule().get(i).isReplay;
                if (guideParser.getSchedule().get(i).name != null) {
                    guideRadioTable.name = guideParser.getSchedule().get(i).name;
                } else {
                    guideRadioTable.name = "";
                }
                if (guideParser.getSchedule().get(i).image != null) {
                    guideRadioTable.image = guideParser.getSchedule().get(i).image;
                } else {
                    guideRadioTable.image = "";
                }
                if (guideParser.getSchedule().get(i).suitability != null) {
                    guideRadioTable.suitability = guideParser.getSchedule().get(i).suitability;
                } else {
                    guideRadioTable.suitability = "";
                }
                if (guideParser.getSchedule().get(i).title != null) {
                    guideRadioTable.title = guideParser.getSchedule().get(i).title;
                } else {
                    guideRadioTable.title = "";
                }
                // Each parsed entry becomes its own row. Null name, image, suitability and title
                // were turned into "" above, so readers never get null text.
                guideRadioTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Runs on the UI thread after every row is saved.
            onRadioCallback.onRadioGuideSuccessCallback();
        }
    }


    public static class OnRadioScheduleAsyncTask extends AsyncTask<String, String, String> {

        OnRadioCallback onRadioCallback;
        RadioParser radioParser;
        Context mContext;

        public OnRadioScheduleAsyncTask(Context context, RadioParser radioParser, OnRadioCallback onRadioCallback) {
            this.radioParser = radioParser;
            this.onRadioCallback = onRadioCallback;
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Clears only lead rows; guide rows and their localTimestamp stay.
            deleteRadioLead();

            for (int i = 0; i < radioParser.getSchedule().size(); i++) {
                GuideRadioTable guideRadioTable = new GuideRadioTable();
                guideRadioTable.showID = radioParser.getSchedule().get(i).showID;
                guideRadioTable.dateTimestamp = radioParser.getSchedule().get(i).date;
                guideRadioTable.duration = radioParser.getSchedule().get(i).duration;
                guideRadioTable.season = radioParser.getSchedule().get(i).season;
                guideRadioTable.number = radioParser.getSchedule().get(i).number;
                guideRadioTable.current = 0;
                // localTimestamp is not set here, so lead rows keep 0 and are not matched by a day
                // range that excludes 0.
                guideRadioTable.isGuide = Definitions.IS_NON_GUIDE;
                if (!radioParser.getSchedule().get(i).current) {
                    guideRadioTable.current = 1;
                }
                guideRadioTable.isReplay = radioParser.getSchedule().get(i).isReplay;
                if (radioParser.getSchedule().get(i).name != null) {
                    guideRadioTable.name = radioParser.getSchedule().get(i).name;
                } else {
                    guideRadioTable.name = "";
                }
                if (radioParser.getSchedule().get(i).image != null) {
                    guideRadioTable.image = radioParser.getSchedule().get(i).image;
                } else {
                    guideRadioTable.image = "";
                }
                if (radioParser.getSchedule().get(i).suitability != null) {
                    guideRadioTable.suitability = radioParser.getSchedule().get(i).suitability;
                } else {
                    guideRadioTable.suitability = "";
                }
                if (radioParser.getSchedule().get(i).title != null) {
                    guideRadioTable.title = radioParser.getSchedule().get(i).title;
                } else {
                    guideRadioTable.title = "";
                }
                guideRadioTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Uses a different callback method from the guide task, so a caller can tell which
            // kind finished.
            onRadioCallback.onRadioScheduleSuccessCallback();
        }
    }
}
