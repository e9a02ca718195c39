/*
 * Connects CommentNewActivity's annotated fields to views found by id in a root view, which
 * defaults to the window's decor view. It also routes send-button clicks to
 * onCommentButtonClicked. Every lookup is required, so a layout missing any of these ids fails
 * while binding rather than later. unbind reverses the work by clearing each bound field and the
 * click listener, and it may run only once.
 */
package gr.callavex.ant1iwo.activity.news.comment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class CommentNewActivity_ViewBinding implements Unbinder {
  private CommentNewActivity target;

  private View sendCommentButtonView;

  @UiThread
  public CommentNewActivity_ViewBinding(CommentNewActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentNewActivity_ViewBinding(final CommentNewActivity target, View source) {
    this.target = target;

    View view;
    target.titleArticleTextView = Utils.findRequiredViewAsType(source, R.id.titleCommentsHeaderTextView, "field 'titleArticleTextView'", TextView.class);
    target.yourCommentArticleTextView = Utils.findRequiredViewAsType(source, R.id.yourCommentsHeaderTextView, "field 'yourCommentArticleTextView'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameFieldEditText, "field 'nameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailFieldEditText, "field 'emailEditText'", EditText.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentFieldEditText, "field 'commentEditText'", EditText.class);
    // The raw view is kept so that unbind can still detach its listener after the field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.sendCommentButton, "field 'sendCommentButton' and method 'onCommentButtonClicked'");
    target.sendCommentButton = Utils.castView(view, R.id.sendCommentButton, "field 'sendCommentButton'", Button.class);
    sendCommentButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which limits
    // duplicate sends from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommentButtonClicked();
      }
    });
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentNewActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleArticleTextView = null;
    target.yourCommentArticleTextView = null;
    target.mToolBar = null;
    target.nameEditText = null;
    target.emailEditText = null;
    target.commentEditText = null;
    target.sendCommentButton = null;
    target.networkingProgressRelativeLayout = null;

    sendCommentButtonView.setOnClickListener(null);
    sendCommentButtonView = null;
  }
}
