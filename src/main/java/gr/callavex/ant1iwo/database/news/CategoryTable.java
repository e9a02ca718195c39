/*
 * Keeps the news category tree in a local ActiveAndroid table, where each row points at its parent
 * through parentId and rows with parentId 0 form the top level. sync clears the table on a
 * background task and refills it with fixed rows for home, web TV, radio and teams plus every
 * parsed category. Readers then call getParentCategories for the ordered top level and
 * getChildCategories for each parent's children; the latter also writes an "all" row under each
 * parent before reading. Lookups by _id tell a top-level row from a child by whether parentId is
 * 0.
 */
package gr.callavex.ant1iwo.database.news;

import android.content.Context;
import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.callbacks.news.OnNewsCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.network.parser.news.category.Category;
import gr.callavex.ant1iwo.network.parser.news.category.CategoryParser;

import java.util.HashMap;
import java.util.List;

@Table(name = "CategoriesTable")
public class CategoryTable extends Model {

    /**
     * The category id from the server or from Definitions, kept apart from the row id that
     * ActiveAndroid's Model holds; nothing here makes it unique, so the lookups below narrow the
     * match by parentId as well.
     */
    @Column(name = "_id")
    public long _id;

    /**
     * Id of the parent category; 0 marks a top-level row in every query of this class.
     */
    @Column(name = "parentId")
    public long parentId;

    @Column(name = "name")
    public String name;

    /**
     * Ascending sort key among rows of one parent; values near Integer.MAX_VALUE push a row to the
     * end.
     */
    @Column(name = "ordering")
    public long ordering;

    private static String TAG = "CategoryTable";

    /**
     * Top-level home row with ordering 0, so it sorts first unless a parsed top-level category
     * also has ordering 0 or less.
     */
    public static void insertHomeCategory (Context context){
        CategoryTable category = new CategoryTable();
        category._id = Definitions.CATEGORY_HOME_ID;
        category.parentId = Definitions.CATEGORY_PARENT_ID;
        category.ordering = 0;
        category.name  = context.getResources().getString(R.string.home_category);
        category.save();
    }

    /**
     * Stores the teams row as a child of teamId, not at the top level; ordering Integer.MAX_VALUE
     * puts it after every sibling with a smaller ordering. sync passes
     * Definitions.CATEGORY_SPORTS.
     */
    public static void insertTeamCategory (Context context, int teamId){
        CategoryTable category = new CategoryTable();
        category._id = Definitions.CATEGORY_TEAMS;
        category.parentId = teamId;
        category.ordering = Integer.MAX_VALUE;
        category.name  = context.getResources().getString(R.string.teams_category);
        category.save();
    }

    /**
     * Called once per parent by getChildCategories. It first removes child rows with _id 0, then
     * adds an "all" row under parentId with ordering 0, so it sorts ahead of siblings with larger
     * ordering; for Definitions.CATEGORY_PARENT_ID nothing is added.
     */
    public static void insertDefaultCategoryInAllCategories (Context context, int parentId){

        deleteSubCategory();

        if (parentId != Definitions.CATEGORY_PARENT_ID) {
            CategoryTable category = new CategoryTable();
            category._id = Definitions.CATEGORY_ALL_ID;
            category.parentId = parentId;
            category.ordering = 0;
            category.name = context.getResources().getString(R.string.all_category);
            category.save();
        }
    }
    /**
     * Top-level rows with ordering Integer.MAX_VALUE - 100 (web TV) and - 99 (radio), so they sort
     * after every category with a smaller ordering.
     */
    public static void insertWebTvAndRadioCategories(Context context) {

        CategoryTable category = new CategoryTable();
        category._id = Definitions.CATEGORY_WEB_TV_ID;
        category.parentId = Definitions.CATEGORY_PARENT_ID;
        category.ordering = Integer.MAX_VALUE - 100;
        category.name = context.getResources().getString(R.string.webTv_category);
        category.save();

        CategoryTable radio = new CategoryTable();
        radio._id = Definitions.CATEGORY_RADIO_ID;
        radio.parentId = Definitions.CATEGORY_PARENT_ID;
        radio.ordering = Integer.MAX_VALUE - 99;
        radio.name = context.getResources().getString(R.string.radio_category);
        radio.save();
    }

    /**
     * Runs in the background. The table is cleared first on the same thread, and onNewsCallback
     * fires on the main thread once all rows are saved.
     */
    public static void sync (Context mContext, CategoryParser categoryParser, OnNewsCallback onNewsCallback) {

        new CategoryTable.OnCategoryAsyncTask(mContext, categoryParser, onNewsCallback).execute("");
    }

    /**
     * Carries the parser, callback and context from sync into the background run; like any
     * AsyncTask, each instance can be executed only once.
     */
    public static class OnCategoryAsyncTask extends AsyncTask<String, String, String> {

        CategoryParser categoryParser;
        OnNewsCallback onNewsCallback;
        Context mContext;

        public OnCategoryAsyncTask (Context context, CategoryParser categoryParser, OnNewsCallback onNewsCallback){
            this.categoryParser = categoryParser;
            this.onNewsCallback = onNewsCallback;
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Clearing first makes each sync a full replace: the fixed rows are added next, then
            // the parsed ones, so no category from an earlier sync survives.
            deleteCategories();

            insertHomeCategory(mContext);
            insertWebTvAndRadioCategories(mContext);
            insertTeamCategory(mContext, Definitions.CATEGORY_SPORTS);

            // getCategories() is called again for every field, so the loop relies on it returning
            // the same list throughout. A null name is stored as an empty string, keeping the name
            // column non-null for parsed rows.
            for (int i=0; i< categoryParser.getCategories().size(); i++){
                CategoryTable category = new CategoryTable();
                category._id = categoryParser.getCategories().get(i)._id;
                category.parentId = categoryParser.getCategories().get(i).parent_id;
                category.ordering = categoryParser.getCategories().get(i).order;

                if (categoryParser.getCategories().get(i).name != null){
                    category.name = categoryParser.getCategories().get(i).name;
                }else {
                    category.name = "";
                }
                category.save();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            onNewsCallback.onCategoriesSuccessCallback();
        }
    }

    public static void deleteCategories () {
        new Delete().from(CategoryTable.class)
                .execute();
    }

    /**
     * Removes every row whose _id is 0 and that has a parent, leaving a top-level row with _id 0
     * in place.
     */
    public static void deleteSubCategory () {
        new Delete().from(CategoryTable.class)
                .where("_id = ? AND parentId != 0" ,
                        String.valueOf(0))
                .execute();
    }

    /**
     * All top-level rows, lowest ordering first; orderings 7, 0 and 3 come back as 0, 3, 7.
     */
    public static List<CategoryTable> getParentCategories () {
        return new Select()
                .distinct()
                .from(CategoryTable.class)
                .where("parentId = 0")
                .orderBy("ordering ASC")
                .execute();
    }

    /**
     * Maps each top-level row to its children, lowest ordering first. The HashMap keeps no order
     * of its keys, so a caller that needs the parents in order has to take it from
     * getParentCategories.
     */
    public static HashMap<CategoryTable, List<CategoryTable>>  getChildCategories (Context mContext){
        HashMap<CategoryTable, List<CategoryTable>> expandedListData = new HashMap<>();

        List<CategoryTable> parentCategories = getParentCategories();
        if (parentCategories != null){

            for (int i=0; i< parentCategories.size(); i++){

                // Runs before the child query, so the freshly written "all" row is part of the
                // list read just below.
                insertDefaultCategoryInAllCategories(mContext, (int) parentCategories.get(i)._id);

                List<CategoryTable> SubCategories = new Select()
                        .distinct()
                        .from(CategoryTable.class)
                        .where("parentId = ?" , String.valueOf(parentCategories.get(i)._id))
                        .orderBy("ordering ASC")
                        .execute();

                expandedListData.put(parentCategories.get(i), SubCategories);
            }
        }

        return  expandedListData;
    }

    /**
     * Finds a top-level row by _id; if several match, executeSingle returns only one.
     */
    public static CategoryTable getCategoryWithParentCategoryId (int id) {

        return  new Select()
                .distinct()
                .from(CategoryTable.class)
                .where("_id = ? AND parentId  = 0",
                        String.valueOf(id))
                .executeSingle();
    }

    /**
     * Finds a child row by _id under any parent; when the same _id sits under more than one
     * parent, only one match comes back, with no ordering to decide which.
     */
    public static CategoryTable getCategoryWithCategoryId (int id) {

        return  new Select()
                .distinct()
                .from(CategoryTable.class)
                .where("_id = ?  AND parentId != 0",
                        String.valueOf(id))
                .executeSingle();
    }

}
