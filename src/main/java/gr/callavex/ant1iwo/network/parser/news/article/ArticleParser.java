package gr.callavex.ant1iwo.network.parser.news.article;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;

import java.util.List;

/**
 * One page of articles: a category, the news feed, a team, or search results.
 */
public class ArticleParser extends CommonParser {

    @SerializedName("articles")
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
