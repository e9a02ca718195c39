/*
 * Loads one page of comments for an article through Ant1ApiClient off the main thread and hands
 * the result to the view on the main thread; makeRequest registers the request so detach disposes
 * it.
 */
package gr.callavex.ant1iwo.mvp.presenter.news.comment;

import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.news.comment.CommentView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<CommentView> {

    public CommentPresenter(CommentView commentView) {

        super(commentView);
    }

    /**
     * This method collect comments on this article from wonderful web platform
     *
     * @param articleId
     */
    public void getComments(int articleId, boolean isRefreshing, int pageNum) {

        if (!isViewAttached()) return;

        // A refresh skips the loading state, so the view keeps its current content while the
        // request runs.
        if (!isRefreshing)getView().showLoading();

        // pageNum is sent exactly as the caller gives it, with PAGESIZE as the page size.
        makeRequest(Ant1ApiClient.getComments(String.valueOf(articleId), String.valueOf(pageNum), Definitions.PAGESIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentParser -> {

                    if (!isViewAttached()) return;
                    if (commentParser == null) getView().showGenericError();

                    getView().showComments(commentParser, isRefreshing);
                    getView().showData();
                }, onError()));
    }
}
