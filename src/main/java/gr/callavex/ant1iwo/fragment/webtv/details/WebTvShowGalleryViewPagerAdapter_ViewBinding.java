/*
 * Connects the image and title views of one gallery page to its inflated layout and releases them
 * again. The constructor looks up each view by id and casts it to the field's type, failing if a
 * view is missing or has the wrong type. unbind nulls both fields and works only once per binding.
 */
package gr.callavex.ant1iwo.fragment.webtv.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class WebTvShowGalleryViewPagerAdapter_ViewBinding implements Unbinder {
  private WebTvShowGalleryViewPagerAdapter target;

  @UiThread
  public WebTvShowGalleryViewPagerAdapter_ViewBinding(WebTvShowGalleryViewPagerAdapter target, View source) {
    this.target = target;

    target.headLineThumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'headLineThumbImageView'", ImageView.class);
    target.headlineNameTextView = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'headlineNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvShowGalleryViewPagerAdapter target = this.target;
    // After a first unbind, target is null, so a second call throws and the views are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headLineThumbImageView = null;
    target.headlineNameTextView = null;
  }
}
