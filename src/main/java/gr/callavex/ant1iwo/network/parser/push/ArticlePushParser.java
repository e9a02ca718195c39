package gr.callavex.ant1iwo.network.parser.push;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;
import gr.callavex.ant1iwo.network.parser.news.article.Article;

import java.util.List;

/**
 * The article a push notification names, as a one-element list.
 */
public class ArticlePushParser extends CommonParser {

    @SerializedName("articles")
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
