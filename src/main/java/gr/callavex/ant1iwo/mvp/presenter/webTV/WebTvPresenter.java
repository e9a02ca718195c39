/*
 * Drives the web TV landing screen with three independent requests, for categories, for the guide
 * of a given date and for the lead items. Each one subscribes on the io scheduler, delivers on the
 * main thread, re-checks that the view is attached and passes only non-null results to its sync
 * method. None of them calls showLoading or showData, so any loading state is left to the view,
 * and errors go to the shared onError handler from BasePresenter.
 */
package gr.callavex.ant1iwo.mvp.presenter.webTV;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebTvPresenter extends BasePresenter<WebTvView> {

    public WebTvPresenter(WebTvView view) {
        super(view);
    }

    /**
     * make a request for receiving all webTV categories
     */
    public void getWebTvCategories() {

        if (!isViewAttached()) {
            return;
        }

        makeRequest(Ant1ApiClient.getWebTvCategories().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> {
                            // The view can detach before the response arrives, so the check
                            // repeats here before getView is used.
                            if (!isViewAttached()) {
                                return;
                            }
                            if (category != null) {
                                getView().syncWebTvCategory(category);
                            }
                        },
                        onError()));
    }

    /**
     * make a request for receiving the webTV guide
     *
     * @param date guide date
     */
    public void getWebTvGuide(String date) {
        if (!isViewAttached()) {
            return;
        }

        // date goes to the client as given, with no null check here.
        makeRequest(Ant1ApiClient.getWebTvGuide(date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(guide -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            // A null guide is ignored silently, with no error shown.
                            if (guide != null) {
                                getView().syncWebTvSchedule(guide);
                            }
                        },

                        onError()));
    }


    /**
     * make a request for receiving the webTV leads
     */
    public void getWebTvLead() {

        if (!isViewAttached()) {
            return;
        }

        makeRequest(Ant1ApiClient.getWebTvLead().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lead -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Same rule as the other two requests: a null lead is dropped without
                            // notifying the view.
                            if (lead != null) {
                                getView().syncWebTvLead(lead);
                            }
                        },

                        onError()));
    }
}
