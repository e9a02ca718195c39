/*
 * On-demand video screen with callbacks for availability results and for showing an episode from a
 * URL string.
 */
package gr.callavex.ant1iwo.mvp.view.webTV;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;

public interface WebTvVideoOnDemandView extends BaseView {

    void showEpisodeNotAvailable();
    void showNotAvailable();
    void showAvailability();
    void showEpisode(final String url);
}
