/*
 * Requests the web TV live stream information and passes it to the view, subscribing on the io
 * scheduler and delivering the result on the main thread. No loading state is shown before the
 * request; failures go to the shared onError handler from BasePresenter.
 */
package gr.callavex.ant1iwo.mvp.presenter.webTV;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvLiveView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebTvLivePresenter extends BasePresenter<WebTvLiveView> {

    public WebTvLivePresenter(WebTvLiveView view) {
        super(view);
    }

    public void getWebTvLiveRight() {

        if (!isViewAttached()) {
            return;
        }

        makeRequest(Ant1ApiClient.getWebTvLiveRight().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(right -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            // showData runs on both branches, so the view leaves its waiting state
                            // even when the response is null.
                            if (right == null) {
                                getView().showGenericError();
                                getView().showData();
                            } else {
                                getView().showWebTvLive(right);
                                getView().showData();
                            }
                        },

                        onError()));
    }
}
