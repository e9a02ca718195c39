/*
 * Keeps a local copy of the web TV category list. syncWebTvCategory runs a background task that
 * empties the table and stores one row per parsed category, using the parsed icon as the logo.
 * When all rows are saved, it calls the category success callback on the main thread. The other
 * static methods read back either all rows or a single row by _id.
 */
package gr.callavex.ant1iwo.database.webtv;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvCallback;
import gr.callavex.ant1iwo.network.parser.webtv.category.WebTvCategoryParser;

import java.util.List;

public class CategoryWebTable extends Model {

    @Column(name = "_id")
    public long id;

    @Column(name = "name")
    public String name;

    @Column(name = "logo")
    public String logo;

    public static void syncWebTvCategory(Context context, WebTvCategoryParser webTvCategoryParser, OnWebTvCallback onWebTvCallback) {
        // The "" argument is not read. Each call creates a fresh task, since an AsyncTask instance
        // runs only once.
        new OnWebTvCategoryAsyncTask(context, webTvCategoryParser, onWebTvCallback).execute("");
    }

    /**
     * Has no condition, so every category row is removed.
     */
    public static void deleteWebTvCategories() {
        new Delete().from(CategoryWebTable.class).execute();
    }

    public static List<CategoryWebTable> getWebTvCategories() {
        // No order is given, so rows come back in whatever order SQLite returns them.
        return new Select().from(CategoryWebTable.class).execute();
    }

    /**
     * Takes an int, although _id holds a long. The value is bound as a string, and executeSingle
     * returns null when no category matches.
     */
    public static CategoryWebTable getWebTvCategory(int id) {
        return new Select().from(CategoryWebTable.class).where("_id = ?", String.valueOf(id)).executeSingle();

    }

    public static class OnWebTvCategoryAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        WebTvCategoryParser webTvCategoryParser;
        OnWebTvCallback onWebTvCallback;

        public OnWebTvCategoryAsyncTask(Context mContext, WebTvCategoryParser webTvCategoryParser, OnWebTvCallback onWebTvCallback) {
            this.webTvCategoryParser = webTvCategoryParser;
            this.onWebTvCallback = onWebTvCallback;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            // Old categories are removed before the insert, after any earlier sync has finished.
            deleteWebTvCategories();
            // An empty parsed list saves nothing, leaving the table empty after the delete, and
            // the callback still fires.
            for (int i = 0; i < webTvCategoryParser.getWebTvCategory().size(); i++) {
                CategoryWebTable categoryWebTable = new CategoryWebTable();
                categoryWebTable.id = webTvCategoryParser.getWebTvCategory().get(i).id;
                // A null name is stored as "", so the rows saved here never hold a null name.
                if (webTvCategoryParser.getWebTvCategory().get(i).name != null) {
                    categoryWebTable.name = webTvCategoryParser.getWebTvCategory().get(i).name;
                } else {
                    categoryWebTable.name = "";
                }
                // The parser's icon field feeds the logo column; only spaces are replaced, so
                // "news icon.png" becomes "news%20icon.png".
                if (webTvCategoryParser.getWebTvCategory().get(i).icon != null) {
                    categoryWebTable.logo = webTvCategoryParser.getWebTvCategory().get(i).icon.replace(" ", "%20");
                } else {
                    categoryWebTable.logo = "";
                }
                categoryWebTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after every category row has been saved.
            onWebTvCallback.onWebTvCategorySuccessCallback();

        }
    }
}
