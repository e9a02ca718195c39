/*
 * Binds WebTvShowDetailsActivity's fields to views under a root view and clears them again: either
 * constructor sets the toolbar, tab strip, pager and progress layout fields, and unbind nulls
 * them, so the activity must not use those fields after unbind.
 */
package gr.callavex.ant1iwo.activity.webtv;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.ui.tabs.PagerSlidingTabStrip;

/**
 * Looks up the four views of WebTvShowDetailsActivity by id. findRequiredViewAsType throws if one
 * is missing or has another type.
 */
public class WebTvShowDetailsActivity_ViewBinding implements Unbinder {
  private WebTvShowDetailsActivity target;

  @UiThread
  public WebTvShowDetailsActivity_ViewBinding(WebTvShowDetailsActivity target) {
    // The root is the window's decor view, so the content view must be set before this runs or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTvShowDetailsActivity_ViewBinding(WebTvShowDetailsActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    // The quoted field name only goes into the exception message when the view is missing or has
    // another type.
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.showViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'showViewPager'", ViewPager.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvShowDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of nulling the fields twice.
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.showViewPager = null;
    target.networkingProgressRelativeLayout = null;
  }
}
