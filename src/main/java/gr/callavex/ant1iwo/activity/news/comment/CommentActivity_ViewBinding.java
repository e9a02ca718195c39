/*
 * Connects CommentActivity's five @BindView fields to their views by id and nulls them again on
 * unbind. titleArticleTextView is not among them, because it is found in the list header.
 */
package gr.callavex.ant1iwo.activity.news.comment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.callavex.ant1iwo.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no explicit root, the views are searched from the window's decor view, so
    // setContentView must already have run, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view has
    // another type.
    target.commentsExpandableListView = Utils.findRequiredViewAsType(source, R.id.commentsExpandableListView, "field 'commentsExpandableListView'", ExpandableListView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyTextView'", TextView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.addCommentButton = Utils.findRequiredViewAsType(source, R.id.addCommentButton, "field 'addCommentButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, since the first one nulls target; after unbind the activity's bound
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentsExpandableListView = null;
    target.mToolBar = null;
    target.emptyTextView = null;
    target.networkingProgressRelativeLayout = null;
    target.addCommentButton = null;
  }
}
