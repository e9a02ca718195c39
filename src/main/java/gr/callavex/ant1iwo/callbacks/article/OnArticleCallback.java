/*
 * Declares the listener through which article screens report a WebView back press.
 */
package gr.callavex.ant1iwo.callbacks.article;

public interface OnArticleCallback
{
    void onWebViewBackPressed();
}
