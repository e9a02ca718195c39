/*
 * Connects ArticleInnerActivity's pager, toolbar, ad view, comment counter and comments frame to
 * views under a source view, and sends debounced taps on the frame to onCommentFrameClicked. Each
 * lookup throws an exception naming the field if its id is missing or the view has another type.
 * unbind nulls all five fields and removes the listener, and a second call throws.
 */
package gr.callavex.ant1iwo.activity.news.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import gr.callavex.ant1iwo.R;

/**
 * @see ArticleInnerActivity
 */
public class ArticleInnerActivity_ViewBinding implements Unbinder {
  private ArticleInnerActivity target;

  private View containerCommentsView;

  @UiThread
  public ArticleInnerActivity_ViewBinding(ArticleInnerActivity target) {
    // Searches the entire window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleInnerActivity_ViewBinding(final ArticleInnerActivity target, View source) {
    this.target = target;

    View view;
    target.innerArticlesViewPager = Utils.findRequiredViewAsType(source, R.id.innerArticles, "field 'innerArticlesViewPager'", ViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.commentsTextView = Utils.findRequiredViewAsType(source, R.id.commentsTextView, "field 'commentsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.containerCommentsFrameLayout, "field 'containerCommentsFrameLayout' and method 'onCommentFrameClicked'");
    target.containerCommentsFrameLayout = Utils.castView(view, R.id.containerCommentsFrameLayout, "field 'containerCommentsFrameLayout'", FrameLayout.class);
    // Kept so unbind can detach the listener after the activity's field has been nulled.
    containerCommentsView = view;
    // The debouncing listener ignores taps that arrive before the main thread re-enables clicks
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentFrameClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleInnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.innerArticlesViewPager = null;
    target.mToolBar = null;
    target.adView = null;
    target.commentsTextView = null;
    target.containerCommentsFrameLayout = null;

    containerCommentsView.setOnClickListener(null);
    containerCommentsView = null;
  }
}
