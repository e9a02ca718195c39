/*
 * Builds a two-level comment list in which each top-level comment is a group row and its replies
 * are that group's child rows. The group count and group order come from the parent list. Each
 * group's replies are found by using the parent comment object itself as the key into the map, so
 * the map must hold an entry for every parent in the list. Group rows show the author name, the
 * formatted date and the text, and pass a tap on the answer view to the callback. Child rows show
 * the same three fields and have no click handling.
 */
package gr.callavex.ant1iwo.adapter.news.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.callbacks.news.OnCommentCallback;
import gr.callavex.ant1iwo.database.news.CommentTable;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CommentsExpandableListViewAdapter extends BaseExpandableListAdapter {

    public Context mContext;
    private LayoutInflater inflateInflater = null;
    //Comments for the expandable list (parent and child)
    private HashMap<CommentTable, List<CommentTable>> childCommentsHashMap;
    /**
     * Its order fixes group positions, and its elements are the keys used to look up replies in
     * the map.
     */
    private List<CommentTable> parentCommentsTable;
    /**
     * May be null; reply taps are then ignored.
     */
    private OnCommentCallback onCommentCallback;

    public CommentsExpandableListViewAdapter(Context mContext, List<CommentTable> parentCommentsTable, HashMap<CommentTable, List<CommentTable>> childCommentsHashMap, OnCommentCallback onCommentCallback) {
        this.mContext = mContext;
        this.parentCommentsTable = parentCommentsTable;
        this.childCommentsHashMap = childCommentsHashMap;
        this.onCommentCallback = onCommentCallback;
        // The inflater is fetched once here and reused for every group and child row.
        inflateInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return this.parentCommentsTable.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each parent at this position must be a key in the map, because the size is read directly
        // from the looked-up list.
        return this.childCommentsHashMap.get(this.parentCommentsTable.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions; with hasStableIds false the list does not rely on them
        // surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int i) {
        // Only the child index is returned, so child IDs repeat across groups.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean b, View view, final ViewGroup viewGroup) {
        // Rows are reused when the list hands one back, and every text field below is rewritten so
        // no earlier comment's content stays. Dates are stored in seconds and multiplied by 1000
        // to get milliseconds, so a stored 90 becomes 90000 ms before it is shown as
        // day/month/year hour:minute in the Greek locale.
        if (view == null) {
            view = inflateInflater.inflate(R.layout.row_comments, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.titleCommentTextView)).setText(parentCommentsTable.get(groupPosition).artCommentName);
        ((TextView) view.findViewById(R.id.dateCommentTextView)).setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("el", "GR")).format(parentCommentsTable.get(groupPosition).artCommentDate * 1000L));
        ((TextView) view.findViewById(R.id.contentCommentTextView)).setText(parentCommentsTable.get(groupPosition).artComment);
        (view.findViewById(R.id.contentCommentAnswerTextView)).setOnClickListener(v -> {
            // The listener is replaced on every bind. The callback receives no position, so it
            // cannot tell which comment's answer view was tapped.
            if (onCommentCallback != null) {
                onCommentCallback.onCommentReplyClicked();
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Replies use their own row layout but the same view IDs as group rows.
            view = inflateInflater.inflate(R.layout.row_comments_answer, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.titleCommentTextView)).setText(Objects.requireNonNull(childCommentsHashMap.get(parentCommentsTable.get(groupPosition))).get(childPosition).artCommentName);
        ((TextView) view.findViewById(R.id.dateCommentTextView)).setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("el", "GR")).format(childCommentsHashMap.get(parentCommentsTable.get(groupPosition)).get(childPosition).artCommentDate * 1000L));

        ((TextView) view.findViewById(R.id.contentCommentTextView)).setText(Objects.requireNonNull(childCommentsHashMap.get(parentCommentsTable.get(groupPosition))).get(childPosition).artComment);
        // The reply date goes through the same seconds-to-milliseconds step and pattern as the
        // group row.
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Replies cannot be selected; only the answer view on group rows reacts to taps.
        return false;
    }
}
