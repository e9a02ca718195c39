/*
 * Looks up the five views WebTvActivity uses, including the calendar button and the pager, and
 * writes them to its public fields; unbind clears them again. The constructor that takes only the
 * activity searches its whole window through the decor view. A required lookup that finds no view,
 * or a view of the wrong class, throws, so the activity is never left holding one of these fields
 * as null before unbind.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.ui.tabs.PagerSlidingTabStrip;

public class WebTvActivity_ViewBinding implements Unbinder {
  private WebTvActivity target;

  @UiThread
  public WebTvActivity_ViewBinding(WebTvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebTvActivity_ViewBinding(WebTvActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.webTvViewPager = Utils.findRequiredViewAsType(source, R.id.webTvViewPager, "field 'webTvViewPager'", ViewPager.class);
    target.calendarTvGuideButton = Utils.findRequiredViewAsType(source, R.id.calendarTvGuideButton, "field 'calendarTvGuideButton'", FloatingActionButton.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvActivity target = this.target;
    // Target is set to null here first, so calling unbind twice throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.webTvViewPager = null;
    target.calendarTvGuideButton = null;
    target.networkingProgressRelativeLayout = null;
  }
}
