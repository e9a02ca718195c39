/*
 * Binds the three widgets of WebTvLeadShowViewPagerFragment in ButterKnife's way. The constructor
 * writes the views found in source into the fragment's public fields, and unbind clears them.
 */
package gr.callavex.ant1iwo.fragment.webtv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class WebTvLeadShowViewPagerFragment_ViewBinding implements Unbinder {
	private WebTvLeadShowViewPagerFragment target;

	@UiThread
	public WebTvLeadShowViewPagerFragment_ViewBinding(WebTvLeadShowViewPagerFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the view is missing or has the wrong type, and the
		// quoted field name is used in that error message.
		target.headLineThumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'headLineThumbImageView'", ImageView.class);
		target.headlineDateTextView = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'headlineDateTextView'", TextView.class);
		target.headlineNameTextView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'headlineNameTextView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WebTvLeadShowViewPagerFragment target = this.target;
		// A second call to unbind throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is released before the fields are nulled, so a repeated call is caught by the
		// check above.
		this.target = null;

		target.headLineThumbImageView = null;
		target.headlineDateTextView = null;
		target.headlineNameTextView = null;
	}
}
