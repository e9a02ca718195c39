/*
 * Handles on-demand playback for web TV: one request checks whether a show is currently available,
 * another fetches the playable address of an episode. Both run on the io scheduler and report on
 * the main thread. They use their own error lambdas rather than onError, and these show the
 * generic error without calling showData. A null response shows the generic error and then
 * showData; otherwise the view gets an available or unavailable result followed by showData.
 */
package gr.callavex.ant1iwo.mvp.presenter.webTV;

import android.text.TextUtils;

import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvVideoOnDemandView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebTvVideoOnDemandPresenter extends BasePresenter<WebTvVideoOnDemandView> {

    public WebTvVideoOnDemandPresenter(WebTvVideoOnDemandView view) {
        super(view);
    }

    /**
     * make a request to check if webTV on demand is available
     *
     * @param showId show id
     */
    public void getCheckAvailableDemand(long showId) {

        if (!isViewAttached()) {
            return;
        }

        // showId is a primitive long, so there is no null case to reject and it goes straight to
        // the availability request.
        makeRequest(Ant1ApiClient.getWebTVAvailability(showId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(availability -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (availability == null) {
                                getView().showGenericError();
                                getView().showData();
                            } else {
                                // Availability rests only on isCurrent of the response: true shows
                                // the available state, false the not-available state.
                                if (availability.isCurrent()) {
                                    getView().showAvailability();
                                } else {
                                    getView().showNotAvailable();
                                }
                                getView().showData();
                            }
                        },

                        e -> {
                            // Failures are handled locally: after the attachment check the view
                            // gets a generic error, with no showData call.
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().showGenericError();
                        }));
    }

    /**
     * Fetches the playable address for an episode id; a null id shows a generic error and no
     * request is made.
     */
    public void getVideoUrl(String id) {
        if (!isViewAttached()) {
            return;
        }

        if (id == null) {
            getView().showGenericError();
        } else {

            makeRequest(Ant1ApiClient.getVideoUrl(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (info == null) {
                                    getView().showGenericError();
                                    getView().showData();
                                } else {
                                    // An empty string counts as unavailable just like null, so
                                    // only a non-empty current value reaches showEpisode; for
                                    // example, a response whose current is an empty string ends in
                                    // showEpisodeNotAvailable and then showData.
                                    if (info.getCurrent() == null || TextUtils.isEmpty(info.getCurrent())) {
                                        getView().showEpisodeNotAvailable();
                                    } else {
                                        getView().showEpisode(info.getCurrent());
                                    }
                                    getView().showData();
                                }
                            },

                            e -> {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getView().showGenericError();
                            }));
        }
    }
}
