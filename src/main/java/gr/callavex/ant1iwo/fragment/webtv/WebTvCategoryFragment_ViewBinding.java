/*
 * Connects WebTvCategoryFragment's webTvCategoryRecycleView field to the view with that id in the
 * inflated layout, and clears it on unbind. An instance supports a single unbind; after that the
 * target reference is gone.
 */
package gr.callavex.ant1iwo.fragment.webtv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class WebTvCategoryFragment_ViewBinding implements Unbinder {
  private WebTvCategoryFragment target;

  @UiThread
  public WebTvCategoryFragment_ViewBinding(WebTvCategoryFragment target, View source) {
    this.target = target;

    // Throws if source lacks a view with this id; the quoted field name appears in the error
    // message.
    target.webTvCategoryRecycleView = Utils.findRequiredViewAsType(source, R.id.webTvCategoryRecycleView, "field 'webTvCategoryRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvCategoryFragment target = this.target;
    // The target is dropped before the field is cleared, so a repeated unbind throws here rather
    // than touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvCategoryRecycleView = null;
  }
}
