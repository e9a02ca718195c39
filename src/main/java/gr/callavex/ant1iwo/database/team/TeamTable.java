/*
 * Mirrors a parsed team list into a local ActiveAndroid table and reads it back. syncTeams starts
 * a background task that empties the table and saves one row per parsed team, storing null text as
 * empty strings. Once every row is saved, the task calls the callback on the main thread. The
 * static queries return the stored rows ordered by _id or by position, or a single row by _id.
 */
package gr.callavex.ant1iwo.database.team;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.team.OnTeamCallback;
import gr.callavex.ant1iwo.network.parser.team.TeamParser;

import java.util.List;

public class TeamTable extends Model {

    @Column(name = "_id")
    public long id;

    @Column(name = "matches")
    public long matches;

    @Column(name = "ranking")
    public long ranking;

    @Column(name = "position")
    public long position;

    @Column(name = "name")
    public String name;

    @Column(name = "logo")
    public String logo;

    /**
     * The "" passed to execute is never read by doInBackground. A new task is built on each call
     * because an AsyncTask instance can run only once.
     */
    public static void syncTeams(Context context, TeamParser teamParser, OnTeamCallback onTeamCallback) {
        new OnTeamAsyncTask(context, teamParser, onTeamCallback).execute("");
    }

    /**
     * Has no where clause, so it removes every stored team.
     */
    public static void deleteTeams() {
        new Delete().from(TeamTable.class).execute();
    }

    /**
     * Returns rows in ascending _id order; an empty table gives an empty list.
     */
    public static List<TeamTable> getTeams() {
        return new Select().distinct().from(TeamTable.class).orderBy("_id ASC").execute();
    }

    /**
     * Matches on the stored _id column, with the id bound as a string argument; executeSingle
     * returns null when no team has that _id.
     */
    public static TeamTable getTeamByCategory(long id) {
        return new Select().distinct().from(TeamTable.class).where("_id = ?", String.valueOf(id)).executeSingle();

    }

    /**
     * Returns the same rows as getTeams, ordered by the position copied from the parser, lowest
     * first.
     */
    public static List<TeamTable> getRankingTeams() {
        return new Select().distinct().from(TeamTable.class).orderBy("position ASC").execute();
    }


    public static class OnTeamAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;
        TeamParser teamParser;
        OnTeamCallback onTeamCallback;

        public OnTeamAsyncTask(Context mContext, TeamParser teamParser, OnTeamCallback onTeamCallback) {
            this.teamParser = teamParser;
            this.onTeamCallback = onTeamCallback;
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            // Runs before the new teams are saved, on the task's serial background thread, so no
            // old team, even one an earlier sync is still saving, survives into the new list.
            deleteTeams();
            // The size is re-read on every pass. An empty list saves nothing, leaves the table
            // empty after the delete, and still reaches the callback.
            for (int i = 0; i < teamParser.getTeams().size(); i++) {
                TeamTable teamTable = new TeamTable();
                teamTable.id = teamParser.getTeams().get(i).id;
                teamTable.matches = teamParser.getTeams().get(i).matches;
                teamTable.ranking = teamParser.getTeams().get(i).ranking;
                teamTable.position = teamParser.getTeams().get(i).position;
                if (teamParser.getTeams().get(i).name != null) {
                    teamTable.name = teamParser.getTeams().get(i).name;
                } else {
                    // A null name is saved as "", so no row saved here has a null name.
                    teamTable.name = "";
                }
                if (teamParser.getTeams().get(i).logo != null) {
                    // Only spaces are replaced with %20, so "club logo.png" becomes
                    // "club%20logo.png"; every other character is kept as it is.
                    teamTable.logo = teamParser.getTeams().get(i).logo.replace(" ", "%20");
                } else {
                    teamTable.logo = "";
                }
                teamTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after every row has been saved, so the callback can read the
            // full new list at once.
            onTeamCallback.onTeamSuccessCallback();

        }
    }

}
