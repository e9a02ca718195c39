/*
 * Drives the home screen: each request method checks that the view is attached, shows the loading
 * state, and runs an Ant1ApiClient call on the io scheduler with the result handled on the Android
 * main thread. Every subscription goes through makeRequest, so detach disposes any that are still
 * running. Each result callback checks isViewAttached again, because the view may be gone by the
 * time the response arrives. Article paging lives in articlesPage, which
 * initPageCounterForArticles resets and increasePageCounterForArticles advances between
 * getArticles calls.
 */
package gr.callavex.ant1iwo.mvp.presenter.home;

import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.home.HomeView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Number of articles page
     */
    private int articlesPage;

    public HomePresenter(HomeView homeView) {

        super(homeView);
    }

    /*************************************************************
     *
     *                   REQUEST METHODS
     *
     **************************************************************/

    /**
     * This method collect categories from remote server
     */
    public void getCategories() {

        if (!isViewAttached()) return;
        getView().showLoading();

        // subscribeOn keeps the network call off the main thread, while observeOn brings the
        // callback back to the main thread where view methods are called.
        makeRequest(Ant1ApiClient.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryParser -> {

                    if (!isViewAttached()) return;

                    // A null result is reported as a generic error, and showData then ends the
                    // loading state set before the request.
                    if (categoryParser == null) {
                        getView().showGenericError();
                        getView().showData();
                        return;
                    }

                    getView().showCategories(categoryParser);
                }, onError()));
    }

    /**
     * This method collect leads from remote server
     */
    public void getLeads() {

        if (!isViewAttached()) return;
        getView().showLoading();

        makeRequest(Ant1ApiClient.getLeads()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(leadParser -> {

                    if (!isViewAttached()) return;

                    if (leadParser == null) {
                        getView().showGenericError();
                        getView().showData();
                        return;
                    }

                    getView().showLeads(leadParser);
                }, onError()));
    }

    /**
     * This method collect articles from remote server
     */
    public void getArticles(Integer categoryId, boolean isPagination) {

        // A null categoryId returns before the loading state is shown, since String.valueOf would
        // otherwise turn it into the text null.
        if (!isViewAttached() || categoryId == null) return;
        getView().showLoading();


        // articlesPage is read when the request is built, so with the counter at 3 the server is
        // asked for page 3 of PAGESIZE items.
        makeRequest(Ant1ApiClient.getArticles(String.valueOf(categoryId), String.valueOf(articlesPage), Definitions.PAGESIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articleParser -> {

                    if (!isViewAttached()) return;

                    if (articleParser == null) {
                        getView().showGenericError();
                        getView().showData();
                        return;
                    }

                    getView().showArticles(articleParser, isPagination);
                }, onError()));
    }

    /**
     * articlesPage starts at the int default of 0, so this has to run before the first getArticles
     * for that request to ask for page 1.
     */
    public void initPageCounterForArticles() {

        articlesPage = 1;
    }

    /**
     * The next getArticles call sends the new value, for example page 2 after page 1.
     */
    public void increasePageCounterForArticles() {

        articlesPage++;
    }

    /**
     * These are compile-time constants, which lets them serve as the case labels of the switch
     * below.
     */
    private final int STATUS_CODE_PASS = 0;
    private final int STATUS_CODE_WARNING = 1;
    private final int STATUS_CODE_FAIL = 2;

    /**
     * This method collect versioning from remote server
     */
    public void getVersioning(String osVersion, int buildNumber) {

        // The loading state is not shown here, and a null osVersion skips the check.
        if (!isViewAttached() || osVersion == null) return;

        makeRequest(Ant1ApiClient.getVersion(buildNumber, osVersion, Definitions.PARAM_OS_ANDROID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionParser -> {

                    if (!isViewAttached()) return;

                    // A null version result is dropped with no message to the view.
                    if (versionParser == null) {
                        return;
                    }

                    // The checks run left to right, so getVersionResponse is known to be non-null
                    // before getVersion is read, and a negative status skips the switch.
                    if (versionParser.isSuccess() &&
                            versionParser.getVersionResponse() != null &&
                            versionParser.getVersionResponse().getVersion().getStatus() >= 0) {

                        String message = versionParser.getVersionResponse().getVersion().getMessage();
                        // Status 0 shows nothing, 1 shows the warning dialog and 2 the failure
                        // dialog, each with the server message; another non-negative value such as
                        // 3 matches no case and shows nothing.
                        switch (versionParser.getVersionResponse().getVersion().getStatus()) {
                            case STATUS_CODE_PASS:
                                break;
                            case STATUS_CODE_WARNING:
                                getView().showInfoVersioningDialogWarning(message);
                                break;
                            case STATUS_CODE_FAIL:
                                getView().showInfoVersioningDialogFail(message);
                                break;
                        }
                    }
                }, onError()));
    }
}
