/*
 * Fetches details for one web TV show by id and hands them to the view. A null id is rejected at
 * once with a generic error and no request. A null response also shows the generic error, and
 * showData follows in either response case.
 */
package gr.callavex.ant1iwo.mvp.presenter.webTV;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvShowDetailsView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebTvShowDetailsPresenter extends BasePresenter<WebTvShowDetailsView> {


    public WebTvShowDetailsPresenter(WebTvShowDetailsView view) {
        super(view);
    }

    /**
     * make a request for receiving the details of a show
     *
     * @param id show id
     */
    public void getWebTvShowsDetails(String id) {
        if (!isViewAttached()) {
            return;
        }

        if (id == null) {
            getView().showGenericError();
        } else {

            // The subscription is passed to makeRequest from BasePresenter, and failures go to its
            // shared onError handler.
            makeRequest(Ant1ApiClient.getWebTvShowsDetails(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(details -> {
                                // Guard against a view that detached while the call was running.
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (details == null) {
                                    getView().showGenericError();
                                    getView().showData();
                                } else {
                                    getView().showDetails(details);
                                    getView().showData();
                                }
                            },

                            onError()));
        }
    }
}
