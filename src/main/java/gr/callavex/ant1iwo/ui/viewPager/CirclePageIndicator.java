/*
 * setViewPager registers the view with a pager and copies its current page. onPageSelected keeps
 * currentPage in step and redraws. onDraw reads the page count from the adapter on every pass,
 * then draws a filled dot for currentPage and an outlined dot for every other page.
 */
package gr.callavex.ant1iwo.ui.viewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, centred in a row; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Outline for pages other than the current one.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Solid fill for the current page's dot.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels: at a density of 3 it is 12 px, with a 4 px outline.
        radius = 4 * getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
        strokePaint.setColor(Color.DKGRAY);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters the old pager so its page changes no longer move the dot.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts in step with the pager, since onPageSelected fires only on later changes.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no adapter the count is 0 and nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float spacing = radius * 3;
        // Dot centres are spaced 3 radii apart, and the row is centred. With a width of 300, a
        // radius of 4 and 5 pages, the spacing is 12, the row spans 48, and the first centre is at
        // 126.
        float left = (getWidth() - spacing * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    /**
     * Left empty: the dot moves only when a page is selected, not while swiping.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
