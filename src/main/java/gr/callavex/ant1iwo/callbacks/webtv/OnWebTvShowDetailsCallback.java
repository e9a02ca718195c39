/*
 * Listener with separate notifications for a show's gallery and episodes sections.
 */
package gr.callavex.ant1iwo.callbacks.webtv;

public interface OnWebTvShowDetailsCallback
{
    void onWebTvShowDetailsGalleryCallback();
    void onWebTvShowDetailsEpisodesCallback();
}
