/*
 * Stores web TV shows in one ActiveAndroid table and fills it from parsed server data. Rows are
 * split by isLead: lead shows carry Definitions.IS_LEAD, while shows synced per category carry
 * Definitions.IS_WEB_TV_SHOW and are read and deleted by categoryId. Each sync starts an
 * AsyncTask. Its doInBackground deletes the matching old rows and saves one row per parsed show,
 * then its onPostExecute calls onWebTvShowSuccessCallback on the main thread. The query methods
 * read rows back synchronously on the calling thread.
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
import gr.callavex.ant1iwo.network.parser.webtv.leads.WebTvParser;
import gr.callavex.ant1iwo.network.parser.webtv.shows.ShowParser;

import java.util.List;

public class ShowWebTable extends Model {
    /**
     * Holds the show id taken from the parser in its own _id column; the id lookups below match on
     * this column.
     */
    @Column(name = "_id")
    public long id;

    @Column(name = "categoryId")
    public long categoryId;

    @Column(name = "name")
    public String name;

    @Column(name = "content")
    public String content;

    @Column(name = "mainImage")
    public String mainImage;

    @Column(name = "dateTime")
    public long dateTime;

    @Column(name = "isReplay")
    public boolean isReplay;

    /**
     * An int flag rather than a boolean: Definitions.IS_LEAD for lead rows,
     * Definitions.IS_WEB_TV_SHOW for rows saved by a category sync.
     */
    @Column(name = "isLead")
    public int isLead;

    public static void syncLeadShow(Context context, WebTvParser webTvParser, OnWebTvCallback onWebTvCallback) {
        // The "" argument is never read by doInBackground; it only fills execute's varargs.
        new OnWebTvShowAsyncTask(context, webTvParser, onWebTvCallback).execute("");
    }

    public static void syncShow(Context context, ShowParser showParser, OnWebTvCallback onWebTvCallback, int categoryId) {
        new OnWebTvInnerShowAsyncTask(context, showParser, onWebTvCallback, categoryId).execute("");
    }

    public static void deleteShow(int categoryId) {
        // Removes only the non-lead rows of this category, so lead rows survive a category sync
        // even when they share its categoryId.
        new Delete().from(ShowWebTable.class).where("isLead != ? AND categoryId = ?", Definitions.IS_LEAD, String.valueOf(categoryId)).execute();
    }

    public static void deleteLeadShow() {
        new Delete().from(ShowWebTable.class).where("isLead = ?", Definitions.IS_LEAD).execute();
    }

    public static List<ShowWebTable> getLeadShowList() {
        return new Select().distinct().all().from(ShowWebTable.class).where("isLead = ?", Definitions.IS_LEAD).execute();
    }

    public static List<ShowWebTable> getShowListByCategoryId(int categoryId) {
        return new Select().from(ShowWebTable.class).where("isLead != ? AND categoryId = ?", Definitions.IS_LEAD, String.valueOf(categoryId)).execute();
    }

    public static ShowWebTable getCurrentLeadShow(long id) {
        // executeSingle yields the first matching row, or null if none; the isLead filter keeps a
        // category row with the same id from being returned.
        return (ShowWebTable) new Select().distinct().from(ShowWebTable.class).where("_id = ? AND isLead = ?", String.valueOf(id), Definitions.IS_LEAD).executeSingle();
    }

    public static ShowWebTable getCurrentShow(long id) {
        // There is no isLead filter here, so if one id was saved both as a lead row and as a
        // category row, either row may come back.
        return (ShowWebTable) new Select().distinct().from(ShowWebTable.class).where("_id = ?", String.valueOf(id)).executeSingle();
    }

    public static class OnWebTvShowAsyncTask extends AsyncTask<String, String, String> {
        WebTvParser webTvParser;
        OnWebTvCallback onWebTvCallback;
        Context mContext;

        public OnWebTvShowAsyncTask(Context context, WebTvParser webTvParser, OnWebTvCallback onWebTvCallback) {
            this.webTvParser = webTvParser;
            this.onWebTvCallback = onWebTvCallback;
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs before the inserts, after any earlier sync has finished, so the old lead rows
            // are gone before the new ones are inserted. Doing it after the inserts would delete
            // the fresh rows too.
            ShowWebTable.deleteLeadShow();
            // Each pass builds a new model object, so save() inserts a new row rather than
            // updating an existing one.
            for (int i = 0; i < webTvParser.getShows().size(); i++) {
                ShowWebTable showWebTable = new ShowWebTable();
                showWebTable.id = webTvParser.getShows().get(i).id;
                showWebTable.categoryId = webTvParser.getShows().get(i).categoryId;
                showWebTable.isReplay = webTvParser.getShows().get(i).getIsReplay();
                showWebTable.dateTime = webTvParser.getShows().get(i).getNextShowDate();
                showWebTable.isLead = Definitions.IS_LEAD;
                // A missing name, image or content is stored as an empty string, so readers of
                // these rows never get null for these columns.
                if (webTvParser.getShows().get(i).name != null) {
                    showWebTable.name = webTvParser.getShows().get(i).name;
                } else {
                    showWebTable.name = "";
                }
                if (webTvParser.getShows().get(i).mainImage != null) {
                    // Only spaces are escaped: "a b.jpg" becomes "a%20b.jpg", and every other
                    // character is kept as is.
                    showWebTable.mainImage = webTvParser.getShows().get(i).mainImage.replace(" ", "%20");
                } else {
                    showWebTable.mainImage = "";
                }
                if (webTvParser.getShows().get(i).content != null) {
                    showWebTable.content = webTvParser.getShows().get(i).content;
                } else {
                    showWebTable.content = "";
                }
                showWebTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);

            // Runs on the main thread once every row has been saved, so the callback can query the
            // table at once; the null result is not passed on.
            onWebTvCallback.onWebTvShowSuccessCallback();
        }
    }

    public static class OnWebTvInnerShowAsyncTask extends AsyncTask<String, String, String> {
        ShowParser showParser;
        OnWebTvCallback onWebTvCallback;
        Context mContext;
        int categoryId;

        public OnWebTvInnerShowAsyncTask(Context context, ShowParser showParser, OnWebTvCallback onWebTvCallback, int categoryId) {
            this.showParser = showParser;
            this.onWebTvCallback = onWebTvCallback;
            this.mContext = context;
            this.categoryId = categoryId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Clears only this category's non-lead rows before inserting, so syncing the same
            // category again does not pile up duplicates.
            ShowWebTable.deleteShow(this.categoryId);
            for (int i = 0; i < showParser.getShows().size(); i++) {
                ShowWebTable showWebTable = new ShowWebTable();
                showWebTable.id = showParser.getShows().get(i).id;
                showWebTable.categoryId = showParser.getShows().get(i).categoryId;
                showWebTable.isReplay = showParser.getShows().get(i).getIsReplay();
                // Marks a category row; deleteShow and getShowListByCategoryId pick these rows
                // with isLead != IS_LEAD plus the categoryId.
                showWebTable.isLead = Definitions.IS_WEB_TV_SHOW;
                showWebTable.dateTime = showParser.getShows().get(i).getNextShowDate();
                if (showParser.getShows().get(i).name != null) {
                    showWebTable.name = showParser.getShows().get(i).name;
                } else {
                    showWebTable.name = "";
                }
                if (showParser.getShows().get(i).mainImage != null) {
                    showWebTable.mainImage = showParser.getShows().get(i).mainImage.replace(" ", "%20");
                } else {
                    showWebTable.mainImage = "";
                }
                if (showParser.getShows().get(i).content != null) {
                    showWebTable.content = showParser.getShows().get(i).content;
                } else {
                    showWebTable.content = "";
                }
                showWebTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);

            // Same callback as the lead sync, so the call alone does not tell the listener which
            // sync finished.
            onWebTvCallback.onWebTvShowSuccessCallback();
        }
    }


}
