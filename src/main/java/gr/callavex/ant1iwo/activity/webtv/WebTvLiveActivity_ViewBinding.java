/*
 * Finds the video view, progress overlay and error text of WebTvLiveActivity and stores them in
 * its fields, then clears them on unbind. Each lookup is required, so a missing or wrongly typed
 * view throws when binding. The activity binds after setContentView, so the decor view already
 * holds the layout.
 */
package gr.callavex.ant1iwo.activity.webtv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class WebTvLiveActivity_ViewBinding implements Unbinder {
  private WebTvLiveActivity target;

  @UiThread
  public WebTvLiveActivity_ViewBinding(WebTvLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTvLiveActivity_ViewBinding(WebTvLiveActivity target, View source) {
    this.target = target;

    target.webTvVideoView = Utils.findRequiredViewAsType(source, R.id.webTvLiveVideoView, "field 'webTvVideoView'", VideoView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.errorMessageTextView, "field 'errorMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvLiveActivity target = this.target;
    // A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvVideoView = null;
    target.networkingProgressRelativeLayout = null;
    target.errorMessageTextView = null;
  }
}
