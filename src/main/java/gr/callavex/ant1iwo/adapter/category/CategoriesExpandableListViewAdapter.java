/*
 * Supplies an expandable list of categories: each entry in navigationList is a group, and its
 * children are the list the map holds under that same category object. Group rows show the
 * upper-cased name and are styled by the group's _id and its expanded state. Child rows show the
 * upper-cased sub-name, and a child whose _id equals the selected id gets a pressed background
 * chosen by its parent group's _id. Child counts and child views read the map without a check, so
 * the map must hold a list for every group.
 */
package gr.callavex.ant1iwo.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.database.news.CategoryTable;

import java.util.HashMap;
import java.util.List;

public class CategoriesExpandableListViewAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater = null;
    private Context mContext = null;
    /**
     * The keys are the group CategoryTable objects themselves, so lookups rely on CategoryTable's
     * equals and hashCode matching the entries in navigationList.
     */
    private HashMap<CategoryTable, List<CategoryTable>> navigationMenuHashMap;
    private List<CategoryTable> navigationList;
    private int selectedCategoryId = -1;

    public CategoriesExpandableListViewAdapter(Context context, List<CategoryTable> navigationList, HashMap<CategoryTable, List<CategoryTable>> navigationMenuHashMap) {
        this.mContext = context;
        this.navigationMenuHashMap = navigationMenuHashMap;
        this.navigationList = navigationList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return navigationList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Looks up the group's category, then that category's child list; a group with three
        // sub-categories reports 3.
        return navigationMenuHashMap.get(navigationList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position as an Integer, not the CategoryTable, so callers of getGroup or
        // getChild get an index back.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds is false, so rows are not told
        // apart by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Only new rows are inflated and recycled rows are reused, so the styling below sets both
        // background and text color on each path.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_categories, parent, false);
        }
        TextView tvName = (TextView) rowView.findViewById(R.id.nameCategory);
        tvName.setText(navigationList.get(groupPosition).name.toUpperCase());
        // The group's _id is cast to int to pick the style, and the expanded flag picks between
        // the colored and the pressed look.
        setBackgroundStateColorInCategoriesDependsExpanded(isExpanded, (int) navigationList.get(groupPosition)._id, rowView,tvName);

        return rowView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View rowView = convertView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_categories_sub, parent, false);
        }
        // With the default of -1, no child is highlighted until setSelectedCategoryId is called.
        if (selectedCategoryId == navigationMenuHashMap.get(navigationList.get(groupPosition)).get(childPosition)._id) {
            // The tint follows the parent group's _id, not the child's, so all children of one
            // group share one pressed drawable.
            setBackgroundStateColorInChildCategories((int) navigationList.get(groupPosition)._id, rowView);
        } else {
            // Setting transparent here removes a highlight a recycled row may still carry from a
            // selected child.
            rowView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        TextView tvNameSubCategory = (TextView) rowView.findViewById(R.id.nameSubCategory);
        tvNameSubCategory.setText(navigationMenuHashMap.get(navigationList.get(groupPosition)).get(childPosition).name.toUpperCase());

        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list's child click listener.
        return true;
    }

    // Group ids 19, 20 and 21 pick the news, sports and life styles.
    private void setBackgroundStateColorInChildCategories(int categoryId, View pressedView) {
        // An id outside the three named constants falls back to the news pressed drawable.
        switch (categoryId) {
            case Definitions.CATEGORY_NEWS: {
                pressedView.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_background_category_child_news_pressed));
            }
            break;
            case Definitions.CATEGORY_SPORTS: {
                pressedView.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_background_category_child_sports_pressed));
            }
            break;
            case Definitions.CATEGORY_ANT1: {
                pressedView.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_background_category_child_life_pressed));
            }
            break;
            default: {
                pressedView.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_background_category_child_news_pressed));
            }
            break;
        }
    }

    private void setBackgroundStateColorInCategoriesDependsExpanded(boolean isExpanded, int categoryId,View convertView,TextView nameTextView) {
        // Expanded rows get a category-colored background with white text, while unknown ids get a
        // white background with black text.
        if (isExpanded) {
            switch (categoryId) {
                case Definitions.CATEGORY_NEWS: {
                    convertView.setBackgroundResource(R.drawable.drawable_background_category_news);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.white));
                }
                break;
                case Definitions.CATEGORY_SPORTS: {
                    convertView.setBackgroundResource(R.drawable.drawable_background_category_sports);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.white));
                }
                break;
                case Definitions.CATEGORY_ANT1: {
                    convertView.setBackgroundResource(R.drawable.drawable_background_category_life);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.white));
                }
                break;
                default: {
                    convertView.setBackgroundResource(android.R.color.white);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
                }
                break;
            }

        } else {
            // Collapsed rows get top, right and bottom padding each equal to category_height_row
            // and no left padding; the expanded branch leaves padding as it is.
            convertView.setPadding(0,(int) mContext.getResources().getDimension(R.dimen.category_height_row),(int)mContext.getResources().getDimension(R.dimen.category_height_row),(int) mContext.getResources().getDimension(R.dimen.category_height_row));
            // When collapsed, the three known categories share one pressed drawable and black
            // text, and only unknown ids get a plain white background.
            switch (categoryId) {
                case Definitions.CATEGORY_NEWS: {
                    convertView.setBackgroundResource(R.drawable.drawable_background_category_pressed);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
                }
                break;
                case Definitions.CATEGORY_SPORTS: {
                    convertView.setBackgroundResource(R.drawable.drawable_background_category_pressed);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
                }
                break;
                case Definitions.CATEGORY_ANT1: {
                    convertView.setBackgroundResource(R.drawable.drawable_background_category_pressed);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
                }
                break;
                default: {
                    convertView.setBackgroundResource(android.R.color.white);
                    nameTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
                }
                break;
            }

        }
    }

    /**
     * Only stores the id and does not notify the list, so the new highlight appears once child
     * rows are drawn again.
     */
    public void setSelectedCategoryId(int selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }
}
