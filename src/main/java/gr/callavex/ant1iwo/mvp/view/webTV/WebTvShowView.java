/*
 * Web TV shows screen; its ShowParser is the webtv-package class, not the radio one.
 */
package gr.callavex.ant1iwo.mvp.view.webTV;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.webtv.shows.ShowParser;

public interface WebTvShowView extends BaseView {

    void syncShow(ShowParser response);

}
