/*
 * Holds four article lists that Gson fills by field name, since the fields carry no SerializedName
 * annotation.
 */
package gr.callavex.ant1iwo.network.parser.news.lead;

import gr.callavex.ant1iwo.network.parser.common.CommonParser;
import gr.callavex.ant1iwo.network.parser.news.article.Article;

import java.util.List;

/**
 * Includes the list of news {@link Article} for each category
 */
public class LeadParser extends CommonParser {

    /**
     * With default naming these read the JSON keys carousel, life, main and sports. Any list whose
     * key is absent stays null.
     */
    public List<Article> carousel;
    public List<Article> life;
    public List<Article> main;
    public List<Article> sports;

    /**
     * setLeads writes the carousel list exactly as setCarousel does and leaves the other three
     * lists untouched.
     */
    public void setLeads(List<Article> carousel) {
        this.carousel = carousel;
    }

    public List<Article> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<Article> carousel){
        this.carousel = carousel;
    }

    public void setLife(List<Article> life){
        this.life = life;
    }

    public void setMain(List<Article> main){
        this.main = main;
    }

    public void setSports(List<Article> sports){
        this.sports = sports;
    }

    /**
     * The getters return the stored list itself, or null when that key was absent.
     */
    public List<Article> getLife(){
        return life;
    }

    public List<Article> getMain(){
        return main;
    }

    public List<Article> getSports(){
        return sports;
    }
}
