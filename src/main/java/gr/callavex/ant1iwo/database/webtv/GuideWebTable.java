/*
 * Stores two kinds of web TV schedule rows in one table, told apart by isGuide: guide rows come
 * from a GuideParser and lead rows from a WebTvParser. Each syncWebTvSchedule overload runs its
 * own background task. That task deletes only rows of its own kind, saves the parsed entries, and
 * then fires its own callback on the main thread, so one sync never removes the other kind's rows.
 * Readers pick a row by the current flag and kind, or list the rows whose localTimestamp falls
 * within one day.
 */
package gr.callavex.ant1iwo.database.webtv;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.network.parser.webtv.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.webtv.leads.WebTvParser;

import java.util.List;

public class GuideWebTable extends Model {

    @Column(name = "showID")
    public long showID;

    /**
     * Only the guide task sets this, and it writes the caller's timestamp to every row of a sync.
     * Lead rows keep the Java default of 0.
     */
    @Column(name = "localTimestamp")
    public long localTimestamp;

    /**
     * Copied from the parser's date field, unlike localTimestamp.
     */
    @Column(name = "dateTimestamp")
    public long dateTimestamp;

    @Column(name = "duration")
    public long duration;

    @Column(name = "season")
    public long season;

    @Column(name = "number")
    public long number;

    /**
     * Holds 0 when the parser marked the entry current and 1 when it did not, which is the reverse
     * of a plain true-to-1 mapping. The current = 0 and current = 1 queries below rely on this.
     */
    @Column(name = "current")
    public int current;

    /**
     * Holds Definitions.IS_GUIDE or Definitions.IS_NON_GUIDE, depending on which task saved the
     * row.
     */
    @Column(name = "isGuide")
    public int isGuide;

    @Column(name = "isReplay")
    public boolean isReplay;

    @Column(name = "name")
    public String name;

    @Column(name = "image")
    public String image;

    @Column(name = "suitability")
    public String suitability;

    @Column(name = "title")
    public String title;

    /**
     * Overload for guide rows. The given timestamp is stamped on every saved row, and
     * getGuideWebTvList later filters on it.
     */
    public static void syncWebTvSchedule(Context context, GuideParser guideParser, OnWebTvCallback onWebTvCallback, long timestamp) {
        new OnWebTvGuideAsyncTask(context, guideParser, onWebTvCallback, timestamp).execute("");
    }

    /**
     * Overload for lead rows; no timestamp is taken, so these rows keep localTimestamp 0.
     */
    public static void syncWebTvSchedule(Context context, WebTvParser webTvParser, OnWebTvCallback onWebTvCallback) {
        new OnWebTvScheduleAsyncTask(context, webTvParser, onWebTvCallback).execute("");
    }

    /**
     * Removes only non-guide rows, so guide rows survive a lead sync.
     */
    public static void deleteWebTvLead() {
        new Delete().from(GuideWebTable.class).where("isGuide = ?", Definitions.IS_NON_GUIDE).execute();
    }

    /**
     * Removes only guide rows, leaving lead rows in place.
     */
    public static void deleteWebTvGuide() {
        new Delete().from(GuideWebTable.class).where("isGuide = ?", Definitions.IS_GUIDE).execute();
    }

    /**
     * current = 0 matches lead entries the parser marked current. If several match, executeSingle
     * returns just one; if none match, it returns null.
     */
    public static GuideWebTable getCurrentSchedule() {
        return new Select().from(GuideWebTable.class).where("current = 0 AND isGuide = ?", Definitions.IS_NON_GUIDE).executeSingle();

    }

    /**
     * current = 1 matches a lead entry the parser did not mark current; the result is null when
     * there is none.
     */
    public static GuideWebTable getNonCurrentSchedule() {
        return new Select().from(GuideWebTable.class).where("current = 1 AND isGuide = ?", Definitions.IS_NON_GUIDE).executeSingle();

    }

    /**
     * The day bounds are written straight into the SQL text, and BETWEEN includes both ends. One
     * guide sync stamps all its rows with a single timestamp T. So the query returns that whole
     * sync when startOfDay(date) <= T <= endOfDay(date), and none of it otherwise. isGuide is not
     * filtered, so lead rows, whose localTimestamp is 0, match only when the range covers 0.
     */
    public static List<GuideWebTable> getGuideWebTvList(long date) {
        return new Select().from(GuideWebTable.class).where("localTimestamp BETWEEN " + " " + String.valueOf(Ant1AppUtils.startOfDay(date)) + " AND " + String.valueOf(Ant1AppUtils.endOfDay(date))).execute();
    }

    /**
     * Guide-row counterpart of getCurrentSchedule; it returns a guide entry the parser marked
     * current, or null.
     */
    public static GuideWebTable getCurrentGuideSchedule() {
        return new Select().from(GuideWebTable.class).where("current = 0 AND isGuide = ?", Definitions.IS_GUIDE).executeSingle();

    }

    /**
     * Saves a GuideParser schedule as guide rows, all stamped with the timestamp given to the
     * constructor.
     */
    public static class OnWebTvGuideAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        GuideParser guideParser;
        OnWebTvCallback onWebTvCallback;
        long timestamp;

        public OnWebTvGuideAsyncTask(Context mContext, GuideParser guideParser, OnWebTvCallback onWebTvCallback, long timestamp) {
            this.guideParser = guideParser;
            this.onWebTvCallback = onWebTvCallback;
            this.mContext = mContext;
            this.timestamp = timestamp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            // Deletes only guide rows before the insert, so lead rows saved by the other task
            // remain.
            deleteWebTvGuide();
            for (int i = 0; i < guideParser.getSchedule().size(); i++) {
                GuideWebTable guideWebTable = new GuideWebTable();
                guideWebTable.showID = guideParser.getSchedule().get(i).showID;
                guideWebTable.dateTimestamp = guideParser.getSchedule().get(i).date;
                guideWebTable.duration = guideParser.getSchedule().get(i).duration;
                guideWebTable.season = guideParser.getSchedule().get(i).season;
                // Every row from this sync gets the same caller-given timestamp, not a time taken
                // from the entry.
                guideWebTable.localTimestamp = timestamp;
                guideWebTable.number = guideParser.getSchedule().get(i).number;
                guideWebTable.number = guideParser.getSchedule().get(i).number;
                guideWebTable.isGuide = Definitions.IS_GUIDE;
                // Starts at 0 and becomes 1 only when the parser's current flag is false. For
                // example, current=true stays 0, and getCurrentGuideSchedule finds that row.
                guideWebTable.current = 0;
                if (!guideParser.getSchedule().get(i).current) {
                    guideWebTable.current = 1;
                }
                guideWebTable.isReplay = guideParser.getSchedule().get(i).isReplay;

                // Null text fields are stored as "". The image is kept exactly as parsed, without
                // replacing spaces.
                if (guideParser.getSchedule().get(i).name != null) {
                    guideWebTable.name = guideParser.getSchedule().get(i).name;
                } else {
                    guideWebTable.name = "";
                }

                if (guideParser.getSchedule().get(i).image != null) {
                    guideWebTable.image = guideParser.getSchedule().get(i).image;
                } else {
                    guideWebTable.image = "";
                }

                if (guideParser.getSchedule().get(i).suitability != null) {
                    guideWebTable.suitability = guideParser.getSchedule().get(i).suitability;
                } else {
                    guideWebTable.suitability = "";
                }

                if (guideParser.getSchedule().get(i).title != null) {
                    guideWebTable.title = guideParser.getSchedule().get(i).title;
                } else {
                    guideWebTable.title = "";
                }
                // Each row is saved on its own as the loop reaches it.
                guideWebTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after every guide row has been saved.
            onWebTvCallback.onWebTvGuideSuccessCallback();

        }
    }

    /**
     * Saves a WebTvParser schedule as lead rows. It maps fields the same way as the guide task,
     * except that isGuide is IS_NON_GUIDE and localTimestamp is not set.
     */
    public static class OnWebTvScheduleAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        WebTvParser webTvParser;
        OnWebTvCallback onWebTvCallback;

        public OnWebTvScheduleAsyncTask(Context mContext, WebTvParser webTvParser, OnWebTvCallback onWebTvCallback) {
            this.webTvParser = webTvParser;
            this.onWebTvCallback = onWebTvCallback;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            // Deletes only lead rows, leaving guide rows in place.
            deleteWebTvLead();
            for (int i = 0; i < webTvParser.getSchedule().size(); i++) {
                GuideWebTable guideWebTable = new GuideWebTable();
                guideWebTable.showID = webTvParser.getSchedule().get(i).showID;
                guideWebTable.dateTimestamp = webTvParser.getSchedule().get(i).date;
                guideWebTable.duration = webTvParser.getSchedule().get(i).duration;
                guideWebTable.season = webTvParser.getSchedule().get(i).season;
                guideWebTable.number = webTvParser.getSchedule().get(i).number;
                guideWebTable.current = 0;
                guideWebTable.isGuide = Definitions.IS_NON_GUIDE;
                // An entry the parser flagged current keeps 0, so getCurrentSchedule finds it; any
                // other entry gets 1.
                if (!webTvParser.getSchedule().get(i).current) {
                    guideWebTable.current = 1;
                }
                guideWebTable.isReplay = webTvParser.getSchedule().get(i).isReplay;

                if (webTvParser.getSchedule().get(i).name != null) {
                    guideWebTable.name = webTvParser.getSchedule().get(i).name;
                } else {
                    guideWebTable.name = "";
                }

                // The image is stored as parsed, with spaces left unchanged.
                if (webTvParser.getSchedule().get(i).image != null) {
                    guideWebTable.image = webTvParser.getSchedule().get(i).image;
                } else {
                    guideWebTable.image = "";
                }

                if (webTvParser.getSchedule().get(i).suitability != null) {
                    guideWebTable.suitability = webTvParser.getSchedule().get(i).suitability;
                } else {
                    guideWebTable.suitability = "";
                }

                if (webTvParser.getSchedule().get(i).title != null) {
                    guideWebTable.title = webTvParser.getSchedule().get(i).title;
                } else {
                    guideWebTable.title = "";
                }
                guideWebTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after every lead row has been saved.
            onWebTvCallback.onWebTvScheduleSuccessCallback();

        }
    }
}
