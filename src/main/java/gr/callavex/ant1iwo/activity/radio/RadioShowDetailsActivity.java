/*
 * Shows one radio show in a toolbar-topped WebView. The show is looked up from a show id passed in
 * the launching intent, and its name becomes the toolbar title. Its category name, image and HTML
 * content are placed into a raw HTML template before the page is loaded. onCreate runs the steps
 * in a fixed order: bind views, load the show, set up the toolbar, configure the WebView, then
 * render. The loaded showRadioTable is shared by the toolbar, the share action and the renderer.
 * Each of them does nothing, or falls back, when the show was not found.
 */
package gr.callavex.ant1iwo.activity.radio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.template.MiniTemplator;
import gr.callavex.ant1iwo.database.radio.CategoryRadioTable;
import gr.callavex.ant1iwo.database.radio.ShowRadioTable;

import java.io.IOException;

import timber.log.Timber;

public class RadioShowDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.radioContentWebView)
    public WebView contentShowDetailsWebView;

    /**
     * Loaded once in getPassData and read by the toolbar title, the share action and the renderer;
     * each of those checks it for null.
     */
    public ShowRadioTable showRadioTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_radio_show_details);
        ButterKnife.bind(this);

        // Must run before initToolBar and the render step, since both read showRadioTable.
        getPassData();
        initToolBar();
        setPropertiesToWebView();
        // onCreate already runs on the UI thread, so this executes the runnable at once rather
        // than queueing it; the WebView settings above are therefore in place before the page
        // loads.
        runOnUiThread(updateContentRadioShowRunnable);
        trackScreenName(getString(R.string.radio_show_content_screen));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inner_radio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;

            case R.id.share:
                sharingContentToSocialMedia();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /************
     *  BUNDLE  *
     ************/
    public void getPassData() {

        Bundle getBundle = getIntent().getExtras();

        // Stays 0 when the intent carries no extras, so the lookup below is then done with id 0.
        int showId = 0;

        if (getBundle != null) {
            // The extra's key is a string resource, so the sender must use the same
            // R.string.showId key.
            showId = getBundle.getInt(getResources().getString(R.string.showId));
        }
        showRadioTable = ShowRadioTable.getCurrentShow(showId);
    }

    /**************
     * ACTION BAR *
     *************/
    private void initToolBar() {

        mToolBar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // Clears the default title before the toolbar becomes the action bar; the real title is
        // set afterwards in setTitleInActionBarFromCategory.
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setTitleInActionBarFromCategory();
        }
    }

    private void setTitleInActionBarFromCategory() {

        mToolBar.setTitleTextColor(ContextCompat.getColor(this, R.color.radio_title_action_bar_color));
        mToolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_backspace_radio));

        // Uses the show name when the lookup succeeded, otherwise the generic radio category
        // label.
        if (showRadioTable != null) {
            mToolBar.setTitle(showRadioTable.name);
        } else {
            mToolBar.setTitle(getResources().getString(R.string.radio_category));
        }
    }

    public void sharingContentToSocialMedia() {

        // With no show loaded the share action silently does nothing.
        if (showRadioTable != null) {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, showRadioTable.name);
            // The stored content is HTML; Html.fromHtml turns it into styled text so the shared
            // message carries no raw tags.
            share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(showRadioTable.content));
            startActivity(share);
        }
    }

    /**
     * Builds the page in two passes. Plain String.replace first fills the {CATEGORY}, {PHOTO} and
     * {CONTENT} placeholders in the raw template text. MiniTemplator then processes the result. An
     * IOException from the templator is logged and leaves the WebView empty.
     */
    Runnable updateContentRadioShowRunnable = new Runnable() {
        @Override
        public void run() {

            if (showRadioTable != null) {

                // The show stores its category id as a wider type, so it is cast to int for the
                // lookup.
                CategoryRadioTable categoryRadioTable = CategoryRadioTable.getRadioCategory((int) showRadioTable.categoryId);
                MiniTemplator.TemplateSpecification templateSpecification = new MiniTemplator.TemplateSpecification();
                templateSpecification.templateText = Ant1AppUtils.getTextFromFile(getApplicationContext(), R.raw.article_template_emission_radio);
                templateSpecification.templateText = templateSpecification.templateText.replace("{CATEGORY}", categoryRadioTable.name)
                        .replace("{PHOTO}", showRadioTable.mainImage)
                        .replace("{CONTENT}", showRadioTable.content);
                try {

                    MiniTemplator templator = new MiniTemplator(templateSpecification);
                    // A null base URL and explicit text/html with UTF-8 make the WebView treat the
                    // generated string as the whole page.
                    contentShowDetailsWebView.loadDataWithBaseURL(null, templator.generateOutput(), "text/html", "UTF-8", null);

                } catch (IOException e) {
                    Timber.e("Cannot setting right the HTML content in article template because: %s", e.toString());
                }
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public void setPropertiesToWebView() {

        // Wide viewport off and zoom off keep the page at device width, while overview mode fits
        // the content to the screen.
        contentShowDetailsWebView.getSettings().setUseWideViewPort(false);
        contentShowDetailsWebView.getSettings().setSupportZoom(false);
        contentShowDetailsWebView.getSettings().setJavaScriptEnabled(true);
        contentShowDetailsWebView.getSettings().setAllowFileAccess(true);
        contentShowDetailsWebView.getSettings().setSaveFormData(false);
        contentShowDetailsWebView.getSettings().setLoadWithOverviewMode(true);
        contentShowDetailsWebView.getSettings().setLoadsImagesAutomatically(true);
        // Sets 20 as the base font size for text that does not set its own size.
        contentShowDetailsWebView.getSettings().setDefaultFontSize(20);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy of a resource when one exists, even if it is
        // stale, and goes to the network only when nothing is cached.
        contentShowDetailsWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        contentShowDetailsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Renders the WebView in a software layer instead of hardware acceleration.
        contentShowDetailsWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
