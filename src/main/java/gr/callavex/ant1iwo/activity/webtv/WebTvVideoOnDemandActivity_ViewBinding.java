/*
 * Finds the video view, the networking progress layout and the error message text view in a source
 * view and assigns them to the matching fields of the activity, then sets those fields back to
 * null on unbind. The one-argument constructor searches the window's decor view, so the activity's
 * layout has to be set before binding.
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

public class WebTvVideoOnDemandActivity_ViewBinding implements Unbinder {
  private WebTvVideoOnDemandActivity target;

  @UiThread
  public WebTvVideoOnDemandActivity_ViewBinding(WebTvVideoOnDemandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTvVideoOnDemandActivity_ViewBinding(WebTvVideoOnDemandActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, so a layout missing any of these views fails here.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.errorMessageTextView, "field 'errorMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvVideoOnDemandActivity target = this.target;
    // Because target is cleared first, a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.networkingProgressRelativeLayout = null;
    target.errorMessageTextView = null;
  }
}
