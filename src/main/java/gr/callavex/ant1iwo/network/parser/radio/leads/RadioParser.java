package gr.callavex.ant1iwo.network.parser.radio.leads;

import com.google.gson.annotations.SerializedName;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;
import gr.callavex.ant1iwo.network.parser.news.article.Article;

import java.util.List;

/**
 * The radio lead: the shows on now and next, the lead shows, the top chart and the radio news.
 */
public class RadioParser extends CommonParser {

    @SerializedName("schedule")
    private List<Schedule> schedule;
    @SerializedName("shows")
    private List<Show> shows;
    @SerializedName("top")
    private List<Top> top;
    @SerializedName("news")
    private List<Article> news;

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public List<Show> getShows() {
        return shows;
    }

    public List<Top> getTop() {
        return top;
    }

    public List<Article> getNews() {
        return news;
    }
}
