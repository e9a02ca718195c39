/*
 * Listener notified with both identifiers when the user picks a category item.
 */
package gr.callavex.ant1iwo.callbacks.news;

public interface OnCategoriesCallback
{
    void onCategoriesItemSelected(int categoryId, int categoryOriginId);
}
