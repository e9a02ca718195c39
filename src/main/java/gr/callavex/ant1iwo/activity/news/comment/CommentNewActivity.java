/*
 * Screen where a reader writes a comment on one article. It reads the article and category ids
 * from the launching intent and loads the article row. It then colours the toolbar, headers, send
 * button and share icon by category. Tapping send checks connectivity and hands the three typed
 * fields to CommentNewsPresenter, which reports back through the CommentNewsView callbacks
 * implemented here. The order in onCreate matters: the ids and article must be read before
 * initLayout uses them, and views must be bound before any of them are touched.
 */
package gr.callavex.ant1iwo.activity.news.comment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.database.news.CategoryTable;
import gr.callavex.ant1iwo.mvp.presenter.news.comment.CommentNewsPresenter;
import gr.callavex.ant1iwo.mvp.view.news.comment.CommentNewsView;

/**
 * Acts as the view for its own presenter, so the presenter drives the progress overlay and the
 * snackbar messages through the overridden methods below.
 */
public class CommentNewActivity extends BaseActivity<CommentNewsPresenter> implements CommentNewsView {

    ///////////////////////////////////////////////////
    //    @BindView block
    ///////////////////////////////////////////////////

    @BindView(R.id.titleCommentsHeaderTextView)
    public TextView titleArticleTextView;

    /**
     * Its text is never set in this class; only its colour changes with the category.
     */
    @BindView(R.id.yourCommentsHeaderTextView)
    public TextView yourCommentArticleTextView;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /**
     * The three input fields are read as raw strings on send and are cleared only by
     * showValidResponse.
     */
    @BindView(R.id.nameFieldEditText)
    public EditText nameEditText;

    @BindView(R.id.emailFieldEditText)
    public EditText emailEditText;

    @BindView(R.id.commentFieldEditText)
    public EditText commentEditText;

    /**
     * Its background colour follows the category, and its clicks arrive through
     * onCommentButtonClicked.
     */
    @BindView(R.id.sendCommentButton)
    public Button sendCommentButton;

    /**
     * Overlay made visible by showLoading and removed again by showData.
     */
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /*
     ***************************************************************************
     *   This is the class declaration where we add the class attributes
     ***************************************************************************
     */

    private int articleId;
    /**
     * Category id of the article, consulted only when the parent id matches none of the top-level
     * cases in the two category switches.
     */
    private int categoryIdArticle;
    /**
     * Parent category id, checked first when choosing the title, the colours and the share icon.
     */
    private int parentCategoryIdArticle;
    /**
     * Article row loaded once in getPassData. It may be null, which hides the title header, skips
     * analytics and makes the share item do nothing.
     */
    private ArticleTable articleTable;

    /*
     ***************************************************************************
     *   Activity life cycle
     ***************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in this window.
        setContentView(R.layout.layout_comment_new);
        // Read the passed data and initiate the presenter
        getPassData();
        // The presenter is created after the ids are read, but the ids are not handed to it here;
        // the article id reaches it only through sendCommentToWebPlatform.
        setPresenter(new CommentNewsPresenter(this));
        // Butter knife binding
        ButterKnife.bind(this);
        // Must run after binding because it writes to the toolbar, headers and button, and after
        // getPassData because it reads the category ids and the article row.
        initLayout();
    }

    /*
     ***************************************************************************
     *   Interfaces block of methods that MUST be implemented
     ***************************************************************************
     */
    @Override
    public void initLayout() {
        // An empty title is passed here; the category title is applied by the next call.
        initToolbar(mToolBar, true, "");
        // Set title in Actionbar and change the comment button background
        setTitleInActionBarFromCategory(categoryIdArticle, parentCategoryIdArticle);
        // Track screen
        trackScreenName(getString(R.string.comment_new_screen));
    }

    @Override
    public void showLoading() {
        // The base behaviour runs first, then the keyboard is closed and the overlay is shown on
        // top of the form.
        super.showLoading();
        // Close keyboard
        Ant1AppUtils.closeSoftKeyboard(this);
        // Show progress
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        // The form keeps whatever was typed; only showValidResponse empties the fields.
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Called when the send comment button is clicked
     */
    @OnClick(R.id.sendCommentButton)
    public void onCommentButtonClicked() {
        // All send logic, including the offline check and analytics, sits in commentClickListener.
        commentClickListener();
    }

    @Override
    public void showInvalidEmail() {
        // The fields are left as typed, so the user can correct the address and send again.
        showSnackBar(getString(R.string.not_valid_email));
    }

    @Override
    public void showIncompleteFields() {
        // Nothing is cleared, so partial input survives and only the missing fields need filling.
        showSnackBar(getString(R.string.complete_all_fields));
    }

    @Override
    public void showValidResponse() {
        // Clear all edit text fields
        nameEditText.setText("");
        // Clearing happens only on this callback, so a rejected or failed send keeps the user's
        // text.
        emailEditText.setText("");
        commentEditText.setText("");
        // Show that the comment was posted
        showSnackBar(getString(R.string.complete_post_comment));
    }

    /*
   ***************************************************************************
   *   Data & Animation Activity block of methods
   ***************************************************************************
   */

    /**
     * Method to retrieve data from previous activity through the intent
     */
    public void getPassData() {

        // Check if bundle is null
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle leaves all three ids at 0.
        if (bundle != null) {

            // The keys are string resources, so the launching screen must put its values under the
            // same resource strings. Bundle.getInt returns 0 for an absent key, so a bundle
            // without these keys behaves like the null case.
            articleId = bundle.getInt(
                    getResources().getString(R.string.articleId));
            categoryIdArticle = bundle.getInt(
                    getResources().getString(R.string.categoryId));
            parentCategoryIdArticle = bundle.getInt(
                    getResources().getString(R.string.parentCategoryId));

        } else {
            // If bundle is null then set defaults
            articleId = 0;
            categoryIdArticle = 0;
            parentCategoryIdArticle = 0;
        }

        // Load article info from database
        articleTable = ArticleTable.getCurrentArticleTable(articleId);
    }

    /**
     * Private method that listen the comment button
     */
    private void commentClickListener() {
        // Check if network is available
        if (!Ant1AppUtils.isNetworkAvailable(this)) {
            // When offline, no request is made, nothing is tracked and the fields keep their text.
            showSnackBar(getString(R.string.no_internet));
        } else {
            // Send user input to the web platform
            getPresenter().sendCommentToWebPlatform(articleId,
                    nameEditText.getEditableText().toString(),
                    emailEditText.getEditableText().toString(),
                    commentEditText.getEditableText().toString());

            // Track the new comment in analytics
            if (articleTable != null) {
                // Tracked on each attempt that passes the network check, independent of what the
                // presenter later reports, and only when the article row was found.
                trackAnalytics("New Comment", articleTable.title, "add new comment");
            }
        }
    }


    /**
     * Picks the toolbar colour, back icon and title, and gives the two header views and the send
     * button the same colour in every branch. The parent id is tried first: radio uses a fixed
     * title, while news, sports and life look up a category by parentCategoryId. Only when the
     * parent matches none of these does categoryId decide, using lookups by categoryId and adding
     * a search case. For example, a sports parent with no matching CategoryTable row gives the
     * sports colour and the sports_section string.
     */
    private void setTitleInActionBarFromCategory(int categoryId, int parentCategoryId) {

        switch (parentCategoryId) {
            case Definitions.CATEGORY_RADIO: // Radio
                setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.radio_title_action_bar_color,
                        R.mipmap.ic_action_backspace_radio,
                        getString(R.string.radio_category));

                // The header, the prompt header and the button all reuse the toolbar colour of the
                // branch.
                titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.radio_title_action_bar_color));

                yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.radio_title_action_bar_color));
                sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.radio_title_action_bar_color));
                break;

            // The CategoryTable lookup may return null; its name is used only when a row is found,
            // otherwise the fixed section string is used.
            case Definitions.CATEGORY_NEWS: // News
                // Load Title form table Category table and set in action bar
                CategoryTable categoryParent = CategoryTable
                        .getCategoryWithParentCategoryId(parentCategoryId);

                // Set the title and the title param
                setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.bg_color_row_news_two_side,
                        R.mipmap.ic_action_backspace_news,
                        categoryParent != null ? categoryParent.name : getString(R.string.news_section));

                titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_news_two_side));

                yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_news_two_side));
                sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_news_two_side));
                break;
            // Same pattern as news, with the sports colour, icon and fallback string.
            case Definitions.CATEGORY_SPORTS: // Sports
                // Load Title form table Category table and set in action bar
                CategoryTable categoryTable = CategoryTable
                        .getCategoryWithParentCategoryId(parentCategoryId);

                // Set the title and the title param
                setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.bg_color_row_sports_two_side,
                        R.mipmap.ic_action_backspace_sports,
                        categoryTable != null ? categoryTable.name : getString(R.string.sports_section));

                titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_sports_two_side));

                yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_sports_two_side));
                sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_sports_two_side));
                break;

            // CATEGORY_ANT1 selects the life colour, icon and the ant1_section fallback.
            case Definitions.CATEGORY_ANT1: // Life
                // Load Title form table Category table and set in action bar
                CategoryTable categoryParentTable = CategoryTable
                        .getCategoryWithParentCategoryId(parentCategoryId);

                // Set the title and the title param
                setTitleInActionBarFromCategory(
                        mToolBar,
                        R.color.bg_color_row_life_one_side,
                        R.mipmap.ic_action_backspace_life,
                        categoryParentTable != null ? categoryParentTable.name : getString(R.string.ant1_section));

                titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_life_one_side));

                yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_life_one_side));
                sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.bg_color_row_life_one_side));
                break;

            default:
                // Reached for parent ids outside the four cases above, including 0 from a missing
                // bundle unless 0 equals one of the constants.
                switch (categoryId) {

                    case Definitions.CATEGORY_RADIO: // Radio
                        // Set the title (Radio) and the title param
                        setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.radio_title_action_bar_color,
                                R.mipmap.ic_action_backspace_radio,
                                getString(R.string.radio_category));

                        titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.radio_title_action_bar_color));

                        yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.radio_title_action_bar_color));
                        sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.radio_title_action_bar_color));
                        break;

                    // Lookups in this inner switch use categoryId, not the parent id used by the
                    // outer switch.
                    case Definitions.CATEGORY_SPORTS: // Sports
                        // Load Title form table Category table and set in action bar
                        CategoryTable categoryTableSport = CategoryTable.getCategoryWithCategoryId(categoryId);

                        // Set the title and the title param
                        setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_sports_two_side,
                                R.mipmap.ic_action_backspace_sports,
                                categoryTableSport != null ? categoryTableSport.name : getString(R.string.sports_section));

                        titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_sports_two_side));

                        yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_sports_two_side));

                        sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_sports_two_side));
                        break;

                    // Life by category id: a name from the category row when one exists, otherwise
                    // ant1_section.
                    case Definitions.CATEGORY_ANT1: // Life
                        // Load Title form table Category table and set in action bar
                        CategoryTable categoryTableLife = CategoryTable.getCategoryWithCategoryId(categoryId);

                        // Set the title and the title param
                        setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_life_one_side,
                                R.mipmap.ic_action_backspace_life,
                                categoryTableLife != null ? categoryTableLife.name : getString(R.string.ant1_section));

                        titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_life_one_side));

                        yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_life_one_side));

                        sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_life_one_side));
                        break;

                    // Search is matched only against categoryId and uses a fixed title with no
                    // database lookup.
                    case Definitions.CATEGORY_SEARCH: // Search
                        // Set the title and the title param
                        setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_news_two_side,
                                R.mipmap.ic_action_backspace_news,
                                getString(R.string.search));

                        titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));

                        yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));
                        sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));
                        break;

                    // News by category id, falling back to news_section when the row is missing.
                    case Definitions.CATEGORY_NEWS: // News
                        // Load Title form table Category table and set in action bar
                        CategoryTable categoryTable1 = CategoryTable.getCategoryWithCategoryId(categoryId);

                        // Set the title and the title param
                        setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_news_two_side,
                                R.mipmap.ic_action_backspace_news,
                                categoryTable1 != null ? categoryTable1.name : getString(R.string.news_section));

                        titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));

                        yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));
                        sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));
                        break;

                    // Any other id gets the news colours and icon with the fixed news_section
                    // title.
                    default:
                        // Set the default news title and the title param
                        setTitleInActionBarFromCategory(
                                mToolBar,
                                R.color.bg_color_row_news_two_side,
                                R.mipmap.ic_action_backspace_news,
                                getString(R.string.news_section));

                        titleArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));

                        yourCommentArticleTextView.setTextColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));
                        sendCommentButton.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.bg_color_row_news_two_side));
                        break;
                }
                break;
        }

        // Check if the article reference exists and load its title
        if (articleTable != null) {
            // The article title header is shown only when the row loaded; otherwise it is removed
            // from the layout entirely.
            titleArticleTextView.setVisibility(View.VISIBLE);
            // Set the Title of article
            titleArticleTextView.setText(articleTable.title);

        } else {
            titleArticleTextView.setVisibility(View.GONE);
        }
        // Force onCreateOptionsMenu to redraw the menu.
        invalidateOptionsMenu();
    }

    /**
     * Method that set the Share icon from the menu based on the category
     *
     * @param item MenuItem
     */
    private void coloringMenuSearchIconFromCategory(MenuItem item) {
        // Check for which category the news belongs to
        switch (parentCategoryIdArticle) {

            // Makes the same two-level choice as the title logic, parentCategoryIdArticle first
            // and then categoryIdArticle, reading the fields directly rather than taking
            // parameters.
            case Definitions.CATEGORY_RADIO: // Radio
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
                break;

            case Definitions.CATEGORY_NEWS: // News
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                break;

            case Definitions.CATEGORY_SPORTS: // Sports
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
                break;

            case Definitions.CATEGORY_ANT1: // Life
                item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
                break;
            default:

                // Unlike the title logic there is no search case, so a search categoryId gets the
                // news share icon from the default branch.
                switch (categoryIdArticle) {
                    case Definitions.CATEGORY_RADIO: // Radio
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_radio));
                        break;

                    case Definitions.CATEGORY_NEWS: // News
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                        break;

                    case Definitions.CATEGORY_SPORTS: // Sports
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_sports));
                        break;

                    case Definitions.CATEGORY_ANT1: // Life
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_life));
                        break;
                    default:
                        // This default has no break, but as the last case it simply ends the inner
                        // switch.
                        item.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_social_share_news));
                }
                break;
        }
    }

    /*
     ***************************************************************************
     *   Action bar block of methods
     ***************************************************************************
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_comments, menu);

        // Set share icon color in action bar
        coloringMenuSearchIconFromCategory(menu.findItem(R.id.share));

        // Returning true keeps the menu shown. It is rebuilt, with the icon recoloured, whenever
        // setTitleInActionBarFromCategory calls invalidateOptionsMenu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The toolbar back arrow closes this screen without sending anything, and the typed text
        // is discarded with it.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.share) {
            // Check if the reference of article is not null
            if (articleTable == null) return true;

            // Share to social media application
            sharingContentToSocialMedia(
                    articleTable.title,
                    articleTable.url,
                    articleTable.summary);
        }

        // After sharing, the share branch falls through to here, while a missing article returns
        // true early. The base class therefore sees share clicks only when an article exists,
        // along with every other item.
        return super.onOptionsItemSelected(item);
    }
}
