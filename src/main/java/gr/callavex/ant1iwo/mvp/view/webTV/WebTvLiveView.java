/*
 * Live web TV screen that receives one WebTvLiveParser response through showWebTvLive.
 */
package gr.callavex.ant1iwo.mvp.view.webTV;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.live.webtv.WebTvLiveParser;

public interface WebTvLiveView extends BaseView {

    void showWebTvLive(WebTvLiveParser response);

}
