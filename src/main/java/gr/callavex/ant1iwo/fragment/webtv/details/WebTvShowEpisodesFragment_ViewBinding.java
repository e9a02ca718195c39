/*
 * Connects the four views of WebTvShowEpisodesFragment to an inflated layout and releases them
 * again. The constructor looks up each view by id in the source view and casts it to the field's
 * type, failing if a view is missing or has the wrong type. unbind nulls the same fields and works
 * only once per binding.
 */
package gr.callavex.ant1iwo.fragment.webtv.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class WebTvShowEpisodesFragment_ViewBinding implements Unbinder {
  private WebTvShowEpisodesFragment target;

  @UiThread
  public WebTvShowEpisodesFragment_ViewBinding(WebTvShowEpisodesFragment target, View source) {
    this.target = target;

    target.webTvEpisodesRecycleView = Utils.findRequiredViewAsType(source, R.id.webTvEpisodesRecycleView, "field 'webTvEpisodesRecycleView'", RecyclerView.class);
    target.counterEpisodesTextView = Utils.findRequiredViewAsType(source, R.id.counterEpisodesTextView, "field 'counterEpisodesTextView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvShowEpisodesFragment target = this.target;
    // After a first unbind, target is null, so a second call throws and the fields are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvEpisodesRecycleView = null;
    target.counterEpisodesTextView = null;
    target.emptyView = null;
    target.networkingProgressRelativeLayout = null;
  }
}
