/*
 * Search screen callbacks: article results with an isPaging flag, and an invalid-keyword notice.
 */
package gr.callavex.ant1iwo.mvp.view.news.search;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;

public interface SearchView extends BaseView {

    void syncArticles(ArticleParser response, boolean isPaging);

    void showInvalidKeyword();

}
