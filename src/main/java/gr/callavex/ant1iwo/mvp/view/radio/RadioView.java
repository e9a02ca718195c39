/*
 * Radio screen contract with one sync callback per response: schedule guide, lead items,
 * categories and extra news articles. Its GuideParser is the radio-package class; WebTvView uses a
 * different class with the same name.
 */
package gr.callavex.ant1iwo.mvp.view.radio;

import gr.callavex.ant1iwo.mvp.view.base.BaseView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.network.parser.radio.category.RadioCategoryParser;
import gr.callavex.ant1iwo.network.parser.radio.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;

public interface RadioView extends BaseView {

    void syncRadioGuide(GuideParser response);
    void syncRadioLead(RadioParser response);
    void syncRadioCategory(RadioCategoryParser response);
    void syncAdditionalRadioNewsArticle(ArticleParser response);

}
