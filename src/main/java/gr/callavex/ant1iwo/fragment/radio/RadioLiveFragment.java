package gr.callavex.ant1iwo.fragment.radio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Fragment that manages the live radio player
 */
public class RadioLiveFragment extends BaseFragment
        implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Loading indicator. It is shown while the stream prepares and hidden once it is prepared or
     * fails.
     */
    private ProgressBar networkingProgressBar;
    private ImageButton mPlayPause;
    /**
     * Created in initLayout, so it is null until onCreateView has run. isPlaying() checks for
     * that; the play/pause toggle does not.
     */
    public MediaPlayer mMediaPlayer;

    /**
     * Constructor
     */
    public RadioLiveFragment() {
    }

    /**
     * onCreate lifecycle method
     *
     * @param savedInstanceState The saved instance bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onCreateView lifecycle method
     *
     * @param inflater           The inflater
     * @param container          The container
     * @param savedInstanceState The saved instance bundle
     * @return The view
     */
    @Override
    public View onCreateView(
            @NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.layout_radio_live, container, false);
        initLayout(baseView);
        return baseView;
    }

    /**
     * Initializes the fragment layout
     */
    private void initLayout(View view) {
        mPlayPause = (ImageButton) view.findViewById(R.id.play_pause);
        mPlayPause.setEnabled(true);
        mPlayPause.setOnClickListener(mButtonListener);
        mPlayPause.setImageResource(R.mipmap.ic_play_arrow_black_36dp);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getBaseActivity().getResources().getString(R.string.ant1_live_radio));
        TextView artist = (TextView) view.findViewById(R.id.artist);
        artist.setText(getBaseActivity().getResources().getString(R.string.app_name));
        ImageView albumArt = (ImageView) view.findViewById(R.id.album_art);
        albumArt.setImageResource(R.mipmap.ic_launcher);

        networkingProgressBar = (ProgressBar) view.findViewById(R.id.networkingProgress);
        // Create the media player and register its listeners
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is created with the view, so it is released with it.
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            networkingProgressBar.setVisibility(View.GONE);
            mPlayPause.setVisibility(View.VISIBLE);
            mPlayPause.setImageResource(R.mipmap.ic_play_arrow_black_36dp);
            // The error arrives asynchronously, when the host activity may already be gone or
            // finishing. The cast assumes the host is HomeActivity.
            if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
                // call hide view in homeActivity
                ((HomeActivity) getBaseActivity()).hideRadioLiveFragment();
                SnackbarManager.show(Snackbar.with(getBaseActivity())
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.generic_error)));
            }
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completed player takes a new data source only after a reset.
        mp.reset();
        if (getBaseActivity() != null) {
            // call hide view in homeActivity
            ((HomeActivity) getBaseActivity()).hideRadioLiveFragment();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Handle the on prepared listener
        mPlayPause.setImageResource(R.mipmap.ic_pause_black_36dp);
        mPlayPause.setVisibility(View.VISIBLE);
        networkingProgressBar.setVisibility(View.GONE);
        mp.start();
        trackScreen(getResources().getString(R.string.radio_live_screen));
    }

    /**
     * The reset listener handler
     */
    private View.OnClickListener mButtonListener = view -> resetAudioMediaPlayer();

    /**
     * Toggles playback of the media player
     */
    public void resetAudioMediaPlayer() {
        // Play/Pause/Resume the media
        if (!mMediaPlayer.isPlaying()) {
            playMedia();
        } else {
            pauseMedia();
        }
    }

    /**
     * Returns if the media player is playing
     */
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * Start the player method
     */
    private void playMedia() {
        /* Start mediaPlayer */
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        try {
            // The button stays hidden until onPrepared or onError shows it again, which blocks a
            // second tap while preparing.
            networkingProgressBar.setVisibility(View.VISIBLE);
            mPlayPause.setVisibility(View.GONE);
            mMediaPlayer.setDataSource("http://radio-stream.example/live/icecast.audio");
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Timber.e("Error with encoding of the RADIO URL");
            networkingProgressBar.setVisibility(View.GONE);
            mPlayPause.setVisibility(View.VISIBLE);
            if (getBaseActivity() != null) {
                ((HomeActivity) getBaseActivity()).hideRadioLiveFragment();
            }
        }
    }

    /**
     * Stops the media player and hides the fragment
     */
    private void pauseMedia() {
        /* Pause mediaPlayer */
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        mPlayPause.setImageResource(R.mipmap.ic_play_arrow_black_36dp);
        ((HomeActivity) getBaseActivity()).hideRadioLiveFragment();
    }
}
