/*
 * Binds WebTvShowActivity's fields to views under a root view and clears them again: either
 * constructor sets the toolbar, show list and progress layout fields, and unbind nulls them, so
 * the activity must not use those fields after unbind.
 */
package gr.callavex.ant1iwo.activity.webtv;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

/**
 * Looks up the three views of WebTvShowActivity by id. findRequiredViewAsType throws if one is
 * missing or has another type.
 */
public class WebTvShowActivity_ViewBinding implements Unbinder {
  private WebTvShowActivity target;

  @UiThread
  public WebTvShowActivity_ViewBinding(WebTvShowActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTvShowActivity_ViewBinding(WebTvShowActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.webTvShowsRecyclerView = Utils.findRequiredViewAsType(source, R.id.webTvShowsRecyclerView, "field 'webTvShowsRecyclerView'", RecyclerView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.mToolBar = null;
    target.webTvShowsRecyclerView = null;
    target.networkingProgressRelativeLayout = null;
  }
}
