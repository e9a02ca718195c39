/*
 * Binds the four views TeamDetailsActivity reads from its layout into the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any root it is given. Each lookup is required, so a missing id or
 * a view of the wrong class throws at construction instead of leaving a field null.
 */
package gr.callavex.ant1iwo.activity.team;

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

public class TeamDetailsActivity_ViewBinding implements Unbinder {
  private TeamDetailsActivity target;

  @UiThread
  public TeamDetailsActivity_ViewBinding(TeamDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailsActivity_ViewBinding(TeamDetailsActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.teamViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'teamViewPager'", ViewPager.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailsActivity target = this.target;
    // Target is set to null on the first call, so a second unbind throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.teamViewPager = null;
    target.networkingProgressRelativeLayout = null;
  }
}
