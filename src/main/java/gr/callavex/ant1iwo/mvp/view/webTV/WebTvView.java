/*
 * Web TV screen contract that receives lead items, the schedule and show categories through
 * separate sync callbacks. Its GuideParser is the webtv-package class, which is distinct from the
 * radio one.
 */
package gr.callavex.ant1iwo.mvp.view.webTV;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.webtv.category.WebTvCategoryParser;
import gr.callavex.ant1iwo.network.parser.webtv.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.webtv.leads.WebTvParser;

public interface WebTvView extends BaseView {

    void syncWebTvLead(WebTvParser response);
    void syncWebTvSchedule(GuideParser response);
    void syncWebTvCategory(WebTvCategoryParser response);

}
