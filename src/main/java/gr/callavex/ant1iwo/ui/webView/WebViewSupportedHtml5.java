package gr.callavex.ant1iwo.ui.webView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView inside a layout of its own (getLayout) that can also show an HTML5 video full size:
 * while the page shows a video's own view, the view covers the page.
 */
public class WebViewSupportedHtml5 extends WebView {

    private final FrameLayout layout;
    private final FrameLayout customViewContainer;

    public WebViewSupportedHtml5(Context context) {
        super(context);
        layout = new FrameLayout(context);
        customViewContainer = new FrameLayout(context);
        customViewContainer.setVisibility(View.GONE);
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(customViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWebChromeClient(new WebChromeClient() {
            private CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                callback = customViewCallback;
                customViewContainer.addView(view);
                customViewContainer.setVisibility(View.VISIBLE);
                WebViewSupportedHtml5.this.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                customViewContainer.removeAllViews();
                customViewContainer.setVisibility(View.GONE);
                WebViewSupportedHtml5.this.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onCustomViewHidden();
                }
            }
        });
    }

    /** The layout holding this WebView, to be placed in the screen instead of the WebView. */
    public View getLayout() {
        return layout;
    }
}
