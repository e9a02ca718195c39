/*
 * Team details screen that receives team articles as an ArticleParser plus an isPaging flag.
 */
package gr.callavex.ant1iwo.mvp.view.team;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;

public interface TeamDetailsView extends BaseView {

    void syncTeamArticle(ArticleParser response, boolean isPaging);

}
