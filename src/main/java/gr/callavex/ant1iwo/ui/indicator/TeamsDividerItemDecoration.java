package gr.callavex.ant1iwo.ui.indicator;

import android.content.Context;

/**
 * The teams lists use the same divider as the article lists.
 */
public class TeamsDividerItemDecoration extends ArticlesDividerItemDecoration {

    public TeamsDividerItemDecoration(Context context) {
        super(context);
    }
}
