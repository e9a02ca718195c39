/*
 * Runs the article search screen: a typed keyword goes to a SearchPresenter, which reports back
 * through the SearchView and OnNewsCallback methods. syncArticles stores the results through
 * ArticleTable. The success callbacks then read them back with ArticleTable.getSearchArticles and
 * build a fresh adapter each time. The endless scroll listener's onLoadMore asks the presenter for
 * the next page. A paged result rebuilds the adapter and then restores the scroll position.
 * initRecyclerView must run before any adapter is set, since it creates the scroll listener that a
 * new search resets.
 */
package gr.callavex.ant1iwo.activity.news.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.adapter.news.article.ArticlesRecyclerViewAdapter;
import gr.callavex.ant1iwo.callbacks.news.OnNewsCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.mvp.presenter.news.search.SearchPresenter;
import gr.callavex.ant1iwo.mvp.view.news.search.SearchView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;
import gr.callavex.ant1iwo.ui.scrollView.EndlessRecyclerOnScrollListener;

import java.util.List;

import timber.log.Timber;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView, OnNewsCallback {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.searchButton)
    public Button searchButton;

    @BindView(R.id.searchEditText)
    public EditText searchEditText;

    @BindView(R.id.searchArticlesRecycleView)
    public RecyclerView searchArticlesRecycleView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Only one of the two managers is created, chosen by isTablet in initRecyclerView; the other
     * stays null, which the paging method checks before reading a position.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created in initRecyclerView; setArticlesRecyclerViewAdapter calls it unguarded, so that
     * method needs initRecyclerView to have run first.
     */
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * Read from the isTablet boolean resource; it picks a two-column grid or a single list and is
     * passed to every adapter built here.
     */
    private boolean isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, since binding looks up the views in it.
        setContentView(R.layout.layout_seach);
        ButterKnife.bind(this);
        // The presenter is set before initLayout, so the listeners installed there can reach it
        // through getPresenter.
        setPresenter(new SearchPresenter(this));
        initLayout();
    }

    @Override
    public void initLayout() {
        initToolbar();
        initRecyclerView();
        trackScreenName(getString(R.string.search_screen));
        searchButton.setOnClickListener(onSearchOkButtonClickListener);
        searchEditText.setOnKeyListener(onSearchEditTextKeyListener);
    }

    @Override
    public void onCategoriesSuccessCallback() {

    }

    @Override
    public void onArticlesSuccessCallback(boolean isLead) {
        // Skips view work once the activity is closing, as the result can arrive after the user
        // has left; isLead is not used.
        if (!isFinishing()) {
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            setArticlesRecyclerViewAdapter();
        }
    }

    @Override
    public void onNewsFeedSuccessCallback() {

    }

    @Override
    public void onArticlesPagingSuccessCallback(boolean isLead) {
        setArticlesPagingRecyclerViewAdapter();
    }

    @Override
    public void onNewsFeedPagingSuccessCallback() {

    }

    @Override
    public void showLoading() {
        super.showLoading();
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, marking it handled, but only the home arrow closes the screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    @Override
    public void syncArticles(ArticleParser articleParser, boolean isPaging) {
        // A null parser counts as a failed request, and nothing is stored.
        if (articleParser == null)
            showSnackBar(getResources().getString(R.string.generic_error));
        else {
            // An empty result shows a notice but still goes on to the sync below.
            if (articleParser.getArticles().size() == 0)
                showSnackBar(getResources().getString(R.string.no_results));
            // Paging adds to the stored search articles, while a new search goes through
            // syncSearchArticle instead.
            if (isPaging)
                ArticleTable.syncAdditionalSearchArticle(articleParser, SearchActivity.this, Definitions.IS_SEARCH);
            else
                ArticleTable.syncSearchArticle(articleParser, SearchActivity.this, Definitions.IS_SEARCH);
        }
    }

    @Override
    public void showInvalidKeyword() {
        showSnackBar(getString(R.string.complete_keyword));
    }

    public void setArticlesRecyclerViewAdapter() {
        // The adapter is rebuilt from the stored search articles, not from the parser. An empty or
        // null list keeps the current adapter and only logs.
        List<ArticleTable> articleTables = ArticleTable.getSearchArticles();
        if (articleTables != null && articleTables.size() > 0) {
            ArticlesRecyclerViewAdapter articleRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(this, ArticlesRecyclerViewAdapter.ARTICLE_TYPE_NEWS, isTablet);
            articleRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articleTables, true, false);
            // The list of a new search replaces the last one, so paging starts over with it.
            endlessScrollListener.resetState();
            searchArticlesRecycleView.setAdapter(articleRecyclerViewAdapter);
        } else
            Timber.e("Article Paging List is null or empty");
    }

    public void setArticlesPagingRecyclerViewAdapter() {

        // The position is taken before the new adapter is set, so the list can be put back where
        // it was. On a phone it moves one row on, so a first visible row of 4 scrolls to 5, while
        // the grid uses it as is. With no manager it stays 0, the top.
        int firstVisible = 0;
        if (isTablet && gridLayoutManager != null) {
            firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (!isTablet && linearLayoutManager != null) {
            firstVisible = linearLayoutManager.findFirstVisibleItemPosition() + 1;
        }

        List<ArticleTable> articleTables = ArticleTable.getSearchArticles();
        if (articleTables != null && articleTables.size() > 0) {
            ArticlesRecyclerViewAdapter articleRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(this, ArticlesRecyclerViewAdapter.ARTICLE_TYPE_NEWS, isTablet);
            articleRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articleTables, true, false);
            searchArticlesRecycleView.setAdapter(articleRecyclerViewAdapter);
            searchArticlesRecycleView.invalidate();
        } else
            Timber.e("Article Paging List is null or empty");

        // Runs even when the list was empty and the adapter was not replaced.
        searchArticlesRecycleView.scrollToPosition(firstVisible);
    }

    /**
     * Sets up the manager, divider, animator and endless scroll listener for the device type. The
     * two branches differ only in the layout manager: two columns on tablets, one list otherwise.
     */
    public void initRecyclerView() {
        isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            searchArticlesRecycleView.setLayoutManager(gridLayoutManager);
            searchArticlesRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(this));
            searchArticlesRecycleView.setHasFixedSize(true);
            searchArticlesRecycleView.setItemAnimator(new DefaultItemAnimator());
            searchArticlesRecycleView.addOnScrollListener(endlessScrollListener = new EndlessRecyclerOnScrollListener(this, gridLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    // The page number passed in is not used; the presenter keeps its own page
                    // count.
                    getOnlyForSearchArticleRequest();
                }
            });
        } else {
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchArticlesRecycleView.setLayoutManager(linearLayoutManager);
            searchArticlesRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(this));
            searchArticlesRecycleView.setHasFixedSize(true);
            searchArticlesRecycleView.setItemAnimator(new DefaultItemAnimator());
            searchArticlesRecycleView.addOnScrollListener(endlessScrollListener = new EndlessRecyclerOnScrollListener(this, linearLayoutManager) {
                @Override
                public void onLoadMore(int page) {
                    getOnlyForSearchArticleRequest();
                }
            });
        }
    }

    public void initToolbar() {
        initToolbar(mToolBar, true, getResources().getString(R.string.search));
        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news, "");
    }

    /**
     * Both listeners are fields created with the activity, and initLayout attaches them.
     */
    View.OnClickListener onSearchOkButtonClickListener = view -> checkNetworkServices();

    View.OnKeyListener onSearchEditTextKeyListener = (v, keyCodeValue, event) -> {
        // The key code comes from the event, and keyCodeValue is not used. Only the key-down
        // searches, so one press sends one search.
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH))
            checkNetworkServices();
        // Returning false leaves the event unconsumed, so the EditText still handles the key
        // itself.
        return false;
    };

    public void checkNetworkServices() {
        // The keyword is read before the field is cleared below, since reading it afterwards would
        // send an empty string. It is not checked here, so an empty keyword still goes to the
        // presenter.
        String keyword = searchEditText.getEditableText().toString();
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            trackAnalytics("Search", keyword, "searching articles");
            searchEditText.setText("");
            Ant1AppUtils.closeKeyboardByEditText(this, searchEditText);
            getPresenter().setSearchText(keyword);
            // false asks for a new search rather than a further page.
            getPresenter().getArticles(false);
        } else {
            // Offline, the progress overlay is hidden so it does not stay over the error.
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            showNoInternetError();
        }
    }

    public void getOnlyForSearchArticleRequest() {
        // The page is raised before the request, so the request uses the next page; true asks for
        // a further page rather than a new search.
        getPresenter().increasePaging();
        getPresenter().getArticles(true);
    }
}
