/*
 * Listener for finished web TV category, show, schedule and guide loads, plus opening a show by id
 * and title.
 */
package gr.callavex.ant1iwo.callbacks.webtv;

public interface OnWebTvCallback
{
    void onWebTvCategorySuccessCallback();
    void onWebTvShowSuccessCallback();
    void onWebTvShowDetailsCallback(int showId, String showTitle);
    void onWebTvScheduleSuccessCallback();
    void onWebTvGuideSuccessCallback();
}
