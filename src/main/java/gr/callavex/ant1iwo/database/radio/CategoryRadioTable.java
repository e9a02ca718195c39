/*
 * Mirrors the parsed radio category list into a local ActiveAndroid table and reads it back.
 * syncRadioCategory starts a background task. The task empties the table, saves one row per parsed
 * category with null text turned into an empty string, and then reports success to the callback on
 * the UI thread. The other static methods query or clear the same table directly on the calling
 * thread.
 */
package gr.callavex.ant1iwo.database.radio;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.radio.OnRadioCallback;
import gr.callavex.ant1iwo.network.parser.radio.category.RadioCategoryParser;
import gr.callavex.ant1iwo.network.parser.webtv.category.WebTvCategory;

import java.util.List;

public class CategoryRadioTable extends Model {

    @Column(name = "_id")
    public long id;
    @Column(name = "name")
    public String name;
    /**
     * Holds the parsed icon address with each space replaced by %20, or "" when the icon is null.
     */
    @Column(name = "logo")
    public String logo;




    public static void syncRadioCategory(Context context, RadioCategoryParser parser, OnRadioCallback callback) {
        // The "" argument is ignored by doInBackground; the task works only from the parser given
        // to the constructor.
        new OnRadioCategoryAsyncTask(context,parser, callback).execute("");
    }


    public static void deleteRadioCategories() {
        new Delete().from(CategoryRadioTable.class).execute();
    }

    public static List<CategoryRadioTable> getRadioCategories() {
        return new Select().from(CategoryRadioTable.class).execute();
    }

    /**
     * Matches the _id column, which holds the parsed category id, passing it in string form;
     * executeSingle gives null when no row has that id.
     */
    public static  CategoryRadioTable getRadioCategory(int id) {
        return new Select().from(CategoryRadioTable.class)
                .where("_id = ?",String.valueOf(id))
                .executeSingle();
    }


    public static class OnRadioCategoryAsyncTask extends AsyncTask<String, String, String> {

        OnRadioCallback onRadioCallback;
        RadioCategoryParser radioCategoryParser;
        Context mContext;

        public OnRadioCategoryAsyncTask(Context context, RadioCategoryParser radioCategoryParser, OnRadioCallback onRadioCallback) {
            this.radioCategoryParser = radioCategoryParser;
            this.onRadioCallback = onRadioCallback;
            this.mContext = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Runs before any new row is saved, on the task's serial background thread, so a sync
            // started while an earlier one is still saving clears only after that one is done.
            deleteRadioCategories();

            // The table was emptied just above, so after the loop it holds exactly the parsed
            // categories, and an empty list leaves it empty. Each save is its own write, so a
            // reader on another thread can see a partly filled table until the loop ends.
            for (int i = 0; i < radioCategoryParser.getWebTvCategory().size(); i++) {
                CategoryRadioTable categoryRadioTable = new CategoryRadioTable();
                categoryRadioTable.id = radioCategoryParser.getWebTvCategory().get(i).id;
                if (radioCategoryParser.getWebTvCategory().get(i).name != null) {
                    categoryRadioTable.name = radioCategoryParser.getWebTvCategory().get(i).name;
                } else {
                    categoryRadioTable.name = "";
                }
                if (radioCategoryParser.getWebTvCategory().get(i).icon != null) {
                    categoryRadioTable.logo = radioCategoryParser.getWebTvCategory().get(i).icon.replace(" ","%20");
                } else {
                    categoryRadioTable.logo = "";
                }

                categoryRadioTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Runs on the UI thread after all rows are saved; the callback is called without a
            // null check, so it must not be null.
            onRadioCallback.onRadioCategorySuccessCallback();
        }
    }

}
