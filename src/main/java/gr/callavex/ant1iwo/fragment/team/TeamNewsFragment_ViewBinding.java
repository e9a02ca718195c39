/*
 * Connects TeamNewsFragment's teamNewsRecyclerView field to the view with that id in the inflated
 * layout, and clears the field on unbind. Each instance can be unbound once.
 */
package gr.callavex.ant1iwo.fragment.team;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class TeamNewsFragment_ViewBinding implements Unbinder {
  private TeamNewsFragment target;

  @UiThread
  public TeamNewsFragment_ViewBinding(TeamNewsFragment target, View source) {
    this.target = target;

    // Throws if source holds no view with this id; the quoted field name goes into the message.
    target.teamNewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.teamNewsRecyclerView, "field 'teamNewsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamNewsFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNewsRecyclerView = null;
  }
}
