/*
 * Connects RadioGuideFragment's radioProgramRecycleView and dateTextView fields to the views with
 * those ids, and disconnects them again. The constructor finds both views under the given root,
 * and each lookup throws if the view is missing or has the wrong type. unbind nulls both fields
 * and the target reference.
 */
package gr.callavex.ant1iwo.fragment.radio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class RadioGuideFragment_ViewBinding implements Unbinder {
  private RadioGuideFragment target;

  @UiThread
  public RadioGuideFragment_ViewBinding(RadioGuideFragment target, View source) {
    this.target = target;

    target.radioProgramRecycleView = Utils.findRequiredViewAsType(source, R.id.radioProgramRecycleView, "field 'radioProgramRecycleView'", RecyclerView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioGuideFragment target = this.target;
    // Makes unbinding one-shot: a second call finds target already null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioProgramRecycleView = null;
    target.dateTextView = null;
  }
}
