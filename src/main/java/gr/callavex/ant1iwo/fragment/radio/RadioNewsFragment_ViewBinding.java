/*
 * Binds the news RecyclerView of a RadioNewsFragment from its inflated layout and clears it on
 * unbind; a second unbind call throws because target is already null.
 */
package gr.callavex.ant1iwo.fragment.radio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class RadioNewsFragment_ViewBinding implements Unbinder {
  private RadioNewsFragment target;

  @UiThread
  public RadioNewsFragment_ViewBinding(RadioNewsFragment target, View source) {
    this.target = target;

    // Throws if radioNewsRecyclerView is absent from source or is not a RecyclerView.
    target.radioNewsRecyclerView = Utils.findRequiredViewAsType(source, R.id.radioNewsRecyclerView, "field 'radioNewsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioNewsRecyclerView = null;
  }
}
