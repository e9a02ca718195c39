/*
 * Loads the shows of a radio category and syncs them to the view: the Ant1ApiClient call runs on
 * the io scheduler, the result arrives on the main thread, and makeRequest registers the
 * subscription so detach disposes it.
 */
package gr.callavex.ant1iwo.mvp.presenter.radio;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.radio.RadioShowView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RadioShowPresenter extends BasePresenter<RadioShowView> {

    public RadioShowPresenter(RadioShowView showView) {
        super(showView);
    }

    /**
     * Get shows endpoint
     *
     * @param categoryId
     */
    public void getRadioShows(String categoryId) {

        if (!isViewAttached()) return;
        getView().showLoading();

        // categoryId is passed on as given, null or empty included, since nothing here checks it.
        makeRequest(Ant1ApiClient.getRadioShows(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showParser -> {

                    if (!isViewAttached()) return;

                    // A null result shows the generic error and returns without calling syncShow
                    // or showData.
                    if (showParser == null) {
                        getView().showGenericError();
                        return;
                    }

                    getView().syncShow(showParser);
                    getView().showData();
                }, onError()));
    }
}
