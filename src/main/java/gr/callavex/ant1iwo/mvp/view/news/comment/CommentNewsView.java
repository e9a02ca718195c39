/*
 * Comment form callbacks for an invalid email, incomplete fields and an accepted submission.
 */
package gr.callavex.ant1iwo.mvp.view.news.comment;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;

public interface CommentNewsView extends BaseView {

    void showInvalidEmail();

    void showIncompleteFields();

    void showValidResponse();

}
