/*
 * Drives the home screen, which has a drawer of categories, a container holding the article list
 * for the chosen category, and a radio live player that starts hidden. On creation it asks the
 * presenter for versioning, categories and leads. The presenter answers through showCategories,
 * showLeads and showArticles, which hand the parsed data to CategoryTable or ArticleTable for
 * storing, and those tables report back through this activity's callback methods. The callbacks
 * then either rebuild the ArticleFragment or tell it to refresh. The feedModel field holds the
 * category on screen and decides which sync runs, what the new fragment receives and what search
 * gets, while isPaused, set from the lifecycle methods, makes the callbacks skip UI work while the
 * screen is not in front.
 */
package gr.callavex.ant1iwo.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.MobileAds;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.activity.news.search.SearchActivity;
import gr.callavex.ant1iwo.activity.radio.RadioActivity;
import gr.callavex.ant1iwo.activity.team.TeamActivity;
import gr.callavex.ant1iwo.activity.webtv.WebTvActivity;
import gr.callavex.ant1iwo.activity.webtv.WebTvLiveActivity;
import gr.callavex.ant1iwo.callbacks.news.OnCategoriesCallback;
import gr.callavex.ant1iwo.callbacks.news.OnNewsCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.common.FeedModel;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.database.news.CategoryTable;
import gr.callavex.ant1iwo.fragment.news.ArticleFragment;
import gr.callavex.ant1iwo.fragment.news.CategoryFragment;
import gr.callavex.ant1iwo.fragment.radio.RadioLiveFragment;
import gr.callavex.ant1iwo.mvp.presenter.home.HomePresenter;
import gr.callavex.ant1iwo.mvp.view.home.HomeView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.network.parser.news.category.CategoryParser;
import gr.callavex.ant1iwo.network.parser.news.lead.LeadParser;

import java.io.File;

import timber.log.Timber;

/**
 * Home screen of the app
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView, OnCategoriesCallback, OnNewsCallback {

    // Android Toolbar
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    // ImageView
    @BindView(R.id.logoActionBarImageView)
    public ImageView logoActionBarImageView;

    // Layouts
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    // Fragments
    private CategoryFragment mCategoryFragment;
    /**
     * Replaced by a new instance on every full load in setArticlesContainerFrameLayout; the paging
     * and result refreshes act on whichever instance is current, and they log an error instead of
     * acting while it is still null.
     */
    private ArticleFragment mArticleFragment;
    /**
     * Taken from the layout in initLayout, hidden straight away, and shown again only when the
     * radio live category is chosen while a network is available.
     */
    private RadioLiveFragment mRadioLiveFragment;

    // Global variables
    private boolean isPaused = false;
    /**
     * Request codes passed to startActivityForResult; onActivityResult does not compare them, so a
     * return from any of these screens leads to the same article refresh.
     */
    private int SEARCH_CODE = 1;
    private int RADIO_CODE = 2;
    private int TEAM_CODE = 3;
    /**
     * Category id, parent category id and lead flag of the list on screen. It is null until
     * initLayout sets it to (0, 0, lead), and it is replaced on each drawer selection and before
     * each paging request.
     */
    public FeedModel feedModel = null;

    @SuppressWarnings("unused")
    @OnClick(R.id.logoActionBarImageView)
    public void onClickedIconInToolbar() {
        // Taps on the toolbar logo go to the log-sharing handler, which returns at once unless
        // file logging is enabled.
        handleIconToolbarClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        // Binding has to follow setContentView so the @BindView fields find their views, and the
        // presenter has to be set before initLayout, because initLayout sends its requests through
        // getPresenter().
        ButterKnife.bind(this);

        // Setup presenter
        setPresenter(new HomePresenter(this));

        initLayout();
        
        // Starts the Mobile Ads SDK with the app id after the first requests have been issued by
        // initLayout.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Adds the full-screen progress layer on top of the base class behaviour; showData and the
        // success callbacks hide it again.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the flag so that sync callbacks arriving from now on may update the UI.
        isPaused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next onStart or onResume, the success callbacks return before
        // touching the fragments.
        isPaused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only with the drawer closed does the inherited
        // back handling run.
        if (mCategoryFragment.isDrawerOpen()) {
            mCategoryFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        // The search icon colour follows feedModel, and coloringToolbarFromCategory calls
        // invalidateOptionsMenu, so this method runs again and repaints the icon after each
        // category change.
        coloringMenuSearchIconFromCategory(menuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the search item is acted on, but true is returned for every item, which marks any
        // selection as consumed.
        switch (id) {
            case R.id.search:
                startSearchActivity();
                break;
        }
        return true;
    }

    @Override
    public void onCategoriesItemSelected(int categoryId, int parentCategoryId) {
        // Drawer selections arrive here through OnCategoriesCallback and go on to the category
        // dispatcher.
        reloadArticlesFromCategories(categoryId, parentCategoryId);
    }

    @Override
    public void onCategoriesSuccessCallback() {
        Timber.i("Finishing the storing to database of categories");

        // Return directly if activity has been paused
        if (isPaused() || isFinishing()) {
            return;
        }

        // Update fragment with categories when sync completed
        if (mCategoryFragment != null) {
            mCategoryFragment.updateNavigationCategories();
        }
    }

    @Override
    public void onArticlesSuccessCallback(boolean isLead) {
        // Return directly if activity has been paused
        if (isPaused()) {
            Timber.i("Activity has been paused... We not refresh the database");
            return;
        }

        // Return directly if activity is finishing
        if (isFinishing()) {
            return;
        }

        // A new fragment is built so it reads the freshly stored rows, and isLead selects the lead
        // list or the category list.
        setArticlesContainerFrameLayout(isLead);

        // Hide the loading layout
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onArticlesPagingSuccessCallback(boolean isLead) {
        // Return directly if activity has been paused
        if (isPaused()) {
            Timber.i("Activity has been paused... We not refresh the database");
            return;
        }

        // Return directly if activity is finishing
        if (isFinishing()) {
            return;
        }

        // Update fragment with articles when paging occurred
        updateCategoryArticles();
    }

    @Override
    public void onNewsFeedSuccessCallback() {
        // Return directly if activity has been paused
        if (isPaused()) {
            Timber.i("Activity has been paused... We not refresh the database");
            return;
        }

        // Return directly if activity is finishing
        if (isFinishing()) {
            return;
        }

        // The news feed is never a lead list, so the fragment is rebuilt with isLead set to false.
        setArticlesContainerFrameLayout(false);

        // Hide the loading layout
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNewsFeedPagingSuccessCallback() {
        // Return directly if activity has been paused
        if (isPaused()) {
            Timber.e("Activity has been paused... We not refresh the database");
            return;
        }

        // Return directly if activity is finishing
        if (isFinishing()) {
            return;
        }

        // Update fragment with articles when paging occurred
        updateCategoryArticles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on return from search, team or radio, whichever request code is given.
        super.onActivityResult(requestCode, resultCode, data);

        // Post delay 100ms and then update articles
        final Handler handler = new Handler();
        // The refresh is posted 100 ms later on this thread's handler, and feedModel is read when
        // the runnable runs, so a lead model refreshes the lead adapter and any other model
        // refreshes the category adapter.
        handler.postDelayed(() -> {
            if (feedModel.isLead()) {
                updateLeadArticles();
            } else {
                updateCategoryArticles();
            }
        }, 100);
    }

    @Override
    public void showArticles(ArticleParser articles, boolean isPager) {
        if (articles == null) {
            // A null parser is treated as a failed request and only the generic error is shown.
            showGenericError();
            return;
        }

        // Paging replies hide the loading layer here, whereas first-page replies keep it until the
        // success callback hides it. A paging reply that arrives while finishing falls through to
        // the next block, whose own check also skips it, so nothing is stored.
        if ((isPager) && !isFinishing()) {
            // Hide the loading layout
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            // The news feed live id selects the news feed table methods, and every other category
            // id is stored as articles under that id.
            if (feedModel.getCategoryId() == Definitions.CATEGORY_NEWS_FEED_LIVE) {
                // All news category id
                ArticleTable.syncNewsFeedAdditional(articles, this, Definitions.IS_NEWS_FEED);
            } else {
                ArticleTable.syncAdditionalArticle(articles, this, Definitions.IS_ARTICLE, feedModel.getCategoryId());
            }
            return;
        }

        if (!isFinishing()) {
            if (feedModel.getCategoryId() == Definitions.CATEGORY_NEWS_FEED_LIVE) {
                // All news category id
                ArticleTable.syncNewsFeed(articles, this, Definitions.IS_NEWS_FEED);
            } else {
                ArticleTable.syncArticle(articles, this, Definitions.IS_ARTICLE, feedModel.getCategoryId());
            }
        }
    }

    /*
     * Show warning info for the version of the app because the current is out of date
     */
    @Override
    public void showInfoVersioningDialogFail(String updateMessage) {
        // A null message shows nothing. Otherwise the dialog offers only the update button and
        // cannot be cancelled.
        if (updateMessage == null) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.home_update_dialog_title))
                .content(updateMessage)
                .positiveText(getResources().getString(R.string.home_update_dialog_button_update))
                .onPositive((dialog, which) -> openAppInGooglePlay())
                .cancelable(false)
                .show();
    }

    /*
     * Show info and warning for the version of the app because the current is out of date
     */
    @Override
    public void showInfoVersioningDialogWarning(String updateMessage) {
        // Null message means no dialog. Unlike the fail dialog, this one adds a button that just
        // closes it.
        if (updateMessage == null) {
            return;
        }
        // Same title as the fail dialog, but the positive button uses the warning text and the
        // negative button lets the user continue.
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.home_update_dialog_title))
                .content(updateMessage)
                .positiveText(getResources().getString(R.string.home_update_dialog_button_update_warning))
                .negativeText(getResources().getString(R.string.home_update_dialog_button_next))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> openAppInGooglePlay())
                .onNegative((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .show();
    }

    @Override
    public void showLeads(LeadParser leads) {
        // Null leads are treated as a failed request; otherwise they are stored with the IS_LEAD
        // flag, and the table's callback rebuilds the fragment.
        if (leads == null) {
            showGenericError();
            return;
        }
        ArticleTable.syncLead(leads, this, Definitions.IS_LEAD);
    }

    @Override
    public void showCategories(CategoryParser categories) {
        // Unlike leads and articles, a null category reply returns quietly with no error shown.
        if (categories == null) {
            return;
        }
        // The activity is passed twice, once as context and once as the OnCategoriesCallback the
        // table reports to.
        CategoryTable.sync(this, categories, this);
    }

    private boolean isPaused() {
        return isPaused;
    }

    @Override
    public void initLayout() {
        // Asks the presenter about versioning, sending the device's SDK level as a string together
        // with a fixed number.
        getPresenter().getVersioning(String.valueOf(Build.VERSION.SDK_INT), 32);
        // Reset page counter
        getPresenter().initPageCounterForArticles();
        // The toolbar is set up without a title because the logo is shown until a category is
        // picked.
        initToolbar(mToolBar, false, "");

        // Default feedModel
        feedModel = new FeedModel(0, 0, true);

        // Both fragments come from the layout by id, and the casts assume those ids hold these
        // fragment types.
        mCategoryFragment = (CategoryFragment) getCurrentBaseFragment(R.id.fragment_drawer);
        mRadioLiveFragment = (RadioLiveFragment) getCurrentBaseFragment(R.id.radioLiveFragment);

        // setup has to run before any getActionBarDrawerToggle call, since the burger icon and the
        // click listener below both go through the toggle.
        mCategoryFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolBar);
        // Setup the category image
        setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_news);

        // Setup Drawer menu
        // We override the toggle button with our implementation
        mCategoryFragment.getActionBarDrawerToggle().setToolbarNavigationClickListener(onToolbarNavigationClickListener);
        // Close drawer on simple first open
        mCategoryFragment.closeDrawer();

        // Reset here as well because the flag gates the callbacks that the requests below will
        // trigger.
        isPaused = false;
        // Hide the radio live player
        hideRadioLiveFragment();
        // First load as a lead list: online it requests categories and leads, offline it builds
        // the fragment from what is already stored and shows a snack bar.
        checkNetworkServices(true);

        // Reports this screen's name through the base class tracking.
        trackScreenName(getString(R.string.home_screen));
    }

    /**
     * The parent id is checked first and the category id only when the parent matches none of the
     * three sections, with the news icon as the last fallback. For example, parent CATEGORY_SPORTS
     * gives the sports icon whatever the category, while an unmatched parent with category
     * CATEGORY_ANT1 gives the life icon.
     */
    private void coloringMenuSearchIconFromCategory(MenuItem item) {
        switch (feedModel.getParentCategoryId()) {
            case Definitions.CATEGORY_NEWS:
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_search_news));
                break;
            case Definitions.CATEGORY_SPORTS:
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_search_sports));
                break;
            case Definitions.CATEGORY_ANT1:
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_search_life));
                break;
            default:
                switch (feedModel.getCategoryId()) {
                    case Definitions.CATEGORY_NEWS:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_search_news));
                        break;
                    case Definitions.CATEGORY_SPORTS:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_search_sports));
                        break;
                    case Definitions.CATEGORY_ANT1:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_search_life));
                        break;
                    default:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_search_news));
                        break;
                }
                break;
        }
    }

    /**
     * Follows the same parent-then-category rule for the drawer indicator. Each path ends by
     * reattaching the custom navigation listener and calling invalidateOptionsMenu, which makes
     * onCreateOptionsMenu recolour the search icon.
     */
    private void coloringToolbarFromCategory(int categoryId, int parentCategoryId) {
        switch (parentCategoryId) {
            case Definitions.CATEGORY_NEWS:
                setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_news);
                break;
            case Definitions.CATEGORY_SPORTS:
                setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_sports);
                break;
            case Definitions.CATEGORY_ANT1:
                setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_life);
                break;
            default:
                switch (categoryId) {
                    case Definitions.CATEGORY_NEWS:
                        setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_news);
                        mCategoryFragment.getActionBarDrawerToggle().setToolbarNavigationClickListener(onToolbarNavigationClickListener);
                        invalidateOptionsMenu();
                        return;
                    case Definitions.CATEGORY_SPORTS:
                        setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_sports);
                        mCategoryFragment.getActionBarDrawerToggle().setToolbarNavigationClickListener(onToolbarNavigationClickListener);
                        invalidateOptionsMenu();
                        return;
                    case Definitions.CATEGORY_ANT1:
                        setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_life);
                        mCategoryFragment.getActionBarDrawerToggle().setToolbarNavigationClickListener(onToolbarNavigationClickListener);
                        invalidateOptionsMenu();
                        return;
                    default:
                        // Set default
                        setCategoryFragmentBurgerMenu(R.mipmap.ic_drawer_news);
                        mCategoryFragment.getActionBarDrawerToggle().setToolbarNavigationClickListener(onToolbarNavigationClickListener);
                        invalidateOptionsMenu();
                        return;
                }
        }
        // Reached only from the three matched parent cases, because every inner case returns after
        // making the same two calls.
        mCategoryFragment.getActionBarDrawerToggle().setToolbarNavigationClickListener(onToolbarNavigationClickListener);
        invalidateOptionsMenu();
    }

    /**
     * With the drawer indicator disabled, the toggle shows the given drawable as the home-as-up
     * icon and sends navigation clicks to the toolbar navigation listener. That is why
     * onToolbarNavigationClickListener has to be attached after each change.
     */
    private void setCategoryFragmentBurgerMenu(int drawableId) {
        // Setup toggle menu
        mCategoryFragment.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
        mCategoryFragment.getActionBarDrawerToggle().setHomeAsUpIndicator(ContextCompat.getDrawable(this, drawableId));
        mCategoryFragment.getActionBarDrawerToggle().syncState();
    }

    /**
     * For a matched parent id, the title is the parent category's name from CategoryTable; for a
     * matched category id, it is that category's name; otherwise the logo is shown with an empty
     * title. The colour follows the section in the same way.
     */
    private void setTitleInActionBarFromCategory(int categoryId, int parentCategoryId) {
        switch (parentCategoryId) {
            case Definitions.CATEGORY_NEWS:
                setToolbarColorAndTitle(false, CategoryTable.getCategoryWithParentCategoryId(parentCategoryId).name, R.color.bg_color_row_news_two_side);
                break;
            case Definitions.CATEGORY_SPORTS:
                setToolbarColorAndTitle(false, CategoryTable.getCategoryWithParentCategoryId(parentCategoryId).name, R.color.bg_color_row_sports_two_side);
                break;
            case Definitions.CATEGORY_ANT1:
                setToolbarColorAndTitle(false, CategoryTable.getCategoryWithParentCategoryId(parentCategoryId).name, R.color.bg_color_row_life_one_side);
                break;
            default:
                switch (categoryId) {
                    case Definitions.CATEGORY_NEWS:
                        setToolbarColorAndTitle(false, CategoryTable.getCategoryWithCategoryId(categoryId).name, R.color.bg_color_row_news_two_side);
                        return;
                    case Definitions.CATEGORY_SPORTS:
                        setToolbarColorAndTitle(false, CategoryTable.getCategoryWithCategoryId(categoryId).name, R.color.bg_color_row_sports_two_side);
                        return;
                    case Definitions.CATEGORY_ANT1:
                        setToolbarColorAndTitle(false, CategoryTable.getCategoryWithCategoryId(categoryId).name, R.color.bg_color_row_life_one_side);
                        return;
                    default:
                        // Set default the logo
                        setToolbarColorAndTitle(true, "", R.color.bg_color_row_news_two_side);
                        return;
                }
        }
    }

    private void setToolbarColorAndTitle(final boolean showLogo, final String title, final int color) {
        // The logo and the title text share the toolbar, so the logo is hidden whenever a category
        // title is set.
        logoActionBarImageView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        mToolBar.setTitleTextColor(ContextCompat.getColor(this, color));
        mToolBar.setTitle(title);
    }

    /**
     * Online, it requests categories and leads without showing the loading layer, and their
     * replies arrive through showCategories and showLeads. Offline, it builds the fragment from
     * stored data and shows a snack bar.
     */
    public void checkNetworkServices(boolean isLead) {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().getCategories();
            getPresenter().getLeads();
        } else {
            showData();
            setArticlesContainerFrameLayout(isLead);

            showSnackBar(getString(R.string.no_internet));
        }
    }

    /**
     * Differs from checkNetworkServices in three ways: it shows the loading layer, it requests
     * only the list for feedModel, and offline it builds the fragment without a snack bar.
     */
    public void checkNetworkServicesByCategory(boolean isLead) {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            showLoading();
            if (isLead) {
                getPresenter().getLeads();
            } else {
                // The false flag marks a first-page request, so showArticles runs the full sync
                // rather than the additional one.
                getPresenter().getArticles(feedModel.getCategoryId(), false);
            }
        } else {
            showData();
            setArticlesContainerFrameLayout(isLead);
        }
    }

    /**
     * Dispatches on the chosen category id. List categories reset the page counter, recolour and
     * retitle the toolbar, replace feedModel and fetch, while the other ids open screens or the
     * radio player. For example, category 0 with parent 0 loads leads, but category 0 with parent
     * 7 loads non-lead articles for category 7.
     */
    private void reloadArticlesFromCategories(int categoryId, int parentCategoryId) {
        switch (categoryId) {
            // Radio live
            case Definitions.CATEGORY_RADIO_LIVE:
                if (Ant1AppUtils.isNetworkAvailable(this)) {
                    if (mRadioLiveFragment != null) {
                        // The player is reset on each selection, and the controls are shown only
                        // when it reports that it is not playing.
                        mRadioLiveFragment.resetAudioMediaPlayer();
                        if (!mRadioLiveFragment.isPlaying()) {
                            showPlaybackControls();
                        }
                    }
                } else {
                    showSnackBar(getString(R.string.no_internet));
                }
                break;
            // All news
            case Definitions.CATEGORY_NEWS_FEED_LIVE:
                // Reset page counter
                getPresenter().initPageCounterForArticles();
                // The toolbar is styled from the ids as selected, before feedModel is built from
                // them.
                coloringToolbarFromCategory(categoryId, parentCategoryId);
                setTitleInActionBarFromCategory(categoryId, parentCategoryId);

                feedModel = new FeedModel(categoryId, parentCategoryId, false);
                checkNetworkServicesByCategory(false);
                break;
            // Lead Articles
            case 0:
                // Reset page counter
                getPresenter().initPageCounterForArticles();
                coloringToolbarFromCategory(categoryId, parentCategoryId);
                setTitleInActionBarFromCategory(categoryId, parentCategoryId);

                // Check if it is just the lead articles id or a category under it
                if (parentCategoryId == 0) {
                    feedModel = new FeedModel(categoryId, 0, true);
                    checkNetworkServicesByCategory(true);
                } else {
                    feedModel = new FeedModel(parentCategoryId, 0, false);
                    checkNetworkServicesByCategory(false);
                }
                break;
            // TV LIVE
            case Definitions.CATEGORY_WEB_TV_LIVE:
                // Live TV checks the network before opening, whereas the web TV screen below opens
                // without a check.
                if (Ant1AppUtils.isNetworkAvailable(this)) {
                    startActivity(new Intent(HomeActivity.this, WebTvLiveActivity.class));
                } else {
                    showSnackBar(getString(R.string.no_internet));
                }
                break;
            case Definitions.CATEGORY_WEB_TV_ID:
                startActivity(new Intent(HomeActivity.this, WebTvActivity.class));
                break;
            case Definitions.CATEGORY_TEAMS:
                // Start new TeamActivity for result
                startActivityForResult(new Intent(HomeActivity.this, TeamActivity.class), TEAM_CODE);
                break;
            case Definitions.CATEGORY_RADIO_ID:
                // Start new RadioActivity for result
                startActivityForResult(new Intent(HomeActivity.this, RadioActivity.class), RADIO_CODE);
                break;
            // Other categories
            default:
                // Reset page counter
                getPresenter().initPageCounterForArticles();
                coloringToolbarFromCategory(categoryId, parentCategoryId);
                setTitleInActionBarFromCategory(categoryId, parentCategoryId);

                feedModel = new FeedModel(categoryId, parentCategoryId, false);
                checkNetworkServicesByCategory(false);
                break;
        }
    }

    /**
     * Rebuilds feedModel from the given ids before a paging request, following the same rules as
     * the dispatcher but without restyling the toolbar or fetching. For example, (7, 0, non-lead)
     * gives the same values back, and (0, 0, lead) stays a lead model.
     */
    private void reloadArticlesFromCategoriesPaging(int categoryId, int parentCategoryId) {
        // Reset feed model in paging
        switch (categoryId) {
            // Lead Articles
            case 0:
                // Check if it is just the lead articles id or a category under it
                if (parentCategoryId == 0) {
                    feedModel = new FeedModel(categoryId, 0, true);
                } else {
                    feedModel = new FeedModel(parentCategoryId, 0, false);
                }
                break;
            // All news
            case Definitions.CATEGORY_NEWS_FEED_LIVE:
                feedModel = new FeedModel(categoryId, parentCategoryId, false);
                break;
            // Other categories
            default:
                feedModel = new FeedModel(categoryId, parentCategoryId, false);
                break;
        }
    }

    private void setArticlesContainerFrameLayout(boolean isLead) {
        // Update the article fragment with new articles
        mArticleFragment = new ArticleFragment();
        // Setup bundle arguments
        final Bundle bundle = new Bundle();
        // The argument keys come from string resources, so any reader of these arguments has to
        // use the same resources.
        bundle.putBoolean(getResources().getString(R.string.isLead), isLead);
        bundle.putInt(getResources().getString(R.string.categoryId), feedModel.getCategoryId());
        bundle.putInt(getResources().getString(R.string.parentCategoryId), feedModel.getParentCategoryId());
        mArticleFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap go ahead even after the activity state has been
        // saved, for example when a sync callback lands late.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mArticleFragment).commitAllowingStateLoss();
    }

    private void startSearchActivity() {
        // Search needs the network, and it receives the current parent and category ids so it can
        // search within the section on screen.
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            // Create bundle
            final Intent intent = new Intent(this, SearchActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putInt(getResources().getString(R.string.parentCategoryId), feedModel.getParentCategoryId());
            bundle.putInt(getResources().getString(R.string.categoryId), feedModel.getCategoryId());
            intent.putExtras(bundle);
            startActivityForResult(intent, SEARCH_CODE);
        } else {
            showSnackBar(getString(R.string.no_internet));
        }
    }

    private void updateCategoryArticles() {
        if (mArticleFragment != null) {
            // Reloads the category adapter of the current fragment without replacing the fragment.
            mArticleFragment.updateArticlesRecyclerViewAdapter();
        } else {
            Timber.e("Article Fragment is null.. Pay attention");
        }
    }

    private void updateLeadArticles() {
        if (mArticleFragment != null) {
            // Lead counterpart of updateCategoryArticles, used after returning from another screen
            // while the lead list is shown.
            mArticleFragment.updateLeadsArticlesRecyclerViewAdapter();
        } else {
            Timber.e("Article Fragment is null.. Pay attention");
        }
    }

    public void showPlaybackControls() {
        // The network is checked again here because this method is public and may be called from
        // outside the dispatcher.
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            if (mRadioLiveFragment != null) {
                getSupportFragmentManager().beginTransaction().show(mRadioLiveFragment).commitAllowingStateLoss();
            } else {
                Timber.e("The radio live fragment is null");
            }
        } else {
            showSnackBar(getString(R.string.no_internet));
        }

    }

    public void hideRadioLiveFragment() {
        if (mRadioLiveFragment != null) {
            // Hiding keeps the fragment attached, so showPlaybackControls can later show the same
            // instance.
            getSupportFragmentManager().beginTransaction().hide(mRadioLiveFragment).commitAllowingStateLoss();
        } else {
            Timber.e("The radio live fragment is null");
        }
    }

    // This is it for paging
    public void getOnlyForArticleRequest() {
        // Increase page counter
        getPresenter().increasePageCounterForArticles();

        if (feedModel != null) {
            // The model is rebuilt from its own ids, and the true flag then makes showArticles use
            // the additional sync, whose callback refreshes the existing fragment instead of
            // rebuilding it.
            reloadArticlesFromCategoriesPaging(feedModel.getCategoryId(), feedModel.getParentCategoryId());
            // Request Articles
            getPresenter().getArticles(feedModel.getCategoryId(), true);
        } else {
            Timber.e("FeedModel is null, we have serious error in the app architecture");
        }
    }

    // Click listener that opens or closes the drawer
    public View.OnClickListener onToolbarNavigationClickListener = view -> {
        // Attached in place of the toggle's own handling because the drawer indicator is disabled,
        // and it opens or closes the drawer depending on its current state.
        if (mCategoryFragment.isDrawerOpen()) {
            mCategoryFragment.closeDrawer();
        } else {
            mCategoryFragment.openDrawer();
        }
    };

    // Handle Logs opening
    private void handleIconToolbarClicked() {
        // Return directly when file logging is false
        if (!Definitions.FILE_ENABLE_LOGGING) {
            // Logs can be shared only when FILE_ENABLE_LOGGING is on; otherwise the tap does
            // nothing.
            return;
        }

        // The folder FileLoggingTree writes into
        final String logFilePath = Environment.getExternalStorageDirectory().getPath() + "/media-portal.example" + File.separator + Definitions.LOGGING_FILE_NAME;
        final File file = new File(logFilePath);
        // A missing log file ends the method silently.
        if (file.exists()) {
            // The FileProvider authority is the package name plus ".provider", so a provider with
            // exactly that authority has to be declared for the URI to resolve.
            Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

            // Create the email intent
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    "developer1@example.com", "developer2@example.com", "developer3@example.com"});

            intent.putExtra(Intent.EXTRA_SUBJECT, "media-app.example Logs");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // The second setType call replaces the earlier text/plain type, so the intent goes out
            // as message/rfc822 with the log file attached as EXTRA_STREAM.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(intent);
        }
    }

    // Open the app in Google Play
    private void openAppInGooglePlay() {
        try {
            // The market scheme opens the store app when one is installed; if none can handle it,
            // the same listing is opened as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=gr.callavex.ant1iwo")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=gr.callavex.ant1iwo")));
        }
    }
}
