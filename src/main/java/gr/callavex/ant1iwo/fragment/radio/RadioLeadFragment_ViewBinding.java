/*
 * Connects RadioLeadFragment's radioRecycleView field to the view with that id, and disconnects it
 * again. The constructor finds the view under the given root and throws if it is missing or of
 * another type. unbind nulls the field and the target reference.
 */
package gr.callavex.ant1iwo.fragment.radio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class RadioLeadFragment_ViewBinding implements Unbinder {
  private RadioLeadFragment target;

  @UiThread
  public RadioLeadFragment_ViewBinding(RadioLeadFragment target, View source) {
    this.target = target;

    target.radioRecycleView = Utils.findRequiredViewAsType(source, R.id.radioRecycleView, "field 'radioRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioLeadFragment target = this.target;
    // Makes unbinding one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioRecycleView = null;
  }
}
