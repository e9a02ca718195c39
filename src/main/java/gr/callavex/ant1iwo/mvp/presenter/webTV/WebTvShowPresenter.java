/*
 * Loads the web TV shows of one category id and passes them to the view. A null id short-circuits
 * to a generic error without any request. The response is re-checked for view attachment and for
 * null before syncShow is called.
 */
package gr.callavex.ant1iwo.mvp.presenter.webTV;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvShowView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebTvShowPresenter extends BasePresenter<WebTvShowView> {

    public WebTvShowPresenter(WebTvShowView view) {
        super(view);
    }

    /**
     * make a request for receiving webTV shows based on an specific category
     *
     * @param id category id
     */
    public void getWebTvShows(String id) {
        // Nothing happens when no view is attached, not even the null-id error.
        if (!isViewAttached()) {
            return;
        }

        if (id == null) {
            getView().showGenericError();
        } else {

            makeRequest(Ant1ApiClient.getWebTvShows(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(shows -> {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // A null list still ends with showData, so the view does not stay
                                // waiting after the error.
                                if (shows == null) {
                                    getView().showGenericError();
                                    getView().showData();
                                } else {
                                    getView().syncShow(shows);
                                    getView().showData();
                                }
                            },

                            onError()));
        }
    }
}
