/*
 * Shows one article page in an HTML5-capable web view, loading the URL passed in the fragment
 * arguments. The URL is read in onCreate, and the web view is built and configured in
 * onCreateView. onResume and onPause forward the lifecycle to the web view, and onDestroy releases
 * it. When the host is an ArticleInnerActivity, a released back key is handed to the callback from
 * setOnArticleCallback, which must be set before that key can arrive.
 */
package gr.callavex.ant1iwo.fragment.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import gr.callavex.ant1iwo.activity.news.article.ArticleInnerActivity;
import gr.callavex.ant1iwo.callbacks.article.OnArticleCallback;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.webView.WebViewSupportedHtml5;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class ArticleInnerFragment extends BaseFragment {

    private static final String PASS_ARTICLE_ID = "article";
    private String url;
    private WebViewSupportedHtml5 articlesContentWebView;
    private OnArticleCallback onArticleCallback;

    /**
     * Use this factory so the URL is kept in the arguments bundle when the system recreates the
     * fragment.
     */
    public static ArticleInnerFragment newInstance(String article) {
        ArticleInnerFragment fragment = new ArticleInnerFragment();
        Bundle args = new Bundle();
        args.putString(PASS_ARTICLE_ID, article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL stays null.
        url = getArguments() != null ? getArguments().getString(PASS_ARTICLE_ID) : null;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new web view is created only while attached, since it takes the activity as its
        // context.
        if(isAttached()) {
            // A web view left from an earlier view of this fragment is destroyed before it is
            // replaced.
            if (articlesContentWebView != null) articlesContentWebView.destroy();
            articlesContentWebView = new WebViewSupportedHtml5(getActivity());
        }

        setPropertiesToWebView();

        // The returned view is the web view's layout, not the web view itself.
        return articlesContentWebView.getLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(articlesContentWebView == null) {
            return;
        }
        articlesContentWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is called by reflection, and any failure, including a still-null web
            // view, is caught and only logged.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(articlesContentWebView, (Object[]) null);
        }
        catch (Exception ex) {
            Timber.e(ex.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(articlesContentWebView == null) {
            return;
        }
        // Loading is stopped and the cache cleared before destroy. Nulling the field makes
        // onResume and setPropertiesToWebView skip a destroyed view.
        articlesContentWebView.stopLoading();
        articlesContentWebView.clearCache(true);
        articlesContentWebView.destroy();
        articlesContentWebView = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setPropertiesToWebView() {

        if(articlesContentWebView == null) {
            return;
        }

        // The sync manager is created before the global cookie manager is used, and cookies are
        // then refused.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(false);

        articlesContentWebView.getSettings().setUseWideViewPort(false);
        articlesContentWebView.getSettings().setJavaScriptEnabled(true);
        articlesContentWebView.getSettings().setSupportZoom(false);
        articlesContentWebView.getSettings().setAllowFileAccess(true);
        articlesContentWebView.getSettings().setLoadWithOverviewMode(true);
        articlesContentWebView.getSettings().setSaveFormData(false);
        articlesContentWebView.getSettings().setSavePassword(false);
        // Alpha zero makes the background transparent.
        articlesContentWebView.setBackgroundColor(0x00000000);
        articlesContentWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        articlesContentWebView.getSettings().setDefaultFontSize(20);

        articlesContentWebView.setWebViewClient(new WebViewClient() {

            // Once a page finishes, any loading still under way is stopped.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                articlesContentWebView.stopLoading();
            }
        });

        articlesContentWebView.loadUrl(url);

        if(getActivity() instanceof ArticleInnerActivity) {
            articlesContentWebView.setOnKeyListener((v, keyCode, event) -> {
                // Only the back key's release is consumed and passed to the callback. Every other
                // event returns false, so the web view still handles it.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    onArticleCallback.onWebViewBackPressed();
                    return true;
                }
                return false;
            });
        }
    }

    public void setOnArticleCallback(OnArticleCallback onArticleCallback) {
        this.onArticleCallback = onArticleCallback;
    }
}
