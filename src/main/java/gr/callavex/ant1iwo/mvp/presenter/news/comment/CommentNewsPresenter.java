/*
 * Validates a reader's name, email and comment, then posts the comment through Ant1ApiClient on
 * the io scheduler and reports the reply on the main thread; makeRequest registers the
 * subscription so detach disposes it.
 */
package gr.callavex.ant1iwo.mvp.presenter.news.comment;

import android.text.TextUtils;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.news.comment.CommentNewsView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;
import gr.callavex.ant1iwo.network.request.CommentRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentNewsPresenter extends BasePresenter<CommentNewsView> {

    public CommentNewsPresenter(CommentNewsView commentNewsView) {

        super(commentNewsView);
    }

    /**
     * Send comment to register, name etc.
     */
    public void sendCommentToWebPlatform(int articleId, String name, String email, String comment) {

        if (!isViewAttached()) return;

        // Rejected as incomplete when any of the three fields is empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(comment)) {
            getView().showIncompleteFields();
            return;
        }

        // The only email check is for an @ somewhere in the text, so a value such as a@ passes.
        if (!email.contains("@")) {
            getView().showInvalidEmail();
            return;
        }

        getView().showLoading();

        // The loading state starts only after validation has passed, and the int articleId is sent
        // as a string.
        makeRequest(Ant1ApiClient.postNewComments(new CommentRequest(String.valueOf(articleId), email, name, comment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentAddParser -> {

                    if (!isViewAttached()) return;

                    // Both outcomes end in showData, which clears the loading state shown before
                    // the request.
                    if (commentAddParser != null) getView().showValidResponse();
                    else getView().showGenericError();

                    getView().showData();
                }, onError()));
    }
}
