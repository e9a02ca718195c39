/*
 * Finds the five views of ArticlePushNotificationActivity by id and stores them in its public
 * fields; unbind clears those fields again.
 */
package gr.callavex.ant1iwo.activity.news.push;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import gr.callavex.ant1iwo.R;

public class ArticlePushNotificationActivity_ViewBinding implements Unbinder {
  private ArticlePushNotificationActivity target;

  @UiThread
  public ArticlePushNotificationActivity_ViewBinding(ArticlePushNotificationActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticlePushNotificationActivity_ViewBinding(ArticlePushNotificationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error.
    target.innerArticlesViewPager = Utils.findRequiredViewAsType(source, R.id.innerArticles, "field 'innerArticlesViewPager'", ViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.commentsTextView, "field 'commentsTextView'", TextView.class);
    target.containerCommentsFrameLayout = Utils.findRequiredViewAsType(source, R.id.containerCommentsFrameLayout, "field 'containerCommentsFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlePushNotificationActivity target = this.target;
    // Only the first unbind succeeds. Any later call throws, because the target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.innerArticlesViewPager = null;
    target.mToolBar = null;
    target.adView = null;
    target.commentsTextView = null;
    target.containerCommentsFrameLayout = null;
  }
}
