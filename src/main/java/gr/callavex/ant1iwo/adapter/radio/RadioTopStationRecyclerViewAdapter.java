/*
 * Shows a header view followed by one row per top radio entry, and streams an entry's audio file
 * through a single MediaPlayer owned by the adapter. Tapping a row's button checks the network and
 * clears the stored playing state through TopRadioTable. It then either starts the tapped entry,
 * marking it with setPlayingAudioRadio and preparing the stream asynchronously, or stops the
 * player when the same row is tapped while audio plays. onPrepared starts playback, and both
 * completion and error reset the player and the stored state, then redraw every row.
 * releaseAudioMediaPlayer frees the player, and nothing recreates it afterwards.
 */
package gr.callavex.ant1iwo.adapter.radio;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.radio.TopRadioTable;

import java.util.List;

import timber.log.Timber;

public class RadioTopStationRecyclerViewAdapter extends RecyclerView.Adapter<RadioTopStationRecyclerViewAdapter.ViewHolder> implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Held by reference; because position 0 is the header, the row at adapter position p shows
     * list index p - 1.
     */
    private List<TopRadioTable> topRadioList;
    /**
     * One player serves every row, so starting a new entry always goes through
     * restoreAudioMediaPlayer first to return it to the idle state.
     */
    private MediaPlayer audioMediaPlayer;
    private Context mContext;

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private View header;
    /**
     * Starts at 0, the header's position, so the first tap on any row takes the "other track"
     * branch.
     */
    private int mCurrentPosition;

    public RadioTopStationRecyclerViewAdapter(Context mContext, View header, List<TopRadioTable> topRadioList) {
        this.mContext = mContext;
        this.header = header;
        this.topRadioList = topRadioList;
        audioMediaPlayer = new MediaPlayer();
        audioMediaPlayer.setOnCompletionListener(this);
        audioMediaPlayer.setOnErrorListener(this);
        audioMediaPlayer.setOnPreparedListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view supplied by the caller is wrapped as-is rather than inflated.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new ViewHolder(header);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio_top_station, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The header has no data to bind; its content comes from whoever built the view.
        if (isHeader(position)) {
            Timber.d("Header");
        } else {
            // With a list of three entries, adapter position 1 reads index 0 and position 3 reads
            // index 2.
            holder.topCounterTextView.setText(String.valueOf(topRadioList.get(position - 1).position));
            holder.radioTitleTextView.setText(String.valueOf(topRadioList.get(position - 1).title));
            holder.radioArtistTextView.setText(String.valueOf(topRadioList.get(position - 1).artist));
            // A non-zero isPlaying flag selects the ic_play_sms image; zero selects the platform
            // pause drawable.
            if (topRadioList.get(position - 1).isPlaying != 0) {
                holder.playRadioImageButton.setImageResource(R.mipmap.ic_play_sms);
            } else {
                holder.playRadioImageButton.setImageResource(android.R.drawable.ic_media_pause);
            }
            holder.playRadioImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network only a snackbar is shown, and neither the player nor the
                    // stored state is touched.
                    if (Ant1AppUtils.isNetworkAvailable(mContext)) {
                        // The stored playing state is cleared before any entry is marked,
                        // including when the tap only stops playback.
                        TopRadioTable.restoreAudioFileDatabase();
                        // getAdapterPosition is read at click time instead of the captured bind
                        // position, so the tapped row is resolved even after the list has shifted.
                        if (mCurrentPosition != holder.getAdapterPosition()) {
                            //When want to play other track and is playing another
                            restoreAudioMediaPlayer();
                            TopRadioTable.setPlayingAudioRadio(topRadioList.get(holder.getAdapterPosition() - 1));
                            playAudioMediaPlayer(topRadioList.get(holder.getAdapterPosition() - 1).file);
                        } else {
                            // Same row tapped again: the tap toggles between starting and
                            // stopping.
                            if (!audioMediaPlayer.isPlaying()) {
                                //When Play button pressed
                                TopRadioTable.setPlayingAudioRadio(topRadioList.get(holder.getAdapterPosition() - 1));
                                playAudioMediaPlayer(topRadioList.get(holder.getAdapterPosition() - 1).file);
                            } else {
                                //When Stop button pressed
                                restoreAudioMediaPlayer();
                            }
                        }
                        //set Current Position to the Adapter Position, so the next tap compares
                        // against this one. It is read before notifyDataSetChanged, after which the
                        // holder has no adapter position until the next layout.
                        mCurrentPosition = holder.getAdapterPosition();
                        // All rows are redrawn so every play/pause icon reflects the new state.
                        notifyDataSetChanged();
                    } else {
                        SnackbarManager.show(
                                Snackbar.with(mContext)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                                        .type(SnackbarType.MULTI_LINE)
                                        .animation(false)
                                        .text(mContext.getResources().getString(R.string.no_internet))
                        );
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty list still yields a count of 1.
        return topRadioList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so the header type appears exactly once.
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Also wraps the header view; its view fields are only read for item rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageButton playRadioImageButton;
        public TextView topCounterTextView;
        public TextView radioTitleTextView;
        public TextView radioArtistTextView;

        public ViewHolder(View v) {
            super(v);
            playRadioImageButton = (ImageButton) v.findViewById(R.id.playImageButton);
            topCounterTextView = (TextView) v.findViewById(R.id.counterTextView);
            radioTitleTextView = (TextView) v.findViewById(R.id.radioTitleTextView);
            radioArtistTextView = (TextView) v.findViewById(R.id.radioSongerTextView);
        }
    }

    /*
        Media Player
     */
    public void playAudioMediaPlayer(String fileUrl) {
        // setDataSource only succeeds on an idle player, which the reset in
        // restoreAudioMediaPlayer provides.
        try {
            audioMediaPlayer.setDataSource(fileUrl); // setup song URL as the mediaplayer data source
            audioMediaPlayer.prepareAsync(); // you must call this method after setup the datasource in setDataSource method. After calling prepare() the instance of MediaPlayer starts load data from URL to internal buffer.
        } catch (Exception e) {
            // Any failure, such as a player that is not idle, is only logged, and playback does
            // not start.
            Timber.e("Cannot staring to stream the audio because: " + e.toString());
        }
    }

    public void restoreAudioMediaPlayer() {
        // stop is skipped when nothing plays, but reset runs either way.
        if (audioMediaPlayer != null) {
            if (audioMediaPlayer.isPlaying()) {
                audioMediaPlayer.stop();
            }
            // reset also after completion or error so a new data source can be set
            audioMediaPlayer.reset();
        }
    }

    public void releaseAudioMediaPlayer() {
        if (audioMediaPlayer != null) {
            // After release this instance cannot be prepared again, and restoreAudioMediaPlayer
            // would still call into it because the field is not nulled.
            audioMediaPlayer.release();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SnackbarManager.show(
                Snackbar.with(mContext)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(mContext.getResources().getString(R.string.error_media_player))
        );
        // The player is reset before the rows are redrawn, so the redraw reads the cleared state.
        restoreAudioMediaPlayer();
        TopRadioTable.restoreAudioFileDatabase();
        notifyDataSetChanged();
        // Returning false leaves the error unhandled, so MediaPlayer also invokes onCompletion
        // afterwards.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once prepareAsync finishes buffering, so the UI thread never waits on the network.
        mp.start(); // starting mediaplayer
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Same cleanup as in onError, so every row drops back to its idle icon when the stream
        // ends.
        restoreAudioMediaPlayer();
        TopRadioTable.restoreAudioFileDatabase();
        notifyDataSetChanged();
    }

    /**
     * Return {@code true} if the specified position is a header
     * view type.
     */
    public boolean isHeader(int position) {
        // Position 0 is reserved for the header.
        return position == 0;
    }
}
