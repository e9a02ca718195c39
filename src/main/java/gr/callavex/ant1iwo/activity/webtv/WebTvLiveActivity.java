/*
 * Plays a live web TV stream in landscape without a title bar, after asking the presenter whether
 * playing is allowed. Without a network it shows the generic error and sends no request.
 * showWebTvLive either starts the video from the file the reply names, or hides the player and
 * shows a no-rights message.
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
import gr.callavex.ant1iwo.mvp.presenter.webTV.WebTvLivePresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvLiveView;
import gr.callavex.ant1iwo.network.parser.live.webtv.WebTvLiveParser;

public class WebTvLiveActivity extends BaseActivity<WebTvLivePresenter> implements WebTvLiveView{

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.webTvLiveVideoView)
    public VideoView webTvVideoView;
    @BindView(R.id.errorMessageTextView)
    public TextView errorMessageTextView;


    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout runs before setContentView because requestWindowFeature must be called before
        // any content is added, or Android throws.
        initLayout();
        setContentView(R.layout.layout_web_tv_live);
        setPresenter(new WebTvLivePresenter(this));
        ButterKnife.bind(this);
        // This step needs both the presenter and the bound views, so it comes last.
        checkNetworkServices();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch shows the controller whether or not it is showing, and false is returned in
        // every case, so the touch is not marked as consumed.
        if (mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.show();
            } else {
                mediaController.show();
            }
            return false;
        } else {
            return false;
        }

    }

    @Override
    public void showWebTvLive(WebTvLiveParser webTvLiveParser) {
        if(webTvLiveParser == null){
            showGenericError();
            return;
        }
        // A true mode lets the stream play; false hides the player and shows the no-rights text
        // instead.
        if (webTvLiveParser.getCurrent().getMode()) {
            webTvVideoView.setVisibility(View.VISIBLE);
            errorMessageTextView.setVisibility(View.GONE);
            initPlayer(webTvLiveParser.getCurrent().file);
        }else{
            webTvVideoView.setVisibility(View.GONE);
            errorMessageTextView.setVisibility(View.VISIBLE);
            errorMessageTextView.setText(getResources().getString(R.string.no_right_webTv));
        }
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
    //methods

    private void checkNetworkServices() {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().getWebTvLiveRight();
        } else {
            showGenericError();
        }
    }

    private void initPlayer(String url) {
        // The controller is created only here, so touches before a stream starts show nothing. It
        // is tied to the video view as player and anchor but not set on the view itself, which
        // leaves onTouchEvent to show it.
        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(webTvVideoView);
        mediaController.setAnchorView(webTvVideoView);
        webTvVideoView.setMediaController(null);
        webTvVideoView.setVideoURI(Uri.parse(url));
        webTvVideoView.start();
        webTvVideoView.requestFocus();
    }
}
