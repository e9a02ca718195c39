/*
 * Caches news articles in one ActiveAndroid table, where the isLead column splits rows into
 * separate buckets: leads, news feed, category articles, search, team, radio news and push. Each
 * sync method hands a parser to its own AsyncTask. That task's doInBackground may first delete its
 * bucket, then turns every parsed item into a new row, with most null text stored as empty
 * strings, and saves it. Its onPostExecute then reports to the OnNewsCallback on the main thread.
 * The static getters read a bucket back, and getArticlesByParentCategory puts lead rows ahead of
 * category rows. Rows also pass between components as Parcelables.
 */
package gr.callavex.ant1iwo.database.news;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.news.OnNewsCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.network.parser.news.lead.LeadParser;
import gr.callavex.ant1iwo.network.parser.push.ArticlePushParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;

import java.util.List;

/**
 * Each row is one copy of an article in one bucket, so the same article id can appear several
 * times, once for each bucket it was synced into. Each sync builds a fresh instance, and save() on
 * a fresh ActiveAndroid model inserts a new row. Within this class a bucket is therefore refreshed
 * by deleting it and saving again, never by updating rows in place.
 */
@Table(name = "ArticlesTable")
public class ArticleTable extends Model implements Parcelable {

    /**
     * Article id taken from the feed, separate from the row id ActiveAndroid keeps for itself. It
     * repeats across buckets, and it is the value that the push delete, getCurrentArticleTable and
     * the carousel filter in deleteFromStandardArticlesTheCarousel match on.
     */
    @Column(name = "_id")
    public long _id;
    /**
     * In ArticlesAsyncTask and its paging twin this is the category the request was made for, not
     * the article's own. Lead rows get a fixed category constant, except carousel rows, which use
     * their first category. Every other task uses the article's first category id. -1 marks an
     * article whose categories list was empty.
     */
    @Column(name = "categoryId")
    public long categoryId;
    /**
     * Parent of the article's first category. It keeps the int default 0 on lead rows and on rows
     * without categories, because those paths never assign it.
     */
    @Column(name = "parentCategoryId")
    public long parentCategoryId;
    /**
     * Name of the first category. Unlike title and the other text columns, it is not defaulted to
     * "", so it can be null when the feed had no categories or no name.
     */
    @Column(name = "categoryName")
    public String categoryName;
    @Column(name = "title")
    public String title;
    @Column(name = "subTitle")
    public String subTitle;
    @Column(name = "summary")
    public String summary;
    /**
     * Image URL with every space replaced by %20 at save time. For example, "img/a b.jpg" is
     * stored as "img/a%20b.jpg". It is "" when the feed had no photo.
     */
    @Column(name = "photo")
    public String photo;
    @Column(name = "content")
    public String content;
    @Column(name = "caption")
    public String caption;
    @Column(name = "url")
    public String url;
    @Column(name = "web_view_url")
    public String webViewUrl;
    /**
     * Raw video value from the feed, or "" when the feed had none. isVideo is worked out from it
     * when the row is built.
     */
    @Column(name = "video")
    public String video;
    @Column(name = "author")
    public String author;
    /**
     * Copied as given by the parser, with no check or fallback.
     */
    @Column(name = "commentsTotal")
    public int commentsTotal;
    /**
     * Both timestamps are copied unchanged from the parser item; no unit conversion happens in
     * this class.
     */
    @Column(name = "dateTimestamp")
    public long dateTimestamp;
    @Column(name = "dateModifiedTimestamp")
    public long dateModifiedTimestamp;
    /**
     * Bucket tag. The sync tasks store whatever isLead they were given, but the delete helpers and
     * the getters compare against Definitions constants. A caller must therefore pass the constant
     * of the bucket it means, or the next refresh will not clear those rows and the getters will
     * not return them.
     */
    @Column(name = "isLead")
    public int isLead;
    /**
     * CATEGORY_CAROUSEL only for the carousel items of the lead feed, and CATEGORY_NON_CAROUSEL
     * for every other row saved here. The lead getters split the lead bucket on this value.
     */
    @Column(name = "isCarousel")
    public int isCarousel;
    /**
     * True only when video is non-null and not empty. A video of "" gives false, while a video of
     * " " gives true, because the test is equals("") and not a trim.
     */
    @Column(name = "isVideo")
    public boolean isVideo;

    /**
     * The sync tasks start each new row from this no-argument constructor. ActiveAndroid also uses
     * it to build the objects it loads from the table.
     */
    public ArticleTable() {
    }


    /**
     * Stores a pushed article in the push bucket (isLead 7), replacing an earlier copy of it.
     */
    public static void syncPushNotificationArticle(ArticlePushParser articleParser, OnNewsCallback onNewsCallback, int articleId) {
        // The bucket value 7 is written into the code here instead of being taken from the caller.
        // The task clears only rows matching IS_PUSH_NOTIFICATION and this articleId, so 7 has to
        // stay equal to that constant for the earlier copy to be replaced. The "" passed to
        // execute is never read.
        new ArticlesPushNotificationAsyncTask(articleParser, onNewsCallback, 7, articleId).execute("");
    }

    /**
     * Adds one more page of radio news rows without deleting anything, then answers through
     * onArticlesPagingSuccessCallback(false). It takes an ArticleParser, while the refresh in
     * syncRadioNewsArticle reads a RadioParser.
     */
    public static void syncAdditionalRadioNewsArticle(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        new ArticlesAdditionalRadioNewsAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }

    /**
     * Replaces the radio news bucket. Its delete runs in the background, just before the save.
     */
    public static void syncRadioNewsArticle(RadioParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        // The background delete always targets IS_RADIO_NEWS, whatever isLead is passed. The new
        // rows carry the given isLead, so it should be that constant for a refresh to replace the
        // old rows rather than add to them.
        new ArticlesRadioNewsAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }

    /**
     * Replaces the IS_NEWS_FEED bucket with the parser's articles and then calls
     * onNewsFeedSuccessCallback. Later pages go through syncNewsFeedAdditional, which keeps what
     * is already stored.
     */
    public static void syncNewsFeed(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        new ArticlesNewsFeedAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }

    /**
     * Appends a further news feed page and answers with onNewsFeedPagingSuccessCallback. Nothing
     * is removed first, so if the same page is synced twice, its articles are stored twice until
     * the next full syncNewsFeed clears the bucket.
     */
    public static void syncNewsFeedAdditional(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        new ArticlesNewsFeedPagingAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }


    /**
     * Rebuilds the home leads. It clears the IS_LEAD rows, then saves carousel, main, sports and
     * life items in that order. It is the only sync whose onArticlesSuccessCallback receives true,
     * which lets the listener tell a lead refresh from the others.
     */
    public static void syncLead(LeadParser leadParser, OnNewsCallback onNewsCallback, int isLead) {
        new LeadsAsyncTask(leadParser, onNewsCallback, isLead).execute("");
    }


    /**
     * Full refresh of one category. For CATEGORY_NEWS, CATEGORY_ANT1 and CATEGORY_SPORTS it clears
     * the IS_ARTICLE rows by parentCategoryId; for any other id it clears them by categoryId. Each
     * saved article is then stamped with this categoryId.
     */
    public static void syncArticle(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead, int categoryId) {
        new ArticlesAsyncTask(articleParser, onNewsCallback, isLead, categoryId).execute("");
    }

    /**
     * Next page of the same category. Rows are stamped with categoryId exactly as syncArticle
     * does, so getArticlesByCategory returns old and new pages together, but nothing is cleared.
     * Reports through onArticlesPagingSuccessCallback(false).
     */
    public static void syncAdditionalArticle(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead, int categoryId) {
        new ArticlesAdditionalAsyncTask(articleParser, onNewsCallback, isLead, categoryId).execute("");
    }


    /**
     * Replaces the IS_SEARCH bucket with the parser's results. Each row keeps its own first
     * category id and parent.
     */
    public static void syncSearchArticle(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        new ArticlesSearchAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }

    /**
     * Appends further results to the search bucket. Only syncSearchArticle clears it, so a new
     * query has to start there, or results of the previous query stay among the rows that
     * getSearchArticles returns.
     */
    public static void syncAdditionalSearchArticle(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        new ArticlesAdditionalSearchAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }


    /**
     * Replaces the IS_TEAM bucket, then calls onArticlesSuccessCallback(false).
     */
    public static void syncTeamArticle(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        new ArticlesTeamAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }

    /**
     * Adds another page of team rows on top of the stored ones and answers with the paging
     * callback.
     */
    public static void syncAdditionalTeamArticle(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
        new ArticlesAdditionalTeamAsyncTask(articleParser, onNewsCallback, isLead).execute("");
    }

    /**
     * Matches on isLead alone, so carousel and non-carousel lead rows both go. The constant is
     * bound as a string argument. SQLite converts it before comparing it with the numeric column,
     * so String.valueOf of an int constant still matches the stored value.
     */
    private static void deleteLeadArticles() {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_LEAD))
                .execute();
    }


    /**
     * Empties the whole news feed bucket, including rows that the paging task appended.
     */
    private static void deleteNewsFeedArticles() {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_NEWS_FEED))
                .execute();
    }

    /**
     * Empties the team bucket, first page and appended pages alike.
     */
    private static void deleteTeamArticles() {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_TEAM))
                .execute();
    }

    /**
     * Empties the radio news bucket, including pages saved by
     * ArticlesAdditionalRadioNewsAsyncTask. Only ArticlesRadioNewsAsyncTask calls it.
     */
    private static void deleteRadioNewsArticles() {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_RADIO_NEWS))
                .execute();
    }


    /**
     * Both conditions must hold, so only the stored copy of this one pushed article goes. Other
     * pushed articles stay, and a row with the same _id in any other bucket is not touched.
     */
    private static void deletePushNotificationArticles(int id) {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ? AND _id = ?", String.valueOf(Definitions.IS_PUSH_NOTIFICATION), String.valueOf(id))
                .execute();
    }

    /**
     * Clears one leaf category's IS_ARTICLE rows. ArticlesAsyncTask stamps these rows with the
     * requested categoryId, so a later refresh with the same id finds them here.
     */
    private static void deleteCategoryArticles(int categoryId) {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ? AND categoryId = ?", String.valueOf(Definitions.IS_ARTICLE), String.valueOf(categoryId))
                .execute();
    }

    /**
     * Clears every IS_ARTICLE row filed under a parent, matching parentCategoryId rather than
     * categoryId. These are the rows that getArticlesByParentCategory lists after its lead rows.
     */
    private static void deleteCategoryByParentCategoryArticles(int categoryId) {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ? AND parentCategoryId = ?", String.valueOf(Definitions.IS_ARTICLE), String.valueOf(categoryId))
                .execute();
    }

    /**
     * Removes every carousel row from standardList in place and returns that same list.
     * carouselList itself is left untouched. Rows match by article id (_id), since a lead row and
     * a category row of one article are distinct stored rows, and only the first match is dropped
     * for each carousel entry. With an empty carouselList, standardList comes back unchanged.
     */
    private static List<ArticleTable> deleteFromStandardArticlesTheCarousel(List<ArticleTable> carouselList, List<ArticleTable> standardList) {
        // Worked example: carousel ids [5, 9], standard ids [9, 3, 5, 5]. For 5, the scan finds
        // index 2 and the list becomes [9, 3, 5]. For 9, it finds index 0 and the list becomes [3,
        // 5]. The second 5 survives. The cost is up to carousel size times standard size
        // comparisons.
        for (int i = 0; i < carouselList.size(); i++) {
            for (int j = 0; j < standardList.size(); j++) {
                if (standardList.get(j)._id == carouselList.get(i)._id) {
                    // The break right after the remove matters. Without it, j++ would skip the
                    // element that just moved into slot j, and the same carousel entry could drop
                    // a second match.
                    standardList.remove(j);
                    break;
                }
            }
        }
        return standardList;
    }

    /**
     * Empties the search bucket, covering both the first results and any appended pages.
     */
    private static void deleteCategorySearchArticles() {
        new Delete()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_SEARCH))
                .execute();
    }

    /**
     * Non-carousel lead rows of all three lead sections. They are sorted by categoryId so each
     * section's rows come out grouped together; the order inside a section is left to SQLite.
     */
    public static List<ArticleTable> getLeadsArticles() {
        return new Select()
                .distinct()
                .from(ArticleTable.class)
                .where("isLead = ? AND isCarousel = ?", String.valueOf(Definitions.IS_LEAD), String.valueOf(Definitions.CATEGORY_NON_CAROUSEL))
                .orderBy("categoryId ASC")
                .execute();
    }

    /**
     * Carousel rows of the lead bucket, in no explicit order. getArticlesByParentCategory uses
     * this list as the leading part for CATEGORY_NEWS.
     */
    public static List<ArticleTable> getCarouselArticles() {
        return new Select()
                .distinct()
                .from(ArticleTable.class)
                .where("isLead = ? AND isCarousel = ?", String.valueOf(Definitions.IS_LEAD), String.valueOf(Definitions.CATEGORY_CAROUSEL))
                .execute();
    }

    /**
     * Non-carousel lead rows saved under CATEGORY_NEWS, which is the value the main loop of
     * LeadsAsyncTask assigns to every main item.
     */
    public static List<ArticleTable> getLeadNewsArticles() {
        return new Select()
                .distinct()
                .from(ArticleTable.class)
                .where("isLead = ? AND isCarousel = ? AND categoryId = ?", String.valueOf(Definitions.IS_LEAD), String.valueOf(Definitions.CATEGORY_NON_CAROUSEL), String.valueOf(Definitions.CATEGORY_NEWS))
                .orderBy("categoryId ASC")
                .execute();
    }

    /**
     * Lead rows from the sports loop, which sets categoryId to CATEGORY_SPORTS no matter what the
     * item's own categories are.
     */
    public static List<ArticleTable> getLeadSportArticles() {
        return new Select()
                .distinct()
                .from(ArticleTable.class)
                .where("isLead = ? AND isCarousel = ?  AND categoryId = ?", String.valueOf(Definitions.IS_LEAD), String.valueOf(Definitions.CATEGORY_NON_CAROUSEL), String.valueOf(Definitions.CATEGORY_SPORTS))
                .execute();
    }

    /**
     * Lead rows from the life loop, which stores CATEGORY_ANT1 as their categoryId.
     */
    public static List<ArticleTable> getLeadLifeArticles() {
        return new Select()
                .distinct()
                .from(ArticleTable.class)
                .where("isLead = ? AND isCarousel = ?  AND categoryId = ?", String.valueOf(Definitions.IS_LEAD), String.valueOf(Definitions.CATEGORY_NON_CAROUSEL), String.valueOf(Definitions.CATEGORY_ANT1))
                .execute();
    }


    /**
     * Every row of the news feed bucket, first page and appended pages together, with no orderBy,
     * so the row order is not fixed by the query.
     */
    public static List<ArticleTable> getNewsFeedArticles() {
        return new Select()
                .distinct()
                .all()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_NEWS_FEED))
                .execute();
    }

    /**
     * Every row of the search bucket, including results appended by the paging task.
     */
    public static List<ArticleTable> getSearchArticles() {
        return new Select()
                .distinct()
                .all()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_SEARCH))
                .execute();
    }

    /**
     * Every row of the team bucket, including results appended by the paging task.
     */
    public static List<ArticleTable> getTeamArticles() {
        return new Select()
                .distinct()
                .all()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_TEAM))
                .execute();
    }

    /**
     * Every radio news row, from the RadioParser refresh and from appended ArticleParser pages
     * alike.
     */
    public static List<ArticleTable> getRadioNewsArticles() {
        return new Select()
                .distinct()
                .all()
                .from(ArticleTable.class)
                .where("isLead = ?", String.valueOf(Definitions.IS_RADIO_NEWS))
                .execute();

    }

    /**
     * The stored copy of one pushed article, returned as a list. It is empty until that article's
     * push sync has run. It holds one row unless the parser's list itself repeats the id, because
     * the push task deletes before it saves.
     */
    public static List<ArticleTable> getPushNotificationNewsArticles(int id) {
        return new Select()
                .distinct()
                .from(ArticleTable.class)
                .where("isLead = ? AND _id = ?", String.valueOf(Definitions.IS_PUSH_NOTIFICATION), String.valueOf(id))
                .execute();
    }

    /**
     * Rows of one category as ArticlesAsyncTask and ArticlesAdditionalAsyncTask stamped them, that
     * is, under the requested categoryId rather than the article's own.
     */
    public static List<ArticleTable> getArticlesByCategory(int categoryId) {
        return new Select()
                .distinct()
                .all()
                .from(ArticleTable.class)
                .where("isLead = ? AND categoryId = ?", String.valueOf(Definitions.IS_ARTICLE), String.valueOf(categoryId))
                .execute();
    }

    /**
     * Builds the list for a parent category. For 19, 20 and 21 the result starts with lead-bucket
     * rows (isLead 0), followed by the category rows (isLead 1) with this parentCategoryId, minus
     * any row of an article already among the lead rows. Every other id returns the category rows
     * alone. For 19 the leading rows come from getCarouselArticles, the isCarousel 0 rows of any
     * category. For 20 and 21 they are the isCarousel 1 rows stored under categoryId 20 or 21.
     */
    public static List<ArticleTable> getArticlesByParentCategory(long categoryId) {
        // The long id is narrowed to int so it can be switched on. An id outside the int range
        // would wrap, and could then land on the default branch or on a wrong case.
        switch ((int) categoryId) {
            case Definitions.CATEGORY_NEWS:
                // The getter's list becomes the returned list. It is extended in place by addAll
                // below, so the lead rows stay at the front.
                List<ArticleTable> articleFromCarousel = getCarouselArticles();
                // Category rows of this parent. The helper below trims this list in place before
                // it is appended.
                List<ArticleTable> articleFromStandardList = new Select()
                        .distinct()
                        .all()
                        .from(ArticleTable.class)
                        .where("isLead = ? AND parentCategoryId = ?", String.valueOf(Definitions.IS_ARTICLE), String.valueOf(categoryId))
                        .execute();
                // The helper drops from the category rows any article already among the leads,
                // then the trimmed list is appended. Example: leads with ids [5, 9] and category
                // rows [9, 3] give [5, 9, 3], so article 9 appears once.
                articleFromCarousel.addAll(deleteFromStandardArticlesTheCarousel(articleFromCarousel, articleFromStandardList));
                return articleFromCarousel;

            case Definitions.CATEGORY_SPORTS:
                // Sports lead rows, taken only from the sports section of the lead bucket, go
                // first.
                List<ArticleTable> articleFromCarousel2 = getLeadSportArticles();
                List<ArticleTable> articleFromStandardList2 = new Select()
                        .distinct()
                        .from(ArticleTable.class)
                        .where("isLead = ? AND parentCategoryId = ?", String.valueOf(Definitions.IS_ARTICLE), String.valueOf(categoryId))
                        .execute();
                // Same merge as the news case: sports category rows whose article is already a
                // sports lead are dropped before appending.
                articleFromCarousel2.addAll(deleteFromStandardArticlesTheCarousel(articleFromCarousel2, articleFromStandardList2));
                return articleFromCarousel2;

            case Definitions.CATEGORY_ANT1:
                // Life lead rows, the CATEGORY_ANT1 section of the lead bucket, go first.
                List<ArticleTable> articleFromCarousel3 = getLeadLifeArticles();
                List<ArticleTable> articleFromStandardList3 = new Select()
                        .distinct()
                        .from(ArticleTable.class)
                        .where("isLead = ? AND parentCategoryId = ?", String.valueOf(Definitions.IS_ARTICLE), String.valueOf(categoryId))
                        .execute();
                // Category rows matching a life lead by _id are removed, then the rest follow the
                // leads.
                articleFromCarousel3.addAll(deleteFromStandardArticlesTheCarousel(articleFromCarousel3, articleFromStandardList3));
                return articleFromCarousel3;

            default:
                // Any other id: plain IS_ARTICLE rows under this parent, with no lead rows mixed
                // in and no order set.
                return new Select()
                        .distinct()
                        .all()
                        .from(ArticleTable.class)
                        .where("isLead = ? AND parentCategoryId = ?", String.valueOf(Definitions.IS_ARTICLE), String.valueOf(categoryId))
                        .execute();
        }
    }

    /**
     * Looks up by article id across every bucket, with no isLead filter and no order. When the
     * article is stored in several buckets, any one of those copies may come back. executeSingle
     * yields null when no row matches.
     */
    public static ArticleTable getCurrentArticleTable(long articleId) {
        return new Select()
                .from(ArticleTable.class)
                .where("_id = ?", String.valueOf(articleId))
                .executeSingle();
    }

    /**
     * Parcel side of the Parcelable contract. Instances built here are plain objects filled from
     * the parcel fields; ActiveAndroid's own row id is not part of the parcel, so calling save()
     * on one inserts a new row.
     */
    public static final Creator<ArticleTable> CREATOR = new Creator<ArticleTable>() {
        @Override
        public ArticleTable createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the values in writeToParcel's
            // order.
            return new ArticleTable(in);
        }

        @Override
        public ArticleTable[] newArray(int size) {
            // Creates an array of nulls of the requested length, as Parcel expects for typed
            // arrays.
            return new ArticleTable[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. ArticleTable(Parcel) reads the same
        // twenty values in the same order, so any field that is added or moved has to change
        // identically in both places.
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.summary);
        dest.writeString(this.content);
        dest.writeString(this.author);
        dest.writeString(this.photo);
        dest.writeString(this.caption);
        dest.writeLong(this.dateTimestamp);
        dest.writeLong(this.dateModifiedTimestamp);
        // The article id goes as a long here; its position between the timestamps and categoryId
        // has to match the read side exactly.
        dest.writeLong(this._id);
        dest.writeLong(this.categoryId);
        dest.writeLong(this.parentCategoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.url);
        dest.writeString(this.webViewUrl);
        dest.writeInt(this.commentsTotal);
        dest.writeInt(this.isLead);
        dest.writeInt(this.isCarousel);
        // The boolean is sent as one byte, 1 for true and 0 for false. The reader turns any
        // non-zero byte back into true.
        dest.writeByte((byte) (this.isVideo ? 1 : 0));
        dest.writeString(this.video);
    }

    /**
     * Reads in exactly writeToParcel's order. One mismatch shifts every later value, for example
     * reading a long where a string was written, which corrupts the rest of the object.
     */
    protected ArticleTable(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        this.summary = in.readString();
        this.content = in.readString();
        this.author = in.readString();
        this.photo = in.readString();
        this.caption = in.readString();
        this.dateTimestamp = in.readLong();
        this.dateModifiedTimestamp = in.readLong();
        this._id = in.readLong();
        this.categoryId = in.readLong();
        this.parentCategoryId = in.readLong();
        this.categoryName = in.readString();
        this.url = in.readString();
        this.webViewUrl = in.readString();
        this.commentsTotal = in.readInt();
        this.isLead = in.readInt();
        this.isCarousel = in.readInt();
        this.isVideo = in.readByte() != 0;
        this.video = in.readString();
    }

    /**
     * Rebuilds the lead bucket from the four lists of a LeadParser in a background thread, then
     * signals onArticlesSuccessCallback(true) on the main thread.
     */
    private static class LeadsAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Stamped on every row of all four loops. The delete and the lead getters use IS_LEAD, so
         * this value has to match it for the rows to be found and later cleared.
         */
        int isLead;
        LeadParser leadParser;
        OnNewsCallback onNewsCallback;

        private LeadsAsyncTask(LeadParser leadParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.leadParser = leadParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only isLead 0 rows are removed, carousel and lead rows alike. Rows saved below with
            // any other isLead are not cleared by this task. Tasks run one at a time on the serial
            // executor, so the delete never falls between an earlier task's saves.
            deleteLeadArticles();
            // Carousel items are the only lead rows whose categoryId comes from the item itself:
            // the first category's _id, or -1 with no categories. They also get the carousel flag.
            for (int i = 0; i < leadParser.getCarousel().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                // The feed id goes into the _id column, while ActiveAndroid gives the row its own
                // id when it is saved.
                articleTable._id = leadParser.getCarousel().get(i).getId();

                // Each text field falls back to "" when the parser gives null, so screens reading
                // these rows need no null checks. categoryName is the exception.
                if (leadParser.getCarousel().get(i).getTitle() != null)
                    articleTable.title = leadParser.getCarousel().get(i).getTitle();
                else
                    articleTable.title = "";

                if (leadParser.getCarousel().get(i).getSubtitle() != null)
                    articleTable.subTitle = leadParser.getCarousel().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (leadParser.getCarousel().get(i).getSummary() != null)
                    articleTable.summary = leadParser.getCarousel().get(i).getSummary();
                else
                    articleTable.summary = "";

                // Spaces are encoded for URL use. For example, "pics/x y.jpg" becomes
                // "pics/x%20y.jpg"; other characters pass through unchanged.
                if (leadParser.getCarousel().get(i).getPhoto() != null)
                    articleTable.photo = leadParser.getCarousel().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (leadParser.getCarousel().get(i).getContent() != null)
                    articleTable.content = leadParser.getCarousel().get(i).getContent();
                else
                    articleTable.content = "";

                if (leadParser.getCarousel().get(i).getCaption() != null)
                    articleTable.caption = leadParser.getCarousel().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (leadParser.getCarousel().get(i).getAuthor() != null)
                    articleTable.author = leadParser.getCarousel().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (leadParser.getCarousel().get(i).getPublic_url() != null)
                    articleTable.url = leadParser.getCarousel().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (leadParser.getCarousel().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = leadParser.getCarousel().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                // An absent video and an empty one both give isVideo false with video "". Any
                // other string gives true and is stored as is.
                if (leadParser.getCarousel().get(i).getVideo() != null) {
                    articleTable.isVideo = !leadParser.getCarousel().get(i).getVideo().equals("");
                    articleTable.video = leadParser.getCarousel().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }


                // The first category's _id field is read directly. categoryName is set only inside
                // this branch, so a carousel item without categories keeps a null name and
                // categoryId -1.
                if (leadParser.getCarousel().get(i).getCategories().size() > 0) {
                    articleTable.categoryId = leadParser.getCarousel().get(i).getCategories().get(0)._id;
                    if (leadParser.getCarousel().get(i).getCategories().get(0).getName() != null)
                        articleTable.categoryName = leadParser.getCarousel().get(i).getCategories().get(0).getName();
                    else
                        articleTable.categoryName = "";
                } else
                    articleTable.categoryId = -1;


                articleTable.commentsTotal = leadParser.getCarousel().get(i).getCommentsTotal();

                articleTable.dateTimestamp = leadParser.getCarousel().get(i).getTimestamp();

                articleTable.isLead = isLead;

                // Makes getCarouselArticles pick this row and getLeadsArticles skip it.
                articleTable.isCarousel = Definitions.CATEGORY_CAROUSEL;

                articleTable.dateModifiedTimestamp = leadParser.getCarousel().get(i).getModified_timestamp();

                // Inserts a new row on each run. The delete at the start of this method keeps a
                // second refresh from doubling the bucket.
                articleTable.save();

            }

            // Main items are filed under CATEGORY_NEWS whatever their own categories say; the
            // categories list only supplies a name.
            for (int i = 0; i < leadParser.getMain().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = leadParser.getMain().get(i).getId();

                if (leadParser.getMain().get(i).getTitle() != null)
                    articleTable.title = leadParser.getMain().get(i).getTitle();
                else
                    articleTable.title = "";

                if (leadParser.getMain().get(i).getSubtitle() != null)
                    articleTable.subTitle = leadParser.getMain().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (leadParser.getMain().get(i).getSummary() != null)
                    articleTable.summary = leadParser.getMain().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (leadParser.getMain().get(i).getPhoto() != null)
                    articleTable.photo = leadParser.getMain().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (leadParser.getMain().get(i).getContent() != null)
                    articleTable.content = leadParser.getMain().get(i).getContent();
                else
                    articleTable.content = "";

                if (leadParser.getMain().get(i).getCaption() != null)
                    articleTable.caption = leadParser.getMain().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (leadParser.getMain().get(i).getAuthor() != null)
                    articleTable.author = leadParser.getMain().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (leadParser.getMain().get(i).getPublic_url() != null)
                    articleTable.url = leadParser.getMain().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (leadParser.getMain().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = leadParser.getMain().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                articleTable.categoryId = Definitions.CATEGORY_NEWS;
                // With an empty categories list, categoryName stays null, and categoryId keeps the
                // fixed value assigned just above.
                if (leadParser.getMain().get(i).getCategories().size() > 0) {
                    if (leadParser.getMain().get(i).getCategories().get(0).getName() != null)
                        articleTable.categoryName = leadParser.getMain().get(i).getCategories().get(0).getName();
                    else
                        articleTable.categoryName = "";
                }

                if (leadParser.getMain().get(i).getVideo() != null) {
                    articleTable.isVideo = !leadParser.getMain().get(i).getVideo().equals("");
                    articleTable.video = leadParser.getMain().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = leadParser.getMain().get(i).getCommentsTotal();

                articleTable.dateTimestamp = leadParser.getMain().get(i).getTimestamp();

                articleTable.isLead = isLead;

                // Non-carousel, so this row appears in getLeadsArticles and getLeadNewsArticles
                // but not in the carousel.
                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = leadParser.getMain().get(i).getModified_timestamp();

                articleTable.save();
            }

            // Sports lead items, mapped like the main ones but filed under a different fixed
            // category.
            for (int i = 0; i < leadParser.getSports().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = leadParser.getSports().get(i).getId();

                if (leadParser.getSports().get(i).getTitle() != null)
                    articleTable.title = leadParser.getSports().get(i).getTitle();
                else
                    articleTable.title = "";

                if (leadParser.getSports().get(i).getSubtitle() != null)
                    articleTable.subTitle = leadParser.getSports().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (leadParser.getSports().get(i).getSummary() != null)
                    articleTable.summary = leadParser.getSports().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (leadParser.getSports().get(i).getPhoto() != null)
                    articleTable.photo = leadParser.getSports().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (leadParser.getSports().get(i).getContent() != null)
                    articleTable.content = leadParser.getSports().get(i).getContent();
                else
                    articleTable.content = "";

                if (leadParser.getSports().get(i).getCaption() != null)
                    articleTable.caption = leadParser.getSports().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (leadParser.getSports().get(i).getAuthor() != null)
                    articleTable.author = leadParser.getSports().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (leadParser.getSports().get(i).getPublic_url() != null)
                    articleTable.url = leadParser.getSports().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (leadParser.getSports().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = leadParser.getSports().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                // Fixed to CATEGORY_SPORTS so that getLeadSportArticles and the CATEGORY_SPORTS
                // case of getArticlesByParentCategory find the row.
                articleTable.categoryId = Definitions.CATEGORY_SPORTS;
                if (leadParser.getSports().get(i).getCategories().size() > 0) {
                    if (leadParser.getSports().get(i).getCategories().get(0).getName() != null)
                        articleTable.categoryName = leadParser.getSports().get(i).getCategories().get(0).getName();
                    else
                        articleTable.categoryName = "";
                }

                if (leadParser.getSports().get(i).getVideo() != null) {
                    articleTable.isVideo = !leadParser.getSports().get(i).getVideo().equals("");
                    articleTable.video = leadParser.getSports().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = leadParser.getSports().get(i).getCommentsTotal();

                articleTable.dateTimestamp = leadParser.getSports().get(i).getTimestamp();

                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = leadParser.getSports().get(i).getModified_timestamp();

                articleTable.save();

            }

            // Life lead items, the last of the four loops; they are saved after carousel, main and
            // sports.
            for (int i = 0; i < leadParser.getLife().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = leadParser.getLife().get(i).getId();

                if (leadParser.getLife().get(i).getTitle() != null)
                    articleTable.title = leadParser.getLife().get(i).getTitle();
                else
                    articleTable.title = "";

                if (leadParser.getLife().get(i).getSubtitle() != null)
                    articleTable.subTitle = leadParser.getLife().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (leadParser.getLife().get(i).getSummary() != null)
                    articleTable.summary = leadParser.getLife().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (leadParser.getLife().get(i).getPhoto() != null)
                    articleTable.photo = leadParser.getLife().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (leadParser.getLife().get(i).getContent() != null)
                    articleTable.content = leadParser.getLife().get(i).getContent();
                else
                    articleTable.content = "";

                if (leadParser.getLife().get(i).getCaption() != null)
                    articleTable.caption = leadParser.getLife().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (leadParser.getLife().get(i).getAuthor() != null)
                    articleTable.author = leadParser.getLife().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (leadParser.getLife().get(i).getPublic_url() != null)
                    articleTable.url = leadParser.getLife().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (leadParser.getLife().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = leadParser.getLife().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                // Fixed to CATEGORY_ANT1, the value that getLeadLifeArticles filters on.
                articleTable.categoryId = Definitions.CATEGORY_ANT1;
                if (leadParser.getLife().get(i).getCategories().size() > 0) {
                    if (leadParser.getLife().get(i).getCategories().get(0).getName() != null)
                        articleTable.categoryName = leadParser.getLife().get(i).getCategories().get(0).getName();
                    else
                        articleTable.categoryName = "";
                }

                if (leadParser.getLife().get(i).getVideo() != null) {
                    articleTable.isVideo = !leadParser.getLife().get(i).getVideo().equals("");
                    articleTable.video = leadParser.getLife().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = leadParser.getLife().get(i).getCommentsTotal();

                articleTable.dateTimestamp = leadParser.getLife().get(i).getTimestamp();

                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = leadParser.getLife().get(i).getModified_timestamp();

                articleTable.save();

            }

            // The null result is handed to onPostExecute, which only forwards it to super.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread once every save is done. If doInBackground throws, this
            // method is not reached and the callback never fires.
            onNewsCallback.onArticlesSuccessCallback(true);
        }
    }

    /**
     * Appends a page of one category's articles with the same categoryId stamping as
     * ArticlesAsyncTask, so the pages show up together. Nothing is deleted.
     */
    private static class ArticlesAdditionalAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        int categoryId;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesAdditionalAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead, int categoryId) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
            this.categoryId = categoryId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // One new row per parsed article, saved in the parser's order.
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                // The row is filed under the requested categoryId, not the article's own category;
                // only the parent id and the name come from the first category. With no categories
                // the row gets -1, and parentCategoryId stays 0 and categoryName null.
                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    articleTable.categoryId = categoryId;
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    // getName() is stored as is, so a null name stays null here, unlike the text
                    // fields below.
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Stored as passed by the caller; getArticlesByCategory only sees the row when
                // this equals IS_ARTICLE.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Paging answer with false, as every paging task in this class gives.
            onNewsCallback.onArticlesPagingSuccessCallback(false);
        }
    }


    /**
     * Full refresh of one category: it clears the old rows, saves the parser's articles stamped
     * with the requested categoryId, and reports onArticlesSuccessCallback(false).
     */
    private static class ArticlesAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        int categoryId;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead, int categoryId) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
            this.categoryId = categoryId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The three parent constants are cleared by parentCategoryId, so the whole set under a
            // parent screen is replaced; any other id is treated as a leaf and cleared by
            // categoryId. Example: a CATEGORY_SPORTS refresh removes every IS_ARTICLE row whose
            // parentCategoryId equals it, even rows stamped with another categoryId.
            if (categoryId == Definitions.CATEGORY_NEWS || categoryId == Definitions.CATEGORY_ANT1 || categoryId == Definitions.CATEGORY_SPORTS)
                deleteCategoryByParentCategoryArticles(categoryId);
            else
                deleteCategoryArticles(categoryId);
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    // Every row from this refresh carries the requested id, which is what
                    // deleteCategoryArticles and getArticlesByCategory match on later.
                    articleTable.categoryId = categoryId;
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // The deletes above only cover IS_ARTICLE rows, so this value has to be IS_ARTICLE
                // for a later refresh to remove what is saved now.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                // Saved one by one after the delete. Tasks started with execute share one
                // background thread, so another sync does not run between this task's delete and
                // its saves.
                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Same callback as the other full refreshes, with false, which tells it apart from the
            // lead refresh.
            onNewsCallback.onArticlesSuccessCallback(false);
        }
    }

    /**
     * Stores the article that a push notification points to, replacing its earlier copy, then
     * reports onArticlesSuccessCallback(false).
     */
    private static class ArticlesPushNotificationAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        int articleId;
        ArticlePushParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesPushNotificationAsyncTask(ArticlePushParser articleParser, OnNewsCallback onNewsCallback, int isLead, int articleId) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
            this.articleId = articleId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs before the loop, so a repeated push for the same article replaces its row
            // instead of adding another. Only rows whose _id equals articleId are removed,
            // whatever ids the parser returns.
            deletePushNotificationArticles(articleId);
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                // This is the only task that checks categories for null as well as for size. Both
                // a null list and an empty one give categoryId -1.
                if (articleParser.getArticles().get(i).getCategories() != null) {
                    if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                        // The row keeps the article's own first category id, unlike the category
                        // tasks, which stamp the requested id.
                        articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                        articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                        articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                    } else {
                        articleTable.categoryId = -1;
                    }
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Receives 7 from syncPushNotificationArticle; getPushNotificationNewsArticles
                // looks the row up under IS_PUSH_NOTIFICATION.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The listener gets the same false signal as the category refreshes, so it cannot tell
            // a push save from those by this value.
            onNewsCallback.onArticlesSuccessCallback(false);
        }
    }

    /**
     * Replaces the search bucket with a fresh result list and reports
     * onArticlesSuccessCallback(false).
     */
    private static class ArticlesSearchAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesSearchAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Clears all IS_SEARCH rows first, so the rows of a new query never mix with those of
            // the previous one.
            deleteCategorySearchArticles();
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    // Search rows keep each article's own first category id and parent, since no
                    // category was requested.
                    articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Should be IS_SEARCH, the value that the delete above and getSearchArticles use.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Full-refresh callback, as opposed to the paging callback used by
            // ArticlesAdditionalSearchAsyncTask.
            onNewsCallback.onArticlesSuccessCallback(false);
        }
    }


    /**
     * Adds more results for the current query on top of what ArticlesSearchAsyncTask stored, with
     * no delete.
     */
    private static class ArticlesAdditionalSearchAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesAdditionalSearchAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each result becomes a new row, even when the same article was stored by an earlier
            // page.
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Has to match the value the first-page search used, or getSearchArticles will not
                // list these rows.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Paging answer with false once every appended row is saved.
            onNewsCallback.onArticlesPagingSuccessCallback(false);
        }
    }


    /**
     * Replaces the team bucket with the parser's articles and reports
     * onArticlesSuccessCallback(false).
     */
    private static class ArticlesTeamAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesTeamAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Empties IS_TEAM before saving, so rows of earlier pages do not survive a refresh.
            deleteTeamArticles();
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    // Team rows keep the article's own first category id and parent.
                    articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Should be IS_TEAM, the value that deleteTeamArticles and getTeamArticles use.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Signals the end of the refresh on the main thread.
            onNewsCallback.onArticlesSuccessCallback(false);
        }
    }

    /**
     * Appends another page of team rows; only ArticlesTeamAsyncTask clears them.
     */
    private static class ArticlesAdditionalTeamAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesAdditionalTeamAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // No delete comes before this loop, so each call grows the team bucket by the parser's
            // list size.
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Should equal the team refresh's value so that getTeamArticles sees these rows
                // too.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Paging callback with false, as for every appended page.
            onNewsCallback.onArticlesPagingSuccessCallback(false);
        }
    }


    /**
     * Replaces the radio news bucket from a RadioParser and reports
     * onArticlesSuccessCallback(false).
     */
    private static class ArticlesRadioNewsAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        RadioParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesRadioNewsAsyncTask(RadioParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Empties IS_RADIO_NEWS before saving, taking appended pages with it.
            deleteRadioNewsArticles();
            // Reads getNews() of the RadioParser; its items are mapped with the same getter names
            // and the same fallbacks as the article tasks.
            for (int i = 0; i < articleParser.getNews().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getNews().get(i).getId();

                if (articleParser.getNews().get(i).getCategories().size() > 0) {
                    // Radio rows keep the article's own first category id and parent; -1 marks an
                    // item without categories.
                    articleTable.categoryId = articleParser.getNews().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getNews().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getNews().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getNews().get(i).getTitle() != null)
                    articleTable.title = articleParser.getNews().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getNews().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getNews().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getNews().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getNews().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getNews().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getNews().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getNews().get(i).getContent() != null)
                    articleTable.content = articleParser.getNews().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getNews().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getNews().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getNews().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getNews().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getNews().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getNews().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getNews().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getNews().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getNews().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getNews().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getNews().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getNews().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getNews().get(i).getTimestamp();

                // Should be IS_RADIO_NEWS for getRadioNewsArticles to return these rows and for
                // the next refresh to clear them.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getNews().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Full-refresh callback, sent after the last radio row is saved.
            onNewsCallback.onArticlesSuccessCallback(false);
        }
    }

    /**
     * Adds a page of radio news from an ArticleParser without clearing the bucket.
     */
    private static class ArticlesAdditionalRadioNewsAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesAdditionalRadioNewsAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each article is appended as a new row; nothing already stored is checked.
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Has to match the radio refresh's bucket so the appended rows are listed and
                // later cleared with it.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Paging callback with false once the page is stored.
            onNewsCallback.onArticlesPagingSuccessCallback(false);
        }
    }

    /**
     * Appends a page to the news feed bucket and answers with onNewsFeedPagingSuccessCallback.
     */
    private static class ArticlesNewsFeedPagingAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesNewsFeedPagingAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Nothing is deleted first, so the feed grows by one row per parsed article on each
            // call.
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Should be IS_NEWS_FEED, so that getNewsFeedArticles returns these rows and
                // deleteNewsFeedArticles later clears them.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The feed has its own paging callback, which takes no argument.
            onNewsCallback.onNewsFeedPagingSuccessCallback();
        }
    }

    /**
     * Replaces the news feed bucket and reports onNewsFeedSuccessCallback.
     */
    private static class ArticlesNewsFeedAsyncTask extends AsyncTask<String, String, String> {

        int isLead;
        ArticleParser articleParser;
        OnNewsCallback onNewsCallback;

        private ArticlesNewsFeedAsyncTask(ArticleParser articleParser, OnNewsCallback onNewsCallback, int isLead) {
            this.isLead = isLead;
            this.articleParser = articleParser;
            this.onNewsCallback = onNewsCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Clears every IS_NEWS_FEED row, earlier pages included, before the new first page is
            // saved.
            deleteNewsFeedArticles();
            for (int i = 0; i < articleParser.getArticles().size(); i++) {
                ArticleTable articleTable = new ArticleTable();

                articleTable._id = articleParser.getArticles().get(i).getId();

                if (articleParser.getArticles().get(i).getCategories().size() > 0) {
                    // Feed rows keep the article's own first category id and parent; -1 marks an
                    // article without categories.
                    articleTable.categoryId = articleParser.getArticles().get(i).getCategories().get(0).getId();
                    articleTable.parentCategoryId = articleParser.getArticles().get(i).getCategories().get(0).getParentId();
                    articleTable.categoryName = articleParser.getArticles().get(i).getCategories().get(0).getName();
                } else {
                    articleTable.categoryId = -1;
                }

                if (articleParser.getArticles().get(i).getTitle() != null)
                    articleTable.title = articleParser.getArticles().get(i).getTitle();
                else
                    articleTable.title = "";

                if (articleParser.getArticles().get(i).getSubtitle() != null)
                    articleTable.subTitle = articleParser.getArticles().get(i).getSubtitle();
                else
                    articleTable.subTitle = "";

                if (articleParser.getArticles().get(i).getSummary() != null)
                    articleTable.summary = articleParser.getArticles().get(i).getSummary();
                else
                    articleTable.summary = "";

                if (articleParser.getArticles().get(i).getPhoto() != null)
                    articleTable.photo = articleParser.getArticles().get(i).getPhoto().replace(" ", "%20");
                else
                    articleTable.photo = "";

                if (articleParser.getArticles().get(i).getContent() != null)
                    articleTable.content = articleParser.getArticles().get(i).getContent();
                else
                    articleTable.content = "";


                if (articleParser.getArticles().get(i).getCaption() != null)
                    articleTable.caption = articleParser.getArticles().get(i).getCaption();
                else
                    articleTable.caption = "";

                if (articleParser.getArticles().get(i).getAuthor() != null)
                    articleTable.author = articleParser.getArticles().get(i).getAuthor();
                else
                    articleTable.author = "";

                if (articleParser.getArticles().get(i).getPublic_url() != null)
                    articleTable.url = articleParser.getArticles().get(i).getPublic_url();
                else
                    articleTable.url = "";

                if (articleParser.getArticles().get(i).getWebViewUrl() != null)
                    articleTable.webViewUrl = articleParser.getArticles().get(i).getWebViewUrl();
                else
                    articleTable.webViewUrl = "";

                if (articleParser.getArticles().get(i).getVideo() != null) {
                    articleTable.isVideo = !articleParser.getArticles().get(i).getVideo().equals("");
                    articleTable.video = articleParser.getArticles().get(i).getVideo();
                } else {
                    articleTable.isVideo = false;
                    articleTable.video = "";
                }

                articleTable.commentsTotal = articleParser.getArticles().get(i).getCommentsTotal();

                articleTable.dateTimestamp = articleParser.getArticles().get(i).getTimestamp();

                // Should be IS_NEWS_FEED, so the next refresh finds and removes these rows.
                articleTable.isLead = isLead;

                articleTable.isCarousel = Definitions.CATEGORY_NON_CAROUSEL;

                articleTable.dateModifiedTimestamp = articleParser.getArticles().get(i).getModified_timestamp();

                articleTable.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after the whole first page is stored.
            onNewsCallback.onNewsFeedSuccessCallback();
        }
    }
}
