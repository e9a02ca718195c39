/*
 * Connects RadioCategoryFragment's radioCategoryRecycleView field to the view with that id, and
 * disconnects it again. The constructor looks the view up under the given root, and Butter Knife's
 * findRequiredViewAsType throws if the view is missing or has the wrong type. unbind nulls both
 * the field and the target reference.
 */
package gr.callavex.ant1iwo.fragment.radio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class RadioCategoryFragment_ViewBinding implements Unbinder {
  private RadioCategoryFragment target;

  @UiThread
  public RadioCategoryFragment_ViewBinding(RadioCategoryFragment target, View source) {
    this.target = target;

    target.radioCategoryRecycleView = Utils.findRequiredViewAsType(source, R.id.radioCategoryRecycleView, "field 'radioCategoryRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioCategoryFragment target = this.target;
    // Makes unbinding one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioCategoryRecycleView = null;
  }
}
