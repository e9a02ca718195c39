package gr.callavex.ant1iwo.callbacks.news;

public interface OnNewsCallback
{
    void onCategoriesSuccessCallback();
    void onNewsFeedSuccessCallback();
    /**
     * The flag is true only when the lead articles were stored.
     */
    void onArticlesSuccessCallback(boolean isLead);
    void onArticlesPagingSuccessCallback(boolean isLead);
    void onNewsFeedPagingSuccessCallback();
}
