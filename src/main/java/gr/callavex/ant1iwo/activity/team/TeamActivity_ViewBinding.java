/*
 * Attaches TeamActivity's toolbar, progress overlay and team list fields to the views with
 * matching ids in its window, and releases them again on unbind.
 */
package gr.callavex.ant1iwo.activity.team;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // With no source given, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or a view has another type, so a layout
    // mismatch fails at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.teamsRecycleView = Utils.findRequiredViewAsType(source, R.id.teamsRecycleView, "field 'teamsRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // A second unbind call fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binder holds no reference to the activity
    // afterwards.
    this.target = null;

    target.mToolBar = null;
    target.networkingProgressRelativeLayout = null;
    target.teamsRecycleView = null;
  }
}
