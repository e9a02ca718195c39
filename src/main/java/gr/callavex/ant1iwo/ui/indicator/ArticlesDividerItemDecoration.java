/*
 * The divider drawable is read from the theme once. getItemOffsets reserves its height below each
 * row, and onDraw paints it into that reserved gap, beneath the rows.
 */
package gr.callavex.ant1iwo.ui.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider under every row of a list.
 */
public class ArticlesDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public ArticlesDividerItemDecoration(Context context) {
        // Index 0 of the TypedArray is the one attribute asked for. recycle must come after
        // getDrawable.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // If the theme gives no divider, the offset is 0, so rows get no empty gap.
        outRect.set(0, 0, 0, divider == null ? 0 : divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts below the child's bottom margin, in the space getItemOffsets
            // added. With a bottom of 200, a margin of 8 and a height of 2, it covers 208 to 210.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
