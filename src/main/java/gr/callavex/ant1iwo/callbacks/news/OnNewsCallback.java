package gr.callavex.ant1iwo.callbacks.news;

public interface OnNewsCallback
{
    void onCategoriesSuccessCallback();
    void onNewsFeedSuccessCallback();
    /**
     * The flag tells whether this load follows a request for more items.
     */
    void onArticlesSuccessCallback(boolean isLoadingMoreItems);
    void onArticlesPagingSuccessCallback(boolean isLoadingMoreItems);
    void onNewsFeedPagingSuccessCallback();
}
