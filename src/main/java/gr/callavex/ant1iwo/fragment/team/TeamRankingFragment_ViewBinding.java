/*
 * Connects TeamRankingFragment's teamRankingRecyclerView field to the view with that id in the
 * inflated layout, and resets the field to null on unbind. A bound instance can be unbound only
 * one time.
 */
package gr.callavex.ant1iwo.fragment.team;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class TeamRankingFragment_ViewBinding implements Unbinder {
  private TeamRankingFragment target;

  @UiThread
  public TeamRankingFragment_ViewBinding(TeamRankingFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id; the quoted field name is used in the error
    // message.
    target.teamRankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.teamRankingRecyclerView, "field 'teamRankingRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRankingFragment target = this.target;
    // target is nulled before the field is cleared, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamRankingRecyclerView = null;
  }
}
