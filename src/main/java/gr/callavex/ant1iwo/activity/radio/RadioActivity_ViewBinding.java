/*
 * Connects RadioActivity's five annotated fields to views. Each id is looked up in the root view,
 * its type is checked, and the view is assigned to the activity's public field; unbind clears them
 * again. The one-argument constructor uses the window's decor view as root, so it needs
 * setContentView to have run. A missing or wrongly typed view fails at bind time, with the field
 * name in the message.
 */
package gr.callavex.ant1iwo.activity.radio;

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

public class RadioActivity_ViewBinding implements Unbinder {
  private RadioActivity target;

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.radioViewPager = Utils.findRequiredViewAsType(source, R.id.radioViewPager, "field 'radioViewPager'", ViewPager.class);
    target.calendarRadioGuideButton = Utils.findRequiredViewAsType(source, R.id.calendarRadioGuideButton, "field 'calendarRadioGuideButton'", FloatingActionButton.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivity target = this.target;
    // Unbinding works only once, because the target is cleared before the fields are. A second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.radioViewPager = null;
    target.calendarRadioGuideButton = null;
    target.networkingProgressRelativeLayout = null;
  }
}
