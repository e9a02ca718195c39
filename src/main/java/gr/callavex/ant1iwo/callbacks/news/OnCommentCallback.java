/*
 * Listener for comment load, reply click and comment paging completion events.
 */
package gr.callavex.ant1iwo.callbacks.news;

public interface OnCommentCallback
{
    void onCommentSuccessCallback();
    void onCommentReplyClicked();
    void onCommentPagingSuccessCallback();
}
