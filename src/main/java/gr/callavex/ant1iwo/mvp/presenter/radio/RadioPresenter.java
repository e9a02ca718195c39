/*
 * Feeds the radio screen from four independent requests: the categories, the lead item, the guide
 * for one date, and a page of news articles from the radio category. Each checks that the view is
 * attached, shows the loading state, runs the Ant1ApiClient call on the io scheduler and syncs the
 * view on the main thread. makeRequest holds each subscription so detach disposes it.
 * pagingNewsRadio starts at 1 and only increasePage changes it, so calling increasePage between
 * getArticles calls walks through the pages.
 */
package gr.callavex.ant1iwo.mvp.presenter.radio;

import android.text.TextUtils;

import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.radio.RadioView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RadioPresenter extends BasePresenter<RadioView> {

    /**
     * Paging tag for news collection
     */
    private int pagingNewsRadio;

    public RadioPresenter(RadioView radioView) {

        super(radioView);

        // With paging set to 1 here, the first getArticles asks for page 1 without any reset call.
        pagingNewsRadio = 1;
    }

    /*************************************************************
     *
     *                   REQUEST METHODS
     *
     **************************************************************/

    /**
     * This method collect categories from remote server
     */
    public void getRadioCategory() {

        if (!isViewAttached()) return;
        getView().showLoading();

        makeRequest(Ant1ApiClient.getRadioCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(radioCategoryParser -> {

                    // The view may have been detached or garbage-collected while the request ran;
                    // in that case the result is dropped.
                    if (!isViewAttached()) return;

                    // A null result shows the generic error and returns before the sync and
                    // showData calls.
                    if (radioCategoryParser == null) {
                        getView().showGenericError();
                        return;
                    }

                    getView().syncRadioCategory(radioCategoryParser);
                    getView().showData();
                }, onError()));
    }

    /**
     * This method collect leads from remote server
     */
    public void getRadioLead() {

        if (!isViewAttached()) return;
        getView().showLoading();

        makeRequest(Ant1ApiClient.getRadioLead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(leadRadioParser -> {

                    if (!isViewAttached()) return;

                    if (leadRadioParser == null) {
                        getView().showGenericError();
                        return;
                    }

                    getView().syncRadioLead(leadRadioParser);
                    getView().showData();
                }, onError()));
    }

    /**
     * This method collect the radio guide from remote server
     */
    public void getRadioGuide(String date) {

        if (!isViewAttached()) return;

        // A null or empty date shows the error without any request or loading state.
        if (TextUtils.isEmpty(date)) {
            getView().showGenericError();
            return;
        }

        getView().showLoading();

        // The date string is passed to the client unchanged; only emptiness is checked above.
        makeRequest(Ant1ApiClient.getRadioGuide(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(guideParser -> {

                    if (!isViewAttached()) return;

                    if (guideParser == null) {
                        getView().showGenericError();
                        return;
                    }

                    getView().syncRadioGuide(guideParser);
                    getView().showData();
                }, onError()));
    }

    /**
     * This method collect articles from remote server
     */
    public void getArticles() {

        if (!isViewAttached()) return;
        getView().showLoading();

        // The category is fixed to Definitions.CATEGORY_RADIO, and the page is read from
        // pagingNewsRadio when the request is built, for example page 2 after one increasePage
        // call.
        makeRequest(Ant1ApiClient.getArticles(String.valueOf(Definitions.CATEGORY_RADIO), String.valueOf(pagingNewsRadio), Definitions.PAGESIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articlesParser -> {

                    if (!isViewAttached()) return;

                    // This branch does not return, so syncAdditionalRadioNewsArticle and showData
                    // still run with the null value.
                    if (articlesParser == null) {
                        getView().showGenericError();
                    }

                    getView().syncAdditionalRadioNewsArticle(articlesParser);
                    getView().showData();
                }, onError()));
    }

    /**
     * Increase page counter for article paging load
     */
    public void increasePage() {
        // No method resets the counter, so it only grows for the life of the presenter.
        pagingNewsRadio++;
    }
}
