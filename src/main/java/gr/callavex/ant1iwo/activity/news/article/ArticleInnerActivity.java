/*
 * Shows a swipeable pager of articles. Each page is an ArticleInnerFragment built from the
 * article's web-view URL, and the screen also has a toolbar coloured by category, a comment
 * counter, share and comment actions, and a banner ad. onCreate binds the views. getPassData then
 * reads the start position and category ids from the intent extras and takes the article list from
 * the ArticleManager singleton. initLayout attaches the page listener before it installs the
 * adapter. The fields position, categoryIdArticle, parentCategoryIdArticle and currentArticle are
 * shared state: onPageSelected rewrites them on every swipe, and the toolbar, menu icons, comment
 * launches and share intent all read them.
 */
package gr.callavex.ant1iwo.activity.news.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.activity.news.comment.CommentActivity;
import gr.callavex.ant1iwo.activity.news.comment.CommentNewActivity;
import gr.callavex.ant1iwo.callbacks.article.OnArticleCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.state.ArticleManager;
import gr.callavex.ant1iwo.common.utils.GooglePlayServicesUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.database.news.CategoryTable;
import gr.callavex.ant1iwo.fragment.news.ArticleInnerFragment;

import java.util.List;

import timber.log.Timber;

/**
 * Registers itself as the OnArticleCallback of each ArticleInnerFragment as it attaches, and
 * closes itself in onWebViewBackPressed.
 */
public class ArticleInnerActivity extends BaseActivity implements OnArticleCallback {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.innerArticles)
    public ViewPager innerArticlesViewPager;

    @BindView(R.id.containerCommentsFrameLayout)
    public FrameLayout containerCommentsFrameLayout;

    @BindView(R.id.commentsTextView)
    public TextView commentsTextView;

    /**
     * Index in articlesList of the article to open first; 0 when no extras were passed or the key
     * is absent.
     */
    private int position;
    /**
     * The category ids of the current article. In both the toolbar and the icon choices, the
     * parent id is checked before the category id.
     */
    private int categoryIdArticle;
    private int parentCategoryIdArticle;

    /**
     * The article on the pager's selected page. It is null until getPassData or onPageSelected
     * sets it, and the comment and share methods do nothing while it is null.
     */
    private ArticleTable currentArticle;
    /**
     * Held by reference from ArticleManager. The adapter's page count is taken from its size once,
     * so indices in onPageSelected and getItem refer to this same list.
     */
    private List<ArticleTable> articlesList;

    /**
     * Keeps the shared state in step with the pager: on each selection it loads that article,
     * shows its comment count, updates both category ids and recolours the toolbar.
     */
    public ViewPager.OnPageChangeListener onArticlesPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (articlesList != null) {
                currentArticle = articlesList.get(position);
                commentsTextView.setText(String.valueOf(currentArticle.commentsTotal));
                // The ids are updated before the title call below. That call invalidates the menu,
                // and the rebuilt menu picks its icons from these fields.
                parentCategoryIdArticle = (int) currentArticle.parentCategoryId;
                categoryIdArticle = (int) currentArticle.categoryId;
                // Coloring the action bar
                setTitleInActionBarFromCategory((int) currentArticle.categoryId, (int) currentArticle.parentCategoryId);
                // This fires for every selected page, including the opening one when it is not
                // page 0. For example, opening at position 3 makes setCurrentItem(3) select page 3
                // and log it here.
                trackAnalytics("Article Inner", currentArticle.title, "read article");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    @BindView(R.id.adView)
    public AdView adView;

    /*******************************************************************************************
     * Activity life cycle
     * @param savedInstanceState
     *****************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_articles_inner);
        // Binding must come before getPassData, which writes to commentsTextView.
        ButterKnife.bind(this);

        // Read the data passed by the calling activity
        getPassData();

        // Initialized views and bindViews data
        initLayout();
    }

    /**
     * Initialized activity's layout
     */
    @Override
    public void initLayout() {
        // The title is left empty here; setTitleInActionBarFromCategory below supplies the
        // category name and colour.
        initToolbar(mToolBar, true, "");

        // Initialized inner pager
        initPager();

        // Uses the ids read from the intent extras, because no page has been selected yet.
        setTitleInActionBarFromCategory(categoryIdArticle, parentCategoryIdArticle);
        // Runs after initPager, so the page listener is already attached when setCurrentItem
        // selects the starting page.
        setAdapterToInnerArticles();

        trackScreenName(getString(R.string.article_inner_screen));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad view follows the activity's resume, pause and destroy so it stops its work while
        // the screen is hidden and releases it at the end.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Action bar creation of our custom Menu
     *
     * @param menu The menu was created
     * @return If true the menu is shown
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_inner_news, menu);
        // Recolours the comment frame and share icon from the current category ids.
        // setTitleInActionBarFromCategory calls invalidateOptionsMenu, so this runs again after
        // every page change.
        coloringMenuSearchIconFromCategory(menu.findItem(R.id.share));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the activity, and share sends the current article; any
        // other item goes to the base class.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.share:
                sharingContentToSocialMedia();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A tap on the comments frame opens the comment list for the article currently shown.
     */
    @OnClick(R.id.containerCommentsFrameLayout)
    void onCommentFrameClicked() {
        onViewCommentsOfArticle();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Every ArticleInnerFragment gets this activity as its callback as soon as it attaches,
        // including fragments the FragmentManager recreates.
        if (fragment instanceof ArticleInnerFragment) {
                ((ArticleInnerFragment) fragment).setOnArticleCallback(this);
        }
    }

    /**
     * Called from setAdapterToInnerArticles whether or not an article list was loaded.
     */
    private void initAdsRequest() {
        // Ads can only be requested when Google Play Services are available on this device.
        if (GooglePlayServicesUtils.isEnabledGooglePlayServices(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Timber.e("The google analytics are not enabled in this device");
        }
    }

    public void getPassData() {
        // The extras keys are string resources, so callers must use the same resource strings.
        // Bundle.getInt returns 0 for any missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt(getResources().getString(R.string.position));
            categoryIdArticle = bundle.getInt(getResources().getString(R.string.categoryId));
            parentCategoryIdArticle = bundle.getInt(getResources().getString(R.string.parentCategoryId));

            // Articles list
            articlesList = ArticleManager.getInstance().getArticleTableList();

        } else {
            // Without extras no list is loaded: the pager gets no adapter, and the comment and
            // share actions do nothing.
            position = 0;
            categoryIdArticle = 0;
            parentCategoryIdArticle = 0;
            articlesList = null;
        }

        if (articlesList != null) {
            if (articlesList.size() > 0) {
                // Shows the opening article's comment count before the pager exists;
                // onPageSelected takes over after that.
                currentArticle = articlesList.get(position);
                commentsTextView.setText(String.valueOf(currentArticle.commentsTotal));
                // Any other opening page is tracked by onPageSelected when the pager selects it.
                if (position == 0) trackAnalytics("Article Inner", currentArticle.title, "read the article");
            } else {
                // finish does not return early, so onCreate still goes on to initLayout with the
                // empty list.
                finish(); // finish this activity
            }
        }
    }

    /**
     * Chooses the toolbar colour, back icon and title. A radio parent gets the radio style and no
     * title. A news, sports or ANT1 parent gets that section's style and the name of the category
     * looked up by parent id. Otherwise the category id decides: search and radio have fixed
     * titles, and any unknown id falls back to the news style. When the lookup finds no
     * CategoryTable row, the section's string is used as the title instead. For example, a sports
     * parent id gives the sports colour whatever the category id is.
     */
    private void setTitleInActionBarFromCategory(int categoryId, int parentCategoryId) {
        if (parentCategoryId != Definitions.CATEGORY_RADIO) {
            switch (parentCategoryId) {
                case Definitions.CATEGORY_NEWS: {
                    CategoryTable category = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                    setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news,
                            category != null ? category.name : getString(R.string.news_section));
                }
                break;
                case Definitions.CATEGORY_SPORTS: {
                    CategoryTable category = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                    setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_sports_two_side, R.mipmap.ic_action_backspace_sports,
                            category != null ? category.name : getString(R.string.sports_section));
                }
                break;
                case Definitions.CATEGORY_ANT1: {
                    CategoryTable category = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                    setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_life_one_side, R.mipmap.ic_action_backspace_life,
                            category != null ? category.name : getString(R.string.ant1_section));
                }
                break;
                default:
                    switch (categoryId) {
                        case Definitions.CATEGORY_NEWS: {
                            CategoryTable category = CategoryTable.getCategoryWithCategoryId(categoryId);
                            setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news,
                                    category != null ? category.name : getString(R.string.news_section));
                        }
                        break;
                        case Definitions.CATEGORY_SPORTS: {
                            CategoryTable category = CategoryTable.getCategoryWithCategoryId(categoryId);
                            setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_sports_two_side, R.mipmap.ic_action_backspace_sports,
                                    category != null ? category.name : getString(R.string.sports_section));
                        }
                        break;
                        case Definitions.CATEGORY_ANT1: {
                            CategoryTable category = CategoryTable.getCategoryWithCategoryId(categoryId);
                            setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_life_one_side, R.mipmap.ic_action_backspace_life,
                                    category != null ? category.name : getString(R.string.ant1_section));
                        }
                        break;
                        case Definitions.CATEGORY_SEARCH: { // Coming from search result
                            setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news,
                                    getString(R.string.search));
                        }
                        break;
                        case Definitions.CATEGORY_RADIO: {
                            setTitleInActionBarFromCategory(mToolBar, R.color.radio_title_action_bar_color, R.mipmap.ic_action_backspace_radio,
                                    getString(R.string.radio_category));
                        }
                        break;
                        default:
                            setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news,
                                    getString(R.string.news_section));
                            break;
                    }
                    break;
            }
        } else {
            setTitleInActionBarFromCategory(mToolBar, R.color.radio_title_action_bar_color, R.mipmap.ic_action_backspace_radio, "");
        }
        // Invalidate the menu so its icons match the selected category
        invalidateOptionsMenu();
    }

    /**
     * Uses the same parent-then-category order as setTitleInActionBarFromCategory, so the icons
     * match the toolbar. Search and unknown ids use the news comment and share icons.
     */
    private void coloringMenuSearchIconFromCategory(MenuItem menuItem) {
        switch (parentCategoryIdArticle) {
            case Definitions.CATEGORY_NEWS: {
                // Comments
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_news));
                // Share
                menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
            }
            break;
            case Definitions.CATEGORY_SPORTS: {
                // Comments
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_sports));
                // Share
                menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
            }
            break;
            case Definitions.CATEGORY_ANT1: {
                // Comments
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_life));
                // Share
                menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
            }
            break;
            case Definitions.CATEGORY_RADIO: {
                // Comments
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_radio));
                // Share
                menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
            }
            break;
            default:
                switch (categoryIdArticle) {
                    case Definitions.CATEGORY_NEWS: {
                        // Comments
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_news));
                        // Share
                        menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                    }
                    break;
                    case Definitions.CATEGORY_SPORTS: {
                        // Comments
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_sports));
                        // Share
                        menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
                    }
                    break;
                    case Definitions.CATEGORY_ANT1: {
                        // Comments
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_life));
                        // Share
                        menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
                    }
                    break;
                    case Definitions.CATEGORY_SEARCH: {
                        // Comments
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_news));
                        // Share
                        menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                    }
                    break;
                    case Definitions.CATEGORY_RADIO: {
                        // Comments
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_radio));
                        // Share
                        menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
                    }
                    break;
                    default:
                        // Comments
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(ArticleInnerActivity.this, R.mipmap.ic_action_comment_news));
                        // Share
                        menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                        break;
                }
                break;
        }
    }

    /**
     * Opens CommentActivity for the current article. It passes the parent category, category and
     * article id under the same resource-string keys that getPassData reads, and casts the article
     * id to int. Nothing starts while the activity is finishing.
     */
    public void onViewCommentsOfArticle() {
        if (!isFinishing() && (currentArticle != null)) {
            Intent intentCommentsActivity = new Intent(ArticleInnerActivity.this, CommentActivity.class);
            // Use a Bundle to insert the required parameters.
            Bundle bundleParameters = new Bundle();
            bundleParameters.putInt(getResources().getString(R.string.parentCategoryId), parentCategoryIdArticle);
            bundleParameters.putInt(getResources().getString(R.string.categoryId), categoryIdArticle);
            bundleParameters.putInt(getResources().getString(R.string.articleId), (int) currentArticle._id);
            // Pass the parameters to the activity
            intentCommentsActivity.putExtras(bundleParameters);
            // Run the Activity
            startActivity(intentCommentsActivity);
        }
    }

    /**
     * Passes the same extras as onViewCommentsOfArticle but opens CommentNewActivity.
     */
    public void onAddCommentOfArticle() {
        if (!isFinishing() && (currentArticle != null)) {
            Intent intentAddCommentsActivity = new Intent(ArticleInnerActivity.this, CommentNewActivity.class);
            // Use a Bundle to insert the required parameters.
            Bundle bundleParameters = new Bundle();
            bundleParameters.putInt(getResources().getString(R.string.parentCategoryId), parentCategoryIdArticle);
            bundleParameters.putInt(getResources().getString(R.string.categoryId), categoryIdArticle);
            bundleParameters.putInt(getResources().getString(R.string.articleId), (int) currentArticle._id);
            // Pass the parameters to the activity
            intentAddCommentsActivity.putExtras(bundleParameters);
            // Run the Activity
            startActivity(intentAddCommentsActivity);
        }
    }

    /**
     * Sends a plain-text ACTION_SEND with the title as the subject and the body built as summary,
     * newline, URL. For example, summary "A" and url "u" give the text "A\nu".
     */
    public void sharingContentToSocialMedia() {
        if (currentArticle != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, currentArticle.title);
            share.putExtra(Intent.EXTRA_TEXT, currentArticle.summary + "\n" + currentArticle.url);
            startActivity(share);
        }
    }

    /**
     * The page count is fixed to the list size at this moment. setCurrentItem then selects the
     * opening article, which fires onPageSelected when that article is not page 0. The ad request
     * follows in both branches.
     */
    public void setAdapterToInnerArticles() {
        if (articlesList != null) {
            InnerArticlesPageAdapter innerArticlesPageAdapter = new InnerArticlesPageAdapter(getSupportFragmentManager(), articlesList.size());
            innerArticlesViewPager.setAdapter(innerArticlesPageAdapter);
            innerArticlesPageAdapter.notifyDataSetChanged();
            innerArticlesViewPager.setCurrentItem(position);
        } else {
            Timber.e("Article List is null");
        }
        // Init adView
        initAdsRequest();
    }

    private void initPager() {
        // Adds a 15 px gap between pages; turning off clipping lets children draw outside their
        // own bounds.
        innerArticlesViewPager.setPageMargin(15);
        innerArticlesViewPager.setClipChildren(false);
        innerArticlesViewPager.setDrawingCacheEnabled(false);
        // Keeps one page on each side of the current one; pages further away lose their fragment
        // and keep only its saved state.
        innerArticlesViewPager.setOffscreenPageLimit(1);
        // setOnPageChangeListener
        innerArticlesViewPager.addOnPageChangeListener(onArticlesPageChangeListener);
    }

    @Override
    public void onWebViewBackPressed() {
        finish();
    }

    /*******************************************************************************************
     * Adapter class to show articles from WebView
     *******************************************************************************************/
    public class InnerArticlesPageAdapter extends FragmentStatePagerAdapter {
        /**
         * Set once in the constructor; getCount never reads the list again.
         */
        private final int mSize;
        private FragmentManager fm;

        private InnerArticlesPageAdapter(FragmentManager fm, int size) {
            super(fm);
            mSize = size;
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes the shared list directly, so the list must still hold at least
            // mSize articles.
            String url = articlesList != null ? articlesList.get(position).webViewUrl : "";
            fm.beginTransaction().commitAllowingStateLoss();
            return ArticleInnerFragment.newInstance(url);
        }
    }
}
