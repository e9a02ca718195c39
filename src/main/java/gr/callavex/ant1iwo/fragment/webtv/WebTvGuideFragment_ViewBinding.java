/*
 * Connects WebTvGuideFragment's webTvProgramRecycleView and dateTextView fields to their views in
 * the inflated layout, and resets both to null on unbind. Each binding can be unbound only once.
 */
package gr.callavex.ant1iwo.fragment.webtv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class WebTvGuideFragment_ViewBinding implements Unbinder {
  private WebTvGuideFragment target;

  @UiThread
  public WebTvGuideFragment_ViewBinding(WebTvGuideFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the given id; the quoted field name goes into
    // that error message.
    target.webTvProgramRecycleView = Utils.findRequiredViewAsType(source, R.id.webTvProgramRecycleView, "field 'webTvProgramRecycleView'", RecyclerView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvGuideFragment target = this.target;
    // target is nulled before the two fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvProgramRecycleView = null;
    target.dateTextView = null;
  }
}
