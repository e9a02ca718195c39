/*
 * Caches gallery image addresses per web TV show. syncGalleryPerShow runs a background task that
 * deletes the rows for the given showId and saves one row per parsed gallery item, with spaces in
 * each image replaced by %20. It then calls the gallery callback on the main thread.
 * getShowDetailGallery lists a show's images, and getShowDetailGalleryWithId fetches a single row.
 */
package gr.callavex.ant1iwo.database.webtv;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvShowDetailsCallback;
import gr.callavex.ant1iwo.network.parser.webtv.shows.episodes.ShowDetailsParser;

import java.util.List;

public class ShowWebGalleryTable extends Model {

    @Column(name = "showId")
    public long showId;

    @Column(name = "image")
    public String image;

    /**
     * The "" argument is not read; a new task is made on each call because an AsyncTask instance
     * runs only once.
     */
    public static void syncGalleryPerShow(Context context, ShowDetailsParser showDetailsParser, OnWebTvShowDetailsCallback onWebTvShowDetailsCallback, int showId) {
        new OnWebTvShowDetailsAsyncTask(context, showDetailsParser, onWebTvShowDetailsCallback, showId).execute("");
    }

    /**
     * Removes only the rows whose showId equals the argument.
     */
    public static void deleteWebTvShowDetail(long showId) {
        new Delete().from(ShowWebGalleryTable.class).where("showId = ?", String.valueOf(showId)).execute();
    }

    public static List<ShowWebGalleryTable> getShowDetailGallery(long showId) {
        // Returns the rows with no ordering; the list is empty when the show has no gallery rows.
        return new Select().from(ShowWebGalleryTable.class).where("showId = ?", String.valueOf(showId)).execute();
    }

    public static ShowWebGalleryTable getShowDetailGalleryWithId(long id) {
        // Filters on id, a column that no field of this class declares, so it refers to the row id
        // column kept by the Model base. executeSingle returns null when no row matches.
        return new Select().from(ShowWebGalleryTable.class).where("id = ?", String.valueOf(id)).executeSingle();
    }

    /**
     * Saves one show's gallery. It holds the parser, callback and showId until onPostExecute.
     */
    public static class OnWebTvShowDetailsAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        ShowDetailsParser showDetailsParser;
        OnWebTvShowDetailsCallback onWebTvShowDetailsCallback;
        int showId;

        public OnWebTvShowDetailsAsyncTask(Context mContext, ShowDetailsParser showDetailsParser, OnWebTvShowDetailsCallback onWebTvShowDetailsCallback, int showId) {
            this.showDetailsParser = showDetailsParser;
            this.onWebTvShowDetailsCallback = onWebTvShowDetailsCallback;
            this.mContext = mContext;
            this.showId = showId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            // Runs before the insert, after any earlier sync has finished.
            deleteWebTvShowDetail(showId);
            for (int i = 0; i < showDetailsParser.show.getGallery().size(); i++) {
                ShowWebGalleryTable showWebGalleryTable = new ShowWebGalleryTable();
                // Each row takes the showId carried by its gallery item, while the delete above
                // matched the task's showId.
                showWebGalleryTable.showId = showDetailsParser.show.getGallery().get(i).showId;
                if (showDetailsParser.show.getGallery().get(i).image != null) {
                    // Only spaces are replaced, so "set photo 1.jpg" becomes
                    // "set%20photo%201.jpg".
                    showWebGalleryTable.image = showDetailsParser.show.getGallery().get(i).image.replace(" ", "%20");
                } else {
                    showWebGalleryTable.image = "";
                }
                showWebGalleryTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after every gallery row has been saved.
            onWebTvShowDetailsCallback.onWebTvShowDetailsGalleryCallback();

        }
    }


}
