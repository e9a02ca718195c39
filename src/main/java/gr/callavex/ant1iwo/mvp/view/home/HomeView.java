/*
 * Home screen contract that adds callbacks for leads, categories and article lists, with a
 * caller-set isPager flag on articles, plus warning and failure dialogs that each take a message
 * string.
 */
package gr.callavex.ant1iwo.mvp.view.home;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.network.parser.news.category.CategoryParser;
import gr.callavex.ant1iwo.network.parser.news.lead.LeadParser;

public interface HomeView extends BaseView {

    void showLeads(final LeadParser response);

    void showCategories(CategoryParser response);

    void showArticles(ArticleParser response, boolean isPager);

    void showInfoVersioningDialogWarning(String message);

    void showInfoVersioningDialogFail(String message);

}
