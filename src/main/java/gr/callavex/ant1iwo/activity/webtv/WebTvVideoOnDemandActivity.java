/*
 * Plays one episode in landscape with the platform VideoView. onCreate reads two ids from the
 * extras and, when online, asks the presenter whether the stream for videoStreamingId can be
 * played; showAvailability then asks for the URL of video, and showEpisode starts playback. Both
 * not-available answers put the not-available text in place of the video; offline,
 * showGenericError is called and nothing is requested.
 */
package gr.callavex.ant1iwo.activity.webtv;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.mvp.presenter.webTV.WebTvVideoOnDemandPresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvVideoOnDemandView;

/**
 * Plays one episode on demand: it asks whether the episode's stream is available, then for its
 * tokenized URL, and plays it, or shows the not-available message.
 */
public class WebTvVideoOnDemandActivity extends BaseActivity<WebTvVideoOnDemandPresenter> implements WebTvVideoOnDemandView {

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.errorMessageTextView)
    public TextView errorMessageTextView;

    private MediaController mediaController;
    /**
     * The two ids have different jobs: videoStreamingId is checked for availability, and video is
     * used to ask for the URL; both stay 0 without extras.
     */
    private long video;
    private long videoStreamingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature is only allowed before content is added, so initLayout runs before
        // setContentView.
        initLayout();
        setContentView(R.layout.layout_web_tv_video_on_demand);
        setPresenter(new WebTvVideoOnDemandPresenter(this));
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            video = bundle.getLong(getString(R.string.video));
            videoStreamingId = bundle.getLong(getString(R.string.videoId));
        }
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().getCheckAvailableDemand(videoStreamingId);
        } else {
            showGenericError();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller exists only after showEpisode, so a touch before that does nothing;
        // returning false leaves the event unconsumed.
        if (mediaController != null) {
            mediaController.show();
        }
        return false;
    }

    @Override
    public void initLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAvailability() {
        getPresenter().getVideoUrl(String.valueOf(video));
    }

    @Override
    public void showNotAvailable() {
        showMessage();
    }

    @Override
    public void showEpisodeNotAvailable() {
        showMessage();
    }

    @Override
    public void showEpisode(final String url) {
        videoView.setVisibility(View.VISIBLE);
        errorMessageTextView.setVisibility(View.GONE);
        // The controller is anchored to the video but the VideoView is given no controller (null),
        // so it appears only when onTouchEvent calls show.
        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(null);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        videoView.requestFocus();
    }

    /**
     * Hides the video and shows the fixed not-available text; both not-available answers use it.
     */
    private void showMessage() {
        videoView.setVisibility(View.GONE);
        errorMessageTextView.setVisibility(View.VISIBLE);
        errorMessageTextView.setText(getResources().getString(R.string.video_not_available));
    }
}
