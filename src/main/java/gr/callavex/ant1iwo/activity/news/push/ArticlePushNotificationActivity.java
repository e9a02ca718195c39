/*
 * Shows one article handed over in the launching intent's extras, inside a one-page ViewPager
 * whose only fragment loads the article's web view URL, together with an ad banner, a share action
 * and a comments button. onCreate binds the views, reads the Article, then builds the toolbar and
 * the pager. The toolbar title, colours, back icon, share icon and comments background all come
 * from the article's first category: first by its parent id, and by the category's own id only
 * when the parent id matches none of the known sections. currentArticle is the shared state read
 * by every later step. When it is absent, both category ids become INVALID_ID, the pager gets no
 * adapter, and the share and comment actions do nothing.
 */
package gr.callavex.ant1iwo.activity.news.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.activity.news.comment.CommentActivity;
import gr.callavex.ant1iwo.activity.news.comment.CommentNewActivity;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.GooglePlayServicesUtils;
import gr.callavex.ant1iwo.database.news.CategoryTable;
import gr.callavex.ant1iwo.fragment.news.ArticleInnerFragment;
import gr.callavex.ant1iwo.network.parser.news.article.Article;
import gr.callavex.ant1iwo.network.parser.news.category.Category;

import timber.log.Timber;

public class ArticlePushNotificationActivity
        extends BaseActivity {

    @BindView(R.id.innerArticles)
    public ViewPager innerArticlesViewPager;
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.adView)
    public AdView adView;
    @BindView(R.id.commentsTextView)
    public TextView commentsTextView;
    @BindView(R.id.containerCommentsFrameLayout)
    public FrameLayout containerCommentsFrameLayout;
    /**
     * Set only by getPassData. It stays null when the intent has no extras or nothing is stored
     * under the articleId key.
     */
    private Article currentArticle;
    /**
     * Sentinel returned by both id getters when there is no first category. Wherever it feeds a
     * switch or a Bundle it is narrowed to int, so it arrives as -2.
     */
    private static final long INVALID_ID = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_articles_inner);

        // Binding must come after setContentView and before initLayout, because initToolBar and
        // the pager use the bound fields.
        ButterKnife.bind(this);

        // Must run before initLayout: the toolbar title, the icon choice and the pager all read
        // currentArticle.
        getPassData();

        initLayout();
    }

    @Override
    public void initLayout() {
        initToolBar();

        // Besides setting the pager adapter, this step also starts the ad request.
        this.setAdapterToInnerArticles();
    }

    /**
     * Only the first category in the article's list counts. The result is null when there is no
     * article or its category list is null or empty, which makes both id getters fall back to
     * INVALID_ID.
     */
    @Nullable
    private Category getCategory() {
        if (currentArticle == null) {
            return null;
        }

        if (currentArticle.getCategories() == null || currentArticle.getCategories().isEmpty()) {
            return null;
        }

        return currentArticle.getCategories().get(0);
    }

    /**
     * Parent id of the first category, or INVALID_ID when getCategory gives null.
     */
    private long getCurrentArticleParentCategoryId() {
        Category cat = getCategory();
        if (cat == null) {
            return INVALID_ID;
        }

        return cat.getParentId();
    }

    /**
     * Own id of the first category, or INVALID_ID when getCategory gives null.
     */
    private long getCurrentArticleCategoryId() {
        Category cat = getCategory();
        if (cat == null) {
            return INVALID_ID;
        }

        return cat.getId();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the AdView in step with the activity; the null check skips the call when the field
        // holds no view.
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

        // Releases the ad view when the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().

                inflate(R.menu.menu_inner_news, menu);

        //the share icon and the comments background are coloured after the article's category
        coloringMenuSearchIconFromCategory(menu.findItem(R.id.share));

        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                // Without an article the tap does nothing, but the item still counts as handled.
                if (currentArticle != null) {
                    sharingContentToSocialMedia(currentArticle.title, currentArticle.getPublic_url(), currentArticle.summary);
                }
                return true;

            case android.R.id.home:
                // Up/home simply closes this screen and returns to whatever launched it.
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An ad is requested only when Google Play services are available on the device; otherwise the
     * banner stays empty and only an error is logged.
     */
    private void initAdsRequest() {
        if (GooglePlayServicesUtils.isEnabledGooglePlayServices(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Timber.e("The google analytics are not enabled in this device");
        }
    }

    private void initToolBar() {
        initToolbar(mToolBar, true, "");
        // Tapping the comments container opens the comment list for this article.
        containerCommentsFrameLayout.setOnClickListener(onCommentsClickListener);
        // Both ids are narrowed to int for the switch. With no category, each arrives as -2.
        setTitleInActionBarFromCategory((int) getCurrentArticleCategoryId(), (int) getCurrentArticleParentCategoryId());
    }

    public void getPassData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // The article is read as a Parcelable under the key held in the articleId string
            // resource.
            this.currentArticle = data.getParcelable(getResources().getString(R.string.articleId));
        }
    }

    /**
     * Two-level choice of toolbar colour, back icon and title. The parent id decides first. For
     * news, sports and ant1, the title is the name of the CategoryTable row found by that parent
     * id, or the section string if no row is found; radio always uses a fixed string. For example,
     * a parent id equal to CATEGORY_SPORTS gives sports colours and the sports back icon, whatever
     * the article's own id is.
     */
    private void setTitleInActionBarFromCategory(int currentCategoryId, int parentCategoryId) {

        switch (parentCategoryId) {
            case Definitions.CATEGORY_NEWS:
                CategoryTable category = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                this.setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.bg_color_row_news_two_side,
                        R.mipmap.ic_action_backspace_news,
                        category != null ? category.name : getString(
                                R.string.news_section
                        ));
                break;
            case Definitions.CATEGORY_SPORTS:
                category = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                this.setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.bg_color_row_sports_two_side,
                        R.mipmap.ic_action_backspace_sports,
                        category != null ? category.name : getString(
                                R.string.sports_section
                        ));
                break;
            case Definitions.CATEGORY_ANT1:
                category = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                this.setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.bg_color_row_life_one_side,
                        R.mipmap.ic_action_backspace_life,
                        category != null ? category.name : getString(
                                R.string.ant1_section
                        ));
                break;
            case Definitions.CATEGORY_RADIO:
                this.setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.radio_title_action_bar_color,
                        R.mipmap.ic_action_backspace_radio,
                        getString(
                                R.string.radio_category
                        ));
                break;
            default:

                // Reached when the parent id matches none of the four sections. The article's own
                // id then decides, and any unmatched id ends in the news colours with the
                // news_section title.
                switch (currentCategoryId) {
                    case Definitions.CATEGORY_SEARCH://(SEARCH ACTION)
                        this.setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_news_two_side,
                                R.mipmap.ic_action_backspace_news,
                                getString(
                                        R.string.search
                                ));
                        break;
                    case Definitions.CATEGORY_NEWS:
                        // In this branch the name lookup uses the category's own id, not the
                        // parent id.
                        category = CategoryTable.getCategoryWithCategoryId(currentCategoryId);
                        this.setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_news_two_side,
                                R.mipmap.ic_action_backspace_news,
                                category != null ? category.name : getString(
                                        R.string.news_section
                                ));
                        break;
                    case Definitions.CATEGORY_SPORTS:
                        category = CategoryTable.getCategoryWithCategoryId(currentCategoryId);
                        this.setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_sports_two_side,
                                R.mipmap.ic_action_backspace_sports,
                                category != null ? category.name : getString(
                                        R.string.sports_section
                                ));
                        break;
                    case Definitions.CATEGORY_ANT1:
                        category = CategoryTable.getCategoryWithCategoryId(currentCategoryId);
                        this.setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_life_one_side,
                                R.mipmap.ic_action_backspace_life,
                                category != null ? category.name : getString(
                                        R.string.ant1_section
                                ));
                        break;
                    case Definitions.CATEGORY_RADIO:
                        this.setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.radio_title_action_bar_color,
                                R.mipmap.ic_action_backspace_radio,
                                getString(
                                        R.string.radio_category
                                ));
                        break;
                    default:
                        this.setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_news_two_side,
                                R.mipmap.ic_action_backspace_news,
                                getString(
                                        R.string.news_section
                                ));
                        break;
                }
                break;
        }

        // Asks for the options menu to be rebuilt, so onCreateOptionsMenu runs again and
        // re-colours the share icon to match.
        invalidateOptionsMenu();
    }


    /**
     * Uses the same parent-then-own-id order as the title to pick the comments background and the
     * share icon. Ids that match nothing, including the sentinel when no case matches it, fall
     * back to the news artwork.
     */
    private void coloringMenuSearchIconFromCategory(MenuItem sharingNewsMenuItem) {

        switch ((int) getCurrentArticleParentCategoryId()) {

            case Definitions.CATEGORY_RADIO:
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_radio));
                sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
                break;
            case Definitions.CATEGORY_NEWS:
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_news));
                sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                break;
            case Definitions.CATEGORY_SPORTS:
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_sports));
                sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
                break;
            case Definitions.CATEGORY_ANT1:
                containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_life));
                sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
                break;
            default:
                switch ((int) getCurrentArticleCategoryId()) {
                    case Definitions.CATEGORY_SEARCH://(SEARCH ACTION)
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_news));
                        sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                        break;
                    case Definitions.CATEGORY_RADIO:
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_radio));
                        sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
                        break;
                    case Definitions.CATEGORY_NEWS:
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_news));
                        sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                        break;
                    case Definitions.CATEGORY_SPORTS:
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_sports));
                        sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
                        break;
                    case Definitions.CATEGORY_ANT1:
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_life));
                        sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
                        break;
                    default:
                        containerCommentsFrameLayout.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_action_comment_news));
                        sharingNewsMenuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                        break;
                }
                break;
        }

    }

    /**
     * Delegates to onViewCommentsOfArticle, which does its own article and finishing checks.
     */
    public View.OnClickListener onCommentsClickListener = view -> onViewCommentsOfArticle();

    /**
     * Checks connectivity before opening the new-comment screen. With no network it shows the
     * no-internet error instead.
     */
    public View.OnClickListener onAddCommentClickListener = view -> {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            onAddCommentOfArticle();
        } else {
            showNoInternetError();
        }
    };

    /**
     * Does nothing while the activity is finishing or has no article. Otherwise it passes the
     * parent id, the category id and the article id as ints under string-resource keys; missing
     * category ids are sent as -2.
     */
    public void onViewCommentsOfArticle() {

        if (this.isFinishing() || currentArticle == null) {
            return;
        }

        Intent startNewActivityOpen = new Intent(this, CommentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(this.getResources().getString(R.string.parentCategoryId), (int) getCurrentArticleParentCategoryId());
        bundle.putInt(this.getResources().getString(R.string.categoryId), (int) getCurrentArticleCategoryId());
        bundle.putInt(this.getResources().getString(R.string.articleId), currentArticle.getId());
        startNewActivityOpen.putExtras(bundle);
        this.startActivity(startNewActivityOpen);
    }


    /**
     * Builds the same three-id Bundle as onViewCommentsOfArticle, but opens the new-comment
     * screen.
     */
    public void onAddCommentOfArticle() {
        if (this.isFinishing() || currentArticle == null) {
            return;
        }

        Intent startNewActivityNewComment = new Intent(this, CommentNewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(this.getResources().getString(R.string.parentCategoryId), (int) getCurrentArticleParentCategoryId());
        bundle.putInt(this.getResources().getString(R.string.categoryId), (int) getCurrentArticleCategoryId());
        bundle.putInt(this.getResources().getString(R.string.articleId), currentArticle.getId());
        startNewActivityNewComment.putExtras(bundle);
        this.startActivity(startNewActivityNewComment);
    }


    /**
     * The pager gets an adapter only when there is an article, since its single page reads
     * currentArticle. The ad request runs in both cases.
     */
    public void setAdapterToInnerArticles() {
        if (this.currentArticle != null) {
            InnerArticlesPageAdapter innerArticlesPageAdapter = new InnerArticlesPageAdapter(getSupportFragmentManager());
            innerArticlesViewPager.setAdapter(innerArticlesPageAdapter);
            innerArticlesPageAdapter.notifyDataSetChanged();
        } else {
            Timber.e("Error inner articles in push notification are null");
        }
        initAdsRequest();
    }

    /**
     * Pager adapter fixed at one page, the article passed in the intent.
     */
    public class InnerArticlesPageAdapter extends FragmentStatePagerAdapter {

        private InnerArticlesPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // Each call creates a fresh fragment for the same URL. It is only reached with a
            // non-null article, because the adapter is attached only then.
            return ArticleInnerFragment.newInstance(currentArticle.getWebViewUrl());
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

}
