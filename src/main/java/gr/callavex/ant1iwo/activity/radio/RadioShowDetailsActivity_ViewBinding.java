/*
 * Attaches RadioShowDetailsActivity's toolbar and WebView fields to the views with matching ids in
 * its window, and releases them again on unbind.
 */
package gr.callavex.ant1iwo.activity.radio;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class RadioShowDetailsActivity_ViewBinding implements Unbinder {
  private RadioShowDetailsActivity target;

  @UiThread
  public RadioShowDetailsActivity_ViewBinding(RadioShowDetailsActivity target) {
    // With no source given, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioShowDetailsActivity_ViewBinding(RadioShowDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change surfaces here at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.contentShowDetailsWebView = Utils.findRequiredViewAsType(source, R.id.radioContentWebView, "field 'contentShowDetailsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioShowDetailsActivity target = this.target;
    // A second unbind call fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binder holds no reference to the activity
    // afterwards.
    this.target = null;

    target.mToolBar = null;
    target.contentShowDetailsWebView = null;
  }
}
