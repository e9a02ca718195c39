/*
 * Listener asked to show a web TV category given its title and id.
 */
package gr.callavex.ant1iwo.callbacks.webtv;

public interface OnWebTvCategoryCallback
{
    void showCategory(String title, int id);
}
