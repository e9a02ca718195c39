/*
 * Show details screen that takes episode data as one ShowDetailsParser from the episodes package.
 */
package gr.callavex.ant1iwo.mvp.view.webTV;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.webtv.shows.episodes.ShowDetailsParser;

public interface WebTvShowDetailsView extends BaseView {

    void showDetails(ShowDetailsParser response);

}
