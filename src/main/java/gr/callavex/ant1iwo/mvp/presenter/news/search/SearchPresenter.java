package gr.callavex.ant1iwo.mvp.presenter.news.search;

import android.text.TextUtils;

import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.mvp.presenter.base.BasePresenter;
import gr.callavex.ant1iwo.mvp.view.news.search.SearchView;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * searchPaging starts at 1, and setSearchText starts each new search at page 1 again.
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Search tag for next page
     */
    private int searchPaging;

    /**
     * The text which we searching for
     */
    private String searchText;

    public SearchPresenter(SearchView searchView) {

        super(searchView);

        searchPaging = 1;
    }

    /**
     * This method collect search results from wonderful web platform
     */
    public void getArticles(boolean isPaginationPurpose) {

        if (!isViewAttached()) return;

        // Empty text is rejected only on the first page; once paging has advanced, the request
        // goes ahead anyway.
        if (TextUtils.isEmpty(searchText) && searchPaging == 1) {
            getView().showInvalidKeyword();
            return;
        }

        getView().showLoading();

        // The argument order is text, size, page, unlike getArticles, which takes page before
        // size.
        makeRequest(Ant1ApiClient.getSearch(searchText, Definitions.PAGESIZE, String.valueOf(searchPaging))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articleParser -> {

                    if (!isViewAttached()) return;

                    if (articleParser == null) {

                        // The data state is not restored on a null response.
                        getView().showGenericError();
                        return;
                    }

                    getView().syncArticles(articleParser, isPaginationPurpose);
                    getView().showData();
                }, onError()));
    }

    /**
     * Increase search tag to perform next page load
     */
    public void increasePaging() {

        searchPaging++;
    }

    /**
     * Set the text to search for
     *
     * @param searchText
     */
    public void setSearchText(String searchText) {

        this.searchText = searchText;
        searchPaging = 1;
    }
}
