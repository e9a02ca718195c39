/*
 * Binds the search screen's views by id into SearchActivity's public fields and clears them again.
 * The one-argument constructor looks the views up under the window's decor view. The other takes
 * any root view and finds each required view there, cast to its field type. unbind sets every
 * field to null and drops the target, so a second call throws IllegalStateException.
 */
package gr.callavex.ant1iwo.activity.news.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", Button.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.searchArticlesRecycleView = Utils.findRequiredViewAsType(source, R.id.searchArticlesRecycleView, "field 'searchArticlesRecycleView'", RecyclerView.class);
        target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A null target means the bindings were already released, which is how a repeat unbind is
        // caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.searchButton = null;
        target.searchEditText = null;
        target.searchArticlesRecycleView = null;
        target.networkingProgressRelativeLayout = null;
    }
}
