/*
 * Keeps one shared, lazily created holder for a list of ArticleTable entries, so different screens
 * can hand the same article list to each other. getInstance creates the holder on first use.
 * clearInstance drops it, so the next getInstance builds a new holder whose list starts as null.
 * Static methods lock on the class and instance methods lock on the holder.
 */
package gr.callavex.ant1iwo.common.state;

import gr.callavex.ant1iwo.database.news.ArticleTable;

import java.util.ArrayList;

import timber.log.Timber;

public class ArticleManager {

    /**
     * Written only inside synchronized static methods; volatile also makes a reset by
     * clearInstance visible to other threads.
     */
    private static volatile ArticleManager articleManager;

    private ArrayList<ArticleTable> articleTableList;

    private ArticleManager(){
        Timber.d("ArticleManager -> constructor -> called");
        articleTableList = null;
    }

    public static synchronized ArticleManager getInstance(){

        if (articleManager == null){
            articleManager = new ArticleManager();
        }
        return articleManager;
    }

    /**
     * Code that already holds the old instance keeps it and its list; only later getInstance calls
     * get a new holder.
     */
    public static synchronized void clearInstance(){
        Timber.d("ArticleManager -> clearInstance -> called");
        articleManager = null;
        System.gc();
    }

    public synchronized ArrayList<ArticleTable> getArticleTableList() {
        return articleTableList;
    }

    /**
     * Both branches store the argument as given (null or the caller's own list), so the caller and
     * later getters share that same list object; the branches differ only in what they log.
     */
    public synchronized void setArticleTableList(ArrayList<ArticleTable> articleTableList) {
        if (articleTableList == null){
            Timber.d("ArticleManager -> setArticleTableList -> setting articleTableList value = null");
            this.articleTableList = null;
        } else {
            Timber.d("ArticleManager -> setArticleTableList -> called previous articleTableList value = %s", this.articleTableList);
            this.articleTableList = articleTableList;
        }
    }

}
