/*
 * Caches the episodes of one web TV show at a time. syncEpisodesPerShow runs a background task
 * that deletes the stored episodes for the given showId and saves one row per parsed episode
 * tagged with that showId. It then calls the episodes callback on the main thread.
 * getShowDetailEpisodes reads a show's episodes back with the newest first, and a sync for one
 * show leaves other shows' episodes in place.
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

public class ShowWebEpisodeTable extends Model {

    @Column(name = "_id")
    public long id;

    @Column(name = "videoStreamingId")
    public long videoStreamingId;

    @Column(name = "description")
    public String description;

    @Column(name = "firstAirDate")
    public long firstAirDate;

    @Column(name = "season")
    public long season;

    @Column(name = "number")
    public long number;

    /**
     * Set from the task's showId argument, not from the parsed episode. That keeps it the same
     * value that the delete and the read filter on.
     */
    @Column(name = "showId")
    public long showId;

    /**
     * Holds the id of the episode's first video, or -1 when the parsed episode has no video list
     * or an empty one.
     */
    @Column(name = "video")
    public long video;

    /**
     * showId arrives as an int; it is stored in a long column and queried as a string.
     */
    public static void syncEpisodesPerShow(Context context, ShowDetailsParser showDetailsParser, OnWebTvShowDetailsCallback onWebTvShowDetailsCallback, int showId) {
        new OnWebTvShowDetailsAsyncTask(context, showDetailsParser, onWebTvShowDetailsCallback, showId).execute("");
    }

    /**
     * Removes only the rows of the given show.
     */
    public static void deleteWebTvShowDetail(long showId) {
        new Delete().from(ShowWebEpisodeTable.class).where("showId = ?", String.valueOf(showId)).execute();
    }

    /**
     * groupBy("_id") returns one row per episode _id even if several stored rows share it. The
     * result is then ordered by firstAirDate, latest first.
     */
    public static List<ShowWebEpisodeTable> getShowDetailEpisodes(long showId) {
        return new Select().from(ShowWebEpisodeTable.class).where("showId = ?", String.valueOf(showId)).groupBy("_id").orderBy("firstAirDate DESC").execute();
    }

    /**
     * Saves the episode list of one show. The task holds the parser, callback and showId until
     * onPostExecute.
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
            deleteWebTvShowDetail(showId);
            // An empty episode list removes the show's rows, saves nothing, and still fires the
            // callback.
            for (int i = 0; i < showDetailsParser.show.getEpisodes().size(); i++) {
                ShowWebEpisodeTable showEpisodeTable = new ShowWebEpisodeTable();
                showEpisodeTable.id = showDetailsParser.show.getEpisodes().get(i).id;
                showEpisodeTable.videoStreamingId = showDetailsParser.show.getEpisodes().get(i).videoStreamingId;
                showEpisodeTable.number = showDetailsParser.show.getEpisodes().get(i).number;
                showEpisodeTable.season = showDetailsParser.show.getEpisodes().get(i).season;
                showEpisodeTable.firstAirDate = showDetailsParser.show.getEpisodes().get(i).firstAirDate;
                showEpisodeTable.showId = showId;
                // A null description is stored as "".
                if (showDetailsParser.show.getEpisodes().get(i).description != null) {
                    showEpisodeTable.description = showDetailsParser.show.getEpisodes().get(i).description;
                } else {
                    showEpisodeTable.description = "";
                }
                // Only the first entry of the video list is kept. Videos with ids 12 and 15 give
                // video = 12, while a null or empty list gives -1.
                if (showDetailsParser.show.getEpisodes().get(i).video != null) {
                    if (showDetailsParser.show.getEpisodes().get(i).video.size() > 0) {
                        showEpisodeTable.video = showDetailsParser.show.getEpisodes().get(i).video.get(0).getVideoID();
                    } else {
                        showEpisodeTable.video = -1;
                    }
                } else {
                    showEpisodeTable.video = -1;
                }
                showEpisodeTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after every episode row has been saved.
            onWebTvShowDetailsCallback.onWebTvShowDetailsEpisodesCallback();

        }
    }

}
