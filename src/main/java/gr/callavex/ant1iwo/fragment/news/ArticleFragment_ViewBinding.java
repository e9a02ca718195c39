/*
 * Binds the fragment's RecyclerView by id from the inflated layout and fails if that required view
 * is missing. unbind clears the reference and the stored target, and a second unbind call throws
 * IllegalStateException.
 */
package gr.callavex.ant1iwo.fragment.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.articlesRecycleView = Utils.findRequiredViewAsType(source, R.id.articlesRecycleView, "field 'articlesRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articlesRecycleView = null;
  }
}
