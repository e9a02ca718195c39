/*
 * Fills the fragment's list field from the inflated view when constructed, and clears it on
 * unbind. Unbinding twice throws.
 */
package gr.callavex.ant1iwo.fragment.news;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.callavex.ant1iwo.R;

public class CategoryFragment_ViewBinding implements Unbinder {
	private CategoryFragment target;

	@UiThread
	public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
		this.target = target;

		// Throws if no view with this id exists or it is not an ExpandableListView; the message
		// names the field.
		target.navigationExpandableListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'navigationExpandableListView'", ExpandableListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CategoryFragment target = this.target;
		// Nulling target first makes any second unbind call throw instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navigationExpandableListView = null;
	}
}
