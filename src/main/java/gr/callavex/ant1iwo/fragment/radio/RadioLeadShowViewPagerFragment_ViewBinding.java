/*
 * Binds three views of a lead show page, a date text, a thumbnail image and a title text, into the
 * fields of a RadioLeadShowViewPagerFragment. The constructor looks each one up by id in the
 * source view. unbind clears them again and may run only once per binding.
 */
package gr.callavex.ant1iwo.fragment.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class RadioLeadShowViewPagerFragment_ViewBinding implements Unbinder {
  private RadioLeadShowViewPagerFragment target;

  @UiThread
  public RadioLeadShowViewPagerFragment_ViewBinding(RadioLeadShowViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name goes into that error.
    target.headlineDateTextView = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'headlineDateTextView'", TextView.class);
    target.headLineThumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'headLineThumbImageView'", ImageView.class);
    target.headlineNameTextView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'headlineNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioLeadShowViewPagerFragment target = this.target;
    // Dropping target first makes a second unbind call throw instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headlineDateTextView = null;
    target.headLineThumbImageView = null;
    target.headlineNameTextView = null;
  }
}
