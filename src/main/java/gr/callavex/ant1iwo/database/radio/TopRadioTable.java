/*
 * Stores the parsed top list of audio entries and tracks which one is playing. syncTopStation
 * starts a task that empties the table, saves each parsed entry with isPlaying 1 and then calls
 * onRadioTopSuccessCallback on the UI thread. isPlaying uses 0 for the playing entry and 1 for the
 * rest. restoreAudioFileDatabase sets every row back to 1, and setPlayingAudioRadio sets one row
 * to 0.
 */
package gr.callavex.ant1iwo.database.radio;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.radio.OnRadioCallback;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.Top;

import java.util.List;

public class TopRadioTable extends Model {


    @Column(name = "title")
    public String title;

    /**
     * Taken from the parsed entry's getPosition and used to sort getTopRadio.
     */
    @Column(name = "position")
    public long position;

    @Column(name = "artist")
    public String artist;

    /**
     * Audio address with spaces replaced by %20, or "" when the parsed file is null.
     */
    @Column(name = "file")
    public String file;

    /**
     * 0 marks the playing entry, 1 every other one.
     */
    @Column(name = "isPlaying")
    public int isPlaying;

    public static void syncTopStation(Context context, RadioParser parser, OnRadioCallback callback) {
        new OnSyncStationAsyncTask(context, parser, callback).execute("");
    }


    public static void deleteTopStation() {
        new Delete().from(TopRadioTable.class).execute();
    }


    /**
     * Sorted ascending by position, so stored positions 3, 1, 2 come back as 1, 2, 3.
     */
    public static List<TopRadioTable> getTopRadio() {
        Select select = new Select();
        List<TopRadioTable> topRadios = select
                .from(TopRadioTable.class)
                .orderBy("position ASC")
                .execute();
        return topRadios;
    }


    /**
     * Saves each row one at a time on the calling thread; an empty table leaves nothing to do.
     */
    public static void  restoreAudioFileDatabase() {
        List<TopRadioTable> topRadios = getTopRadio();
        if (topRadios != null) {
            for (int index = 0; index < topRadios.size(); index++) {
                topRadios.get(index).isPlaying = 1;
                topRadios.get(index).save();
            }
        }
    }

    /**
     * Changes only the given row and does not reset the others, so calling
     * restoreAudioFileDatabase first keeps a single row at 0. The argument must not be null.
     */
    public static void setPlayingAudioRadio(TopRadioTable topRadioTable) {
        topRadioTable.isPlaying = 0;
        topRadioTable.save();
    }

    public static class OnSyncStationAsyncTask extends AsyncTask<String, String, String> {

        OnRadioCallback onRadioCallback;
        RadioParser radioParser;
        Context mContext;

        public OnSyncStationAsyncTask(Context context, RadioParser radioParser, OnRadioCallback onRadioCallback) {
            this.mContext = context;
            this.radioParser = radioParser;
            this.onRadioCallback = onRadioCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // Runs before the new entries are saved, on the task's serial background thread, so
            // it never falls between an earlier sync's saves.
            deleteTopStation();

            for (int i = 0; i < radioParser.getTop().size(); i++) {
                TopRadioTable topRadioTable = new TopRadioTable();
                topRadioTable.position = radioParser.getTop().get(i).getPosition();
                // Every freshly synced entry starts as not playing, so any earlier playing mark is
                // lost on sync.
                topRadioTable.isPlaying = 1;

                if (radioParser.getTop().get(i).artist != null) {
                    topRadioTable.artist = radioParser.getTop().get(i).artist;
                } else {
                    topRadioTable.artist = "";
                }

                if (radioParser.getTop().get(i).title != null) {
                    topRadioTable.title = radioParser.getTop().get(i).title;
                } else {
                    topRadioTable.title = "";
                }

                if (radioParser.getTop().get(i).file != null) {
                    topRadioTable.file = radioParser.getTop().get(i).file.replace(" ","%20");
                } else {
                    topRadioTable.file = "";
                }

                topRadioTable.save();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Called on the UI thread once all entries are saved; the callback must not be null.
            onRadioCallback.onRadioTopSuccessCallback();

        }
    }

}
