/*
 * Shows one article's comments as an expandable list of parent comments with their replies,
 * coloured by the article's category, and lets the user load further pages, share the article or
 * open the new-comment screen. onCreate reads the ids, loads the stored article, builds the header
 * and colours, then asks the presenter for page 1, or, when offline, shows the comments already
 * stored. Network results reach showComments and are stored through CommentTable, which reports
 * back through a success callback; that callback rebuilds the list from storage. Scrolling to the
 * end asks for the next page, and commentPage and isRefreshingComments are shared by the scroll
 * listener, showData and the rebuild to hold back repeated requests.
 */
package gr.callavex.ant1iwo.activity.news.comment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.adapter.news.comment.CommentsExpandableListViewAdapter;
import gr.callavex.ant1iwo.callbacks.news.OnCommentCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.database.news.CategoryTable;
import gr.callavex.ant1iwo.database.news.CommentTable;
import gr.callavex.ant1iwo.mvp.presenter.news.comment.CommentPresenter;
import gr.callavex.ant1iwo.mvp.view.news.comment.CommentView;
import gr.callavex.ant1iwo.network.parser.news.comment.CommentParser;

import java.util.HashMap;
import java.util.List;

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentView, OnCommentCallback {
    /**
     * Read once from the intent extras in getPassData, and all 0 when no extras came. They key the
     * comment lookup, the category styling and the extras passed on to the new-comment screen.
     */
    private int articleId, categoryIdArticle, parentCategoryIdArticle;
    /**
     * The article stored locally under articleId, or null when none is stored. When it is null,
     * the header title is hidden, sharing does nothing and no analytics event is sent.
     */
    private ArticleTable articleTable;
    @BindView(R.id.toolbar_actionbar) public Toolbar mToolBar;
    @BindView(R.id.commentsExpandableListView) public ExpandableListView commentsExpandableListView;
    @BindView(R.id.emptyView) public TextView emptyTextView;
    @BindView(R.id.networkingProgressRelativeLayout) public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.addCommentButton) public FloatingActionButton addCommentButton;

    /**
     * Not bound by ButterKnife: it lives in the list header and is found in
     * addHeaderToCommentsExpandableListView, so it stays null until that runs, and the category
     * styling needs it set.
     */
    private TextView titleArticleTextView;

    //paging comments list
    private int commentPage = 1;
    /**
     * Set while a page request is pending or once the last page was reached; the scroll listener
     * only asks for a page while it is false.
     */
    boolean isRefreshingComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment);
        ButterKnife.bind(this);
        // Must run before initLayout, because the header reads articleTable and the styling reads
        // the category ids.
        getPassData();
        // The presenter has to exist before checkNetworkServices calls getPresenter.
        setPresenter(new CommentPresenter(this));
        initLayout();
        checkNetworkServices();
    }

    @Override
    public void initLayout() {
        // The header goes in first because it creates titleArticleTextView, which the category
        // styling colours next; in the other order that call would reach a null view.
        addHeaderToCommentsExpandableListView();
        initToolbar(mToolBar, true, "");
        setTitleInActionBarFromCategory(categoryIdArticle, parentCategoryIdArticle);
        commentsExpandableListView.setOnScrollListener(onEndlessScrollingListener);
        addCommentButton.setOnClickListener(onAddCommentClickListener);
        trackScreenName(getString(R.string.comment_screen));
    }

    @Override
    public void showLoading() {
        super.showLoading();
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        // The requested page has come back or failed, so the next scroll to the end may ask again.
        isRefreshingComments = false;
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comments, menu);
        // Runs again after invalidateOptionsMenu in the styling code, so the share icon follows
        // the same category choice as the toolbar.
        coloringMenuSearchIconFromCategory(menu.findItem(R.id.share));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.share:
                // Without a stored article there is nothing to share, yet the tap is still
                // consumed by returning true.
                if(articleTable != null) {
                    sharingContentToSocialMedia(articleTable.title, articleTable.url, articleTable.summary);
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Both sync paths end here: the list is rebuilt from the stored comments, so a first load and
     * a later page are shown by the same code.
     */
    @Override public void onCommentSuccessCallback() {
        setCommentsExpandableListView();
    }

    @Override public void onCommentPagingSuccessCallback() {
        setCommentsExpandableListView();
    }

    @Override public void onCommentReplyClicked() {
        // A reply tap opens the same new-comment screen as the add button, but without the network
        // check the button makes.
        onAddCommentOfArticle();
    }

    @Override
    public void showComments(CommentParser commentParser, boolean isScrolling) {
        // On a null parser only the generic error is shown; nothing is stored and the list is not
        // rebuilt.
        if (commentParser == null) {
            showGenericError();
        } else {
            // isScrolling is true only for requests from checkNetworkServicesInPaging, whose page
            // is added to the stored comments; a first load goes through syncComment with the
            // article id. Each sync reports back through this activity as its OnCommentCallback.
            if(isScrolling) {
                CommentTable.syncAdditionalComment(this, commentParser, CommentActivity.this);
            } else {
                CommentTable.syncComment(this, commentParser, CommentActivity.this, articleId);
            }
        }
    }

    public void getPassData() {
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a bundle that lacks one of the keys leaves
        // that id at 0, as in the no-bundle branch.
        if (bundle != null) {
            articleId = bundle.getInt(getResources().getString(R.string.articleId));
            categoryIdArticle = bundle.getInt(getResources().getString(R.string.categoryId));
            parentCategoryIdArticle =  bundle.getInt(getResources().getString(R.string.parentCategoryId));
        } else {
            articleId = categoryIdArticle = parentCategoryIdArticle = 0;
        }
        // Looks the article up in local storage; the result may be null, for instance for an id of
        // 0.
        articleTable =  ArticleTable.getCurrentArticleTable(articleId);
        if(articleTable != null) {
            trackAnalytics("Comment", articleTable.title, "read comments");
        }
    }

    public View.OnClickListener onAddCommentClickListener = v -> {
        // This check guards only the button; replies through onCommentReplyClicked skip it.
        if(Ant1AppUtils.isNetworkAvailable(CommentActivity.this)) {
            onAddCommentOfArticle();
        } else {
            showNoInternetError();
        }
    };

    /**
     * First load, called once from onCreate while commentPage is still 1. When offline, the list
     * is built straight from the comments already stored for the article, which may be none.
     */
    public void checkNetworkServices() {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().getComments(articleId, false, commentPage);
        } else {
            setCommentsExpandableListView();
        }
    }

    /**
     * The page counter moves only when a request is actually sent, so an offline attempt retries
     * the same page, and clearing the flag lets the next scroll to the end try again.
     */
    public void checkNetworkServicesInPaging() {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            commentPage++;
            getPresenter().getComments(articleId, true, commentPage);
        } else {
            isRefreshingComments = false;
            showNoInternetError();
        }
    }

    // 19 = news, 20 = sports, 21 = life, 51 = radio, -4 = search
    private void setTitleInActionBarFromCategory(int categoryId, int parentCategoryId) {
        // parentCategoryId is checked first; categoryId decides only when the parent matches none
        // of the four parent categories, and only there is search recognised. Any unmatched pair
        // gets news colours and the news title; for example, parent 0 with categoryId equal to
        // CATEGORY_SPORTS gives sports colours and the stored sports category name.
        switch (parentCategoryId) {
            case Definitions.CATEGORY_NEWS:
                // In the parent branches the title comes from the stored category found by parent
                // id, falling back to the fixed section string when none is stored.
                CategoryTable categoryTableNews = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                // Every branch applies one colour to four views: the toolbar, the header title,
                // the add button tint and the empty text. A new category needs all four.
                setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news, categoryTableNews != null ? categoryTableNews.name : getString(R.string.news_section));
                titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side)));
                emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                break;
            case Definitions.CATEGORY_SPORTS:
                CategoryTable categoryTableSports = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_sports_two_side, R.mipmap.ic_action_backspace_sports, categoryTableSports != null ? categoryTableSports.name : getString(R.string.sports_section));
                titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_sports_two_side));
                addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_sports_two_side)));
                emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_sports_two_side));
                break;
            case Definitions.CATEGORY_ANT1:
                CategoryTable categoryTableLife = CategoryTable.getCategoryWithParentCategoryId(parentCategoryId);
                setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_life_one_side, R.mipmap.ic_action_backspace_life, categoryTableLife != null ? categoryTableLife.name : getString(R.string.ant1_section));
                titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_life_one_side));
                addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_life_one_side)));
                emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_life_one_side));
                break;
            case Definitions.CATEGORY_RADIO:
                // Radio uses a fixed title, with no stored category lookup.
                setTitleInActionBarFromCategory(mToolBar, R.color.radio_title_action_bar_color, R.mipmap.ic_action_backspace_radio, getString(R.string.radio_category));
                titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.radio_title_action_bar_color));
                addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.radio_title_action_bar_color)));
                emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.radio_title_action_bar_color));
                break;
            default:
                switch (categoryId) {
                    case Definitions.CATEGORY_SEARCH:
                        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news, getString(R.string.search));
                        titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                        addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side)));
                        emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                        break;
                    case Definitions.CATEGORY_NEWS:
                        // In the fallback branches the lookup uses the article's own category id
                        // instead of its parent.
                        CategoryTable categoryTable = CategoryTable.getCategoryWithCategoryId(categoryId);
                        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news, categoryTable != null ? categoryTable.name: getString(R.string.news_section));
                        titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                        addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side)));
                        emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                        break;
                    case Definitions.CATEGORY_SPORTS:
                        CategoryTable categorySportsTable = CategoryTable.getCategoryWithCategoryId(categoryId);
                        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_sports_two_side, R.mipmap.ic_action_backspace_sports, categorySportsTable != null ?  categorySportsTable.name : getString(R.string.sports_section));
                        titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_sports_two_side));
                        addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_sports_two_side)));
                        emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_sports_two_side));
                        break;
                    case Definitions.CATEGORY_ANT1:
                        CategoryTable categoryLifeTable = CategoryTable.getCategoryWithCategoryId(categoryId);
                        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_life_one_side, R.mipmap.ic_action_backspace_life, categoryLifeTable != null ?categoryLifeTable.name : getString(R.string.ant1_section));
                        titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_life_one_side));
                        addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_life_one_side)));
                        emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_life_one_side));
                        break;
                    case Definitions.CATEGORY_RADIO:
                        setTitleInActionBarFromCategory(mToolBar, R.color.radio_title_action_bar_color, R.mipmap.ic_action_backspace_radio, getString(R.string.radio_category));
                        titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.radio_title_action_bar_color));
                        addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.radio_title_action_bar_color)));
                        emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.radio_title_action_bar_color));
                        break;
                    default:
                        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_news_two_side, R.mipmap.ic_action_backspace_news, getString(R.string.news_section));
                        titleArticleTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                        addCommentButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side)));
                        emptyTextView.setTextColor(ContextCompat.getColor(this, R.color.bg_color_row_news_two_side));
                        break;
                }
                break;
        }
        // Makes the options menu rebuild, so onCreateOptionsMenu picks the share icon again once
        // the category is known.
        invalidateOptionsMenu();
    }

    private void coloringMenuSearchIconFromCategory(MenuItem item) {
        // Uses the same order as the toolbar styling: parent id first, then category id, with the
        // news icon as the fallback. Search has no case of its own here, so it gets the news icon.
        switch (parentCategoryIdArticle) {
            case Definitions.CATEGORY_NEWS:
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                break;
            case Definitions.CATEGORY_SPORTS:
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
                break;
            case Definitions.CATEGORY_ANT1:
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
                break;
            case Definitions.CATEGORY_RADIO:
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
                break;
            default:
                switch (categoryIdArticle) {
                    case Definitions.CATEGORY_NEWS:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                        break;
                    case Definitions.CATEGORY_SPORTS:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
                        break;
                    case Definitions.CATEGORY_ANT1:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
                        break;
                    case Definitions.CATEGORY_RADIO:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
                        break;
                    default:
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                        break;
                }

                break;
        }
    }

    public AbsListView.OnScrollListener onEndlessScrollingListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, final int first, int vCount, final int count) {
            runOnUiThread(() -> {
                if (vCount+first >= count-1 && count != 0) {
                    // The flag stops repeated page requests while a page is on its way; showData
                    // clears it when the page has come back or failed, and it stays set after the
                    // last page.
                    if(!isRefreshingComments) {
                        isRefreshingComments = true;
                        checkNetworkServicesInPaging();
                    } else if(first == 0) {
                        isRefreshingComments = false;
                    }
                }
            });
        }
    };

    public void addHeaderToCommentsExpandableListView() {
        // Inflated against the list with attachToRoot false, so it gets the list's layout params.
        // addHeaderView then attaches it as a non-selectable row with no data.
        ViewGroup headerView  = (ViewGroup)getLayoutInflater().inflate(R.layout.layout_comment_header, commentsExpandableListView, false);
        commentsExpandableListView.addHeaderView(headerView, null, false);
        if (headerView != null) {
            titleArticleTextView = headerView.findViewById(R.id.titleCommentsHeaderTextView);
            if(articleTable == null) { //no stored article, so hide the title
                titleArticleTextView.setVisibility(View.GONE);
            } else {
                titleArticleTextView.setVisibility(View.VISIBLE);
                titleArticleTextView.setText(articleTable.title);
            }
        }
    }

    private void setCommentsExpandableListView() {
        // Both reads come from local storage for articleId, so the list shows everything stored so
        // far, not just the latest page; a new adapter is set on every call.
        List<CommentTable> parentComments = CommentTable.getParentComments(articleId);
        HashMap<CommentTable, List<CommentTable>> childComments = CommentTable.getChildComments(this, articleId);
        // With no parent list, the adapter, the flag and the empty text keep their state, while
        // the selection and overlay below still apply.
        if (parentComments != null) {
            CommentsExpandableListViewAdapter commentsExpandableListViewAdapter = new CommentsExpandableListViewAdapter(this, parentComments, childComments, this);
            commentsExpandableListView.setAdapter(commentsExpandableListViewAdapter);
            commentsExpandableListViewAdapter.notifyDataSetChanged();
            commentsExpandableListView.invalidate();
            // A page that added nothing was the last one: no further page is asked for.
            isRefreshingComments = parentComments.size() <= (commentPage - 1) * 10;
            // For the flag set above: on page 2, 10 stored parents give 10 <= 10, so the flag
            // stays set; 17 give 17 <= 10, false, so scrolling can ask for page 3. On page 1, any
            // non-empty list clears it.
            if(parentComments.size() > 0) {
                emptyTextView.setVisibility(View.GONE);
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
            }
        }

        // Select the first group of the current page, counting 10 parent comments per page
        commentsExpandableListView.setSelectedGroup((commentPage-1)*10);
        // The overlay is hidden here as well as in showData, because the offline path reaches this
        // method without any request.
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    public void onAddCommentOfArticle() {
        // Skips the launch when the activity is already finishing.
        if (!isFinishing()) {
            Intent intent = new Intent(this, CommentNewActivity.class);
            Bundle bundle = new Bundle();
            // The same three ids go to the new-comment screen under the same resource-string keys
            // that getPassData reads here.
            bundle.putInt(getResources().getString(R.string.articleId), articleId);
            bundle.putInt(getResources().getString(R.string.parentCategoryId), parentCategoryIdArticle);
            bundle.putInt(getResources().getString(R.string.categoryId), categoryIdArticle);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
