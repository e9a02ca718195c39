/*
 * Caches an article's comments in a local ActiveAndroid table and reads them back for display.
 * syncComment replaces the article's stored comments: its background task deletes them, saves
 * every parsed comment, then calls the callback's success method on the main thread.
 * syncAdditionalComment runs the same save loop with no delete, so it adds to what is already
 * stored. Both tasks store every comment with parent id 0, so getParentComments returns all of an
 * article's stored comments and getChildComments pairs each with an empty list.
 */
package gr.callavex.ant1iwo.database.news;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.callbacks.news.OnCommentCallback;
import gr.callavex.ant1iwo.network.parser.news.comment.Comment;
import gr.callavex.ant1iwo.network.parser.news.comment.CommentParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentTable extends Model {

    /**
     * Comment id from the server; no unique constraint is declared, so the table keeps whatever is
     * saved, repeats included.
     */
    @Column(name = "artCommentID")
    public long artCommentID;

    /**
     * Both sync tasks set this to 0, and the read queries select on 0 for top-level comments.
     */
    @Column(name = "artCommentParentID")
    public long artCommentParentID;

    @Column(name = "artCommentDate")
    public long artCommentDate;

    /**
     * Links a row to its article; the delete and both reads filter on this column.
     */
    @Column(name = "artCommentArticleID")
    public long artCommentArticleID;

    @Column(name = "artCommentName")
    public String artCommentName;

    @Column(name = "artCommentUserName")
    public String artCommentUserName;

    @Column(name = "artCommentEmail")
    public String artCommentEmail;

    @Column(name = "artComment")
    public String artComment;

    /**
     * Returns at once; the stored comments for articleId are replaced by the parsed ones only when
     * the background task runs.
     */
    public static void syncComment (Context mContext,
                                    CommentParser commentParser,
                                    OnCommentCallback onCommentCallback,
                                    long articleId) {

        new CommentTable.OnCommentAsyncTask(mContext, commentParser, onCommentCallback, articleId).execute("");
    }

    /**
     * Appends the parsed comments without removing any stored row; each new row keeps the article
     * id the parser gave it.
     */
    public static void syncAdditionalComment (Context mContext,
                                              CommentParser commentParser,
                                              OnCommentCallback onCommentCallback) {

        new CommentTable.OnAdditionalCommentAsyncTask(mContext, commentParser, onCommentCallback).execute("");
    }


    /**
     * Same save loop as OnCommentAsyncTask without the initial delete, so rows it saves after a
     * syncComment for the same article add to the replaced set.
     */
    public static class OnAdditionalCommentAsyncTask extends AsyncTask<String, String, String> {

        CommentParser commentParser;
        OnCommentCallback onCommentCallback;
        Context mContext;

        public OnAdditionalCommentAsyncTask (Context context, CommentParser commentParser, OnCommentCallback onCommentCallback){
            this.commentParser = commentParser;
            this.onCommentCallback = onCommentCallback;
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // A null text field becomes an empty string, so the stored text columns are never
            // null; the number fields are copied as they come.
            for (int i=0; i< commentParser.getComments().size(); i++){

                CommentTable comment = new CommentTable();
                comment.artCommentID = commentParser.getComments().get(i).artCommentID;
                // Parent is always stored as 0, which places every comment at the top level for
                // getParentComments.
                comment.artCommentParentID = 0;
                comment.artCommentDate = commentParser.getComments().get(i).artCommentDate;
                comment.artCommentArticleID = commentParser.getComments().get(i).artCommentArticleID;

                if (commentParser.getComments().get(i).artCommentName != null){
                    comment.artCommentName = commentParser.getComments().get(i).artCommentName;
                }else {
                    comment.artCommentName = "";
                }

                if (commentParser.getComments().get(i).artCommentUserName != null){
                    comment.artCommentUserName = commentParser.getComments().get(i).artCommentUserName;
                }else {
                    comment.artCommentUserName = "";
                }

                if (commentParser.getComments().get(i).artComment != null){
                    comment.artComment = commentParser.getComments().get(i).artComment;
                }else {
                    comment.artComment = "";
                }

                if (commentParser.getComments().get(i).artCommentEmail != null){
                    comment.artCommentEmail = commentParser.getComments().get(i).artCommentEmail;
                }else {
                    comment.artCommentEmail = "";
                }

                comment.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after every row is saved, so the callback can read the table
            // straight away.
            onCommentCallback.onCommentSuccessCallback();
        }
    }

    public static class OnCommentAsyncTask extends AsyncTask<String, String, String> {

        CommentParser commentParser;
        OnCommentCallback onCommentCallback;
        Context mContext;
        long articleId;

        public OnCommentAsyncTask (Context context,
                                   CommentParser commentParser,
                                   OnCommentCallback onCommentCallback,
                                   long articleId){
            this.commentParser = commentParser;
            this.onCommentCallback = onCommentCallback;
            this.mContext = context;
            this.articleId = articleId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The delete runs before the inserts, after any earlier sync has finished, so old and
            // new rows never coexist. It is keyed by articleId, while the inserted rows take their
            // article id from each parsed comment. A parsed comment with a different article id
            // goes into the table under that id and is not removed here.
            deleteCommentArticles(articleId);

            for (int i=0; i< commentParser.getComments().size(); i++){

                CommentTable comment = new CommentTable();
                comment.artCommentID = commentParser.getComments().get(i).artCommentID;
                comment.artCommentParentID = 0;
                comment.artCommentDate = commentParser.getComments().get(i).artCommentDate;
                comment.artCommentArticleID = commentParser.getComments().get(i).artCommentArticleID;

                if (commentParser.getComments().get(i).artCommentName != null){
                    comment.artCommentName = commentParser.getComments().get(i).artCommentName;
                }else {
                    comment.artCommentName = "";
                }

                if (commentParser.getComments().get(i).artCommentUserName != null){
                    comment.artCommentUserName = commentParser.getComments().get(i).artCommentUserName;
                }else {
                    comment.artCommentUserName = "";
                }

                if (commentParser.getComments().get(i).artComment != null){
                    comment.artComment = commentParser.getComments().get(i).artComment;
                }else {
                    comment.artComment = "";
                }

                if (commentParser.getComments().get(i).artCommentEmail != null){
                    comment.artCommentEmail = commentParser.getComments().get(i).artCommentEmail;
                }else {
                    comment.artCommentEmail = "";
                }

                comment.save();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            onCommentCallback.onCommentSuccessCallback();
        }
    }

    /**
     * Removes every stored comment of one article, whatever its parent id; the id is passed as a
     * bound string argument.
     */
    private static void deleteCommentArticles (long articleId) {
        new Delete().from(CommentTable.class)
                .where("artCommentArticleID = ? ",
                        String.valueOf(articleId))
                .execute();
    }

    /**
     * Every stored top-level comment of the article, in the order stored.
     */
    public static List<CommentTable> getParentComments (long articleId) {
        return new Select()
                .distinct()
                .from(CommentTable.class)
                .where("artCommentParentID = 0 AND artCommentArticleID = ?", String.valueOf(articleId))
                .execute();
    }

    /**
     * Maps each listed comment of the article to its answers. Answers are not stored, so every
     * list is empty.
     */
    public static HashMap<CommentTable, List<CommentTable>>  getChildComments (Context mContext, long articleId){

        // HashMap keeps no order, so the order of getParentComments is lost in the keys; a caller
        // needing that order has to take it from getParentComments.
        HashMap<CommentTable, List<CommentTable>> expandedListData = new HashMap<>();

        for (CommentTable parentComment : getParentComments(articleId)) {
            expandedListData.put(parentComment, new ArrayList<>());
        }

        return  expandedListData;
    }
}
