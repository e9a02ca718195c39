/*
 * Connects the four views of WebTvShowGalleryFragment, including the pager and its indicator, to
 * an inflated layout and releases them again. The constructor looks up each view by id in the
 * source view and casts it to the field's type, failing if a view is missing or has the wrong
 * type. unbind nulls the same fields and works only once per binding.
 */
package gr.callavex.ant1iwo.fragment.webtv.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.ui.viewPager.CirclePageIndicator;

public class WebTvShowGalleryFragment_ViewBinding implements Unbinder {
  private WebTvShowGalleryFragment target;

  @UiThread
  public WebTvShowGalleryFragment_ViewBinding(WebTvShowGalleryFragment target, View source) {
    this.target = target;

    target.webTvViewPager = Utils.findRequiredViewAsType(source, R.id.headlinesPhotos, "field 'webTvViewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.frameRootLayout = Utils.findRequiredViewAsType(source, R.id.frameRootLayout, "field 'frameRootLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebTvShowGalleryFragment target = this.target;
    // After a first unbind, target is null, so a repeated call throws and the fields are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvViewPager = null;
    target.circlePageIndicator = null;
    target.emptyView = null;
    target.frameRootLayout = null;
  }
}
