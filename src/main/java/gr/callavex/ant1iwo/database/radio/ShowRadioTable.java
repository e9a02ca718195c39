/*
 * Keeps radio shows in one table in two groups split by isLead. Lead shows come from RadioParser
 * and are stored with IS_LEAD; per-category shows come from ShowParser and are stored with the
 * value 4. Each sync method starts a task that deletes its own group and saves one row per parsed
 * show, turning null text into "" and replacing spaces in the image address with %20. It then
 * calls onRadioShowSuccessCallback on the UI thread. Both tasks report through that same method,
 * so the callback alone does not tell which group finished.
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
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.Show;
import gr.callavex.ant1iwo.network.parser.radio.shows.ShowParser;

import java.util.List;

public class ShowRadioTable extends Model {

    @Column(name = "_id")
    public long id;
    /**
     * For category rows this comes from the parsed show, not from the id passed to syncShow.
     */
    @Column(name = "categoryId")
    public long categoryId;

    @Column(name = "name")
    public String name;
    @Column(name = "isReplay")
    public boolean isReplay;
    @Column(name = "dateTime")
    public long dateTime;
    @Column(name = "mainImage")
    public String mainImage;
    @Column(name = "content")
    public String content;
    /**
     * IS_LEAD for lead rows; category rows are written with 4 and found through isLead != IS_LEAD.
     */
    @Column(name = "isLead")
    public int isLead;

    public static void syncLeadShow(Context context, RadioParser parser, OnRadioCallback callback) {
        new OnRadioShowAsyncTask(context, parser, callback).execute("");
    }

    public static void syncShow(Context context, ShowParser parser, OnRadioCallback callback, int categoryId) {
        new OnRadioInnerShowAsyncTask(context, parser, callback, categoryId).execute("");
    }


    /**
     * Deletes only the non-lead rows whose categoryId matches, so other categories and the lead
     * list stay in place. For example, deleteShow(3) removes category rows with categoryId 3 only.
     */
    public static void deleteShow(int categoryId) {
        new Delete().from(ShowRadioTable.class)
                .where("isLead != ? AND categoryId = ?", Definitions.IS_LEAD,
                        String.valueOf(categoryId)).execute();
    }

    /**
     * Lead rows only; category rows survive.
     */
    public static void deleteLeadShow() {
        new Delete().from(ShowRadioTable.class)
                .where("isLead = ?", Definitions.IS_LEAD)
                .execute();
    }


    public static List<ShowRadioTable> getLeadShowList() {
        return new Select().distinct().all().from(ShowRadioTable.class)
                .where("isLead = ?", Definitions.IS_LEAD)
                .execute();
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order the database returns them.
     */
    public static List<ShowRadioTable> getShowListByCategoryId(int categoryId) {
        return new Select().from(ShowRadioTable.class)
                .where("isLead != ? AND categoryId = ?", Definitions.IS_LEAD,
                        String.valueOf(categoryId)).execute();
    }


    /**
     * Requires both the id and the lead flag, so a category row with the same id is not returned;
     * null when nothing matches.
     */
    public static ShowRadioTable getCurrentLeadShow(long id) {
        return new Select().distinct().from(ShowRadioTable.class)
                .where("_id = ? AND isLead = ?", String.valueOf(id), Definitions.IS_LEAD)
                .executeSingle();
    }


    /**
     * No isLead filter: when the same show id is stored both as a lead row and as a category row,
     * executeSingle returns just one of them.
     */
    public static ShowRadioTable getCurrentShow(long id) {
        return new Select().distinct().from(ShowRadioTable.class)
                .where("_id = ?", String.valueOf(id))
                .executeSingle();
    }



    public static class OnRadioShowAsyncTask extends AsyncTask<String, String, String> {

        OnRadioCallback onRadioCallback;
        RadioParser radioParser;
        Context mContext;

        public OnRadioShowAsyncTask(Context context, RadioParser radioParser, OnRadioCallback onRadioCallback) {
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
            // Runs before the new lead rows are saved, on the task's serial background thread, so
            // it never falls between an earlier sync's saves. Category rows are not touched.
            deleteLeadShow();

            for (int i = 0; i < radioParser.getShows().size(); i++) {
                ShowRadioTable showRadioTable = new ShowRadioTable();
                showRadioTable.id = radioParser.getShows().get(i).id;
                showRadioTable.isReplay = radioParser.getShows().get(i).isReplay();
                showRadioTable.categoryId = radioParser.getShows().get(i).categoryId;
                // Stores whatever getNextShowDate returns at sync time; the value is not refreshed
                // until the next sync.
                showRadioTable.dateTime = radioParser.getShows().get(i).getNextShowDate();
                showRadioTable.isLead = Definitions.IS_LEAD;

                if (radioParser.getShows().get(i).name != null) {
                    showRadioTable.name = radioParser.getShows().get(i).name;
                } else {
                    showRadioTable.name = "";
                }

                if (radioParser.getShows().get(i).mainImage != null) {
                    // Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg"; other characters
                    // are stored unchanged.
                    showRadioTable.mainImage = radioParser.getShows().get(i).mainImage.replace(" ","%20");
                } else {
                    showRadioTable.mainImage = "";
                }
                if (radioParser.getShows().get(i).content != null) {
                    showRadioTable.content = radioParser.getShows().get(i).content;
                } else {
                    showRadioTable.content = "";
                }

                showRadioTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            onRadioCallback.onRadioShowSuccessCallback();
        }
    }

    public static class OnRadioInnerShowAsyncTask extends AsyncTask<String, String, String> {

        OnRadioCallback onRadioCallback;
        ShowParser showParser;
        Context mContext;
        int categoryId;

        public OnRadioInnerShowAsyncTask(Context context, ShowParser showParser, OnRadioCallback onRadioCallback, int categoryId) {
            this.showParser = showParser;
            this.onRadioCallback = onRadioCallback;
            this.mContext = context;
            this.categoryId = categoryId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Clears rows for the task's categoryId. The new rows take their categoryId from each
            // parsed show, so a show carrying a different id is stored under that id.
            deleteShow(categoryId);

            for (int i = 0; i < showParser.getShows().size(); i++) {
                ShowRadioTable showRadioTable = new ShowRadioTable();
                showRadioTable.id = showParser.getShows().get(i).id;
                showRadioTable.categoryId = showParser.getShows().get(i).categoryId;
                // Any value other than IS_LEAD keeps these rows out of the lead queries and within
                // reach of deleteShow and getShowListByCategoryId.
                showRadioTable.isLead = 4;
                showRadioTable.isReplay = showParser.getShows().get(i).isReplay();
                showRadioTable.dateTime = showParser.getShows().get(i).getNextShowDate();

                if (showParser.getShows().get(i).name != null) {
                    showRadioTable.name = showParser.getShows().get(i).name;
                } else {
                    showRadioTable.name = "";
                }

                if (showParser.getShows().get(i).mainImage != null) {
                    showRadioTable.mainImage = showParser.getShows().get(i).mainImage.replace(" ","%20");
                } else {
                    showRadioTable.mainImage = "";
                }
                if (showParser.getShows().get(i).content != null) {
                    showRadioTable.content = showParser.getShows().get(i).content;
                } else {
                    showRadioTable.content = "";
                }

                showRadioTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Same callback method as the lead task uses.
            onRadioCallback.onRadioShowSuccessCallback();
        }
    }

}
