package gr.callavex.ant1iwo.ui.viewPager.effect;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Folds a page in from its edge while it is swiped, like an accordion.
 */
public class Accordion implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
    }
}
