/*
 * Wires HomeActivity's progress layout, toolbar and logo image to views found under a source view,
 * and sends taps on the logo to onClickedIconInToolbar through a debouncing listener. The binding
 * keeps both the activity and the logo view so that unbind can null every bound field and detach
 * the listener. unbind works only once.
 */
package gr.callavex.ant1iwo.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

/**
 * @see HomeActivity
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View logoActionBarImageView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The activity's decor view is the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    // The lookup throws an exception whose message names the field and the method if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.logoActionBarImageView, "field 'logoActionBarImageView' and method 'onClickedIconInToolbar'");
    target.logoActionBarImageView = Utils.castView(view, R.id.logoActionBarImageView, "field 'logoActionBarImageView'", ImageView.class);
    // Kept here so unbind can still reach the view and remove its listener after the activity's
    // field has been cleared.
    logoActionBarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedIconInToolbar();
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any repeat call fails at the check above.
    this.target = null;

    target.networkingProgressRelativeLayout = null;
    target.logoActionBarImageView = null;
    target.mToolBar = null;

    logoActionBarImageView.setOnClickListener(null);
    logoActionBarImageView = null;
  }
}
