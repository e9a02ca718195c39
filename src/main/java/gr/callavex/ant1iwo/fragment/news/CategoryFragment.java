/*
 * Runs a navigation drawer that lists news categories in an expandable list, with a fixed header
 * and a footer of three live entries. onCreate reads the persisted "drawer learned" flag,
 * onCreateView inflates and binds the list, and onViewCreated wires listeners, header, footer and
 * adapter. The host activity must implement OnCategoriesCallback, checked in onAttach, and must
 * call setup to supply the DrawerLayout and toolbar before the drawer methods are used. Group
 * clicks, child clicks, footer clicks and the callback method all end in selectItem, which closes
 * the drawer, forwards the ids to the host and highlights the choice in the adapter.
 */
package gr.callavex.ant1iwo.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.adapter.category.CategoriesExpandableListViewAdapter;
import gr.callavex.ant1iwo.callbacks.news.OnCategoriesCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.database.news.CategoryTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CategoryFragment extends BaseFragment implements OnCategoriesCallback {

	/**
	 * Bundle key for mCurrentSelectedPosition; its presence on restore also marks the fragment as
	 * recreated.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Stored as the string "true" or "false" in PREFERENCES_FILE, not as a boolean.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
	private static final String PREFERENCES_FILE = "my_app_settings";

	/**
	 * Assigned by ButterKnife in onCreateView and cleared on unbind, so it is only usable while
	 * the view exists.
	 */
	@BindView(R.id.recycler_view)
	public ExpandableListView navigationExpandableListView;

	private ActionBarDrawerToggle mActionBarDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	private OnCategoriesCallback mCallbacks;
	/**
	 * Together these decide in setup whether the drawer opens on its own: only when the user never
	 * opened it and the fragment is not being recreated.
	 */
	private boolean mUserLearnedDrawer, mFromSavedInstanceState;
	private int mCurrentSelectedPosition;

	/**
	 * -1 means no group has been expanded yet.
	 */
	private int lastExpandedPosition = -1;
	private CategoriesExpandableListViewAdapter categoriesExpandableListViewAdapter;
	/**
	 * Child lists are looked up with the parent objects taken from categoriesList.
	 */
	private HashMap<CategoryTable, List<CategoryTable>> childCategoriesHashMap;
	private List<CategoryTable> categoriesList;

	public CategoryFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Boolean.valueOf is true only for "true" (ignoring case), so a missing key falls back to
		// "false" and gives false.
		mUserLearnedDrawer = Boolean.valueOf(readSharedSetting(getBaseActivity(), PREF_USER_LEARNED_DRAWER, "false"));

		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_categories, container, false);
		// Must bind here because onViewCreated immediately uses navigationExpandableListView.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Header and footer are added before the adapter is set, since older ListView versions
		// reject addHeaderView after setAdapter.
		initCategoriesExpandableListView();
		addHeaderToCategoriesExpandableListView();
		addFooterToCategoriesExpandableListView();
		setAdapterToNavigationExpandableListView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time, not later at the
			// first selection.
			mCallbacks = (OnCategoriesCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement OnCategoriesCallback.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// selectItem null-checks this, so selections after detach are no longer forwarded.
		mCallbacks = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the toggle icon in step with the new configuration; setup must have created the
		// toggle first.
		mActionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onSaveInstanceState(@NotNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onCategoriesItemSelected(int id, int parentId) {
		// Routes external selections through the same path as list clicks.
		selectItem(id, parentId);
	}

	/**
	 * fragmentId is the drawer's own container view, passed to every open, close and isDrawerOpen
	 * call. Until this runs, mDrawerLayout is null: isDrawerOpen returns false and selectItem
	 * skips closing.
	 */
	public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		mFragmentContainerView = getBaseActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(getBaseActivity(), R.color.myPrimaryDarkColor));

		mActionBarDrawerToggle = new ActionBarDrawerToggle(
				getBaseActivity(), mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close
		) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can arrive after the fragment is removed, so all work is skipped
				// once it is no longer added.
				if (!isAdded()) return;

				getBaseActivity().invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) return;

				// The first open persists "true", so later launches no longer open the drawer on
				// their own.
				if (!mUserLearnedDrawer) {
					mUserLearnedDrawer = true;
					saveSharedSetting(getBaseActivity(), PREF_USER_LEARNED_DRAWER, "true");
				}
				getBaseActivity().invalidateOptionsMenu();
			}
		};
		// First launch: flag false and no saved state, so the drawer opens. After a rotation
		// mFromSavedInstanceState is true and the drawer is left as restored.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}
		// Posted so the toggle reads the drawer's state after layout, keeping the icon matched to
		// open or closed.
		mDrawerLayout.post(() -> mActionBarDrawerToggle.syncState());
		mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
	}

	public void initCategoriesExpandableListView() {
		navigationExpandableListView.setOnGroupClickListener(onCategoriesGroupClickListener);
		navigationExpandableListView.setOnChildClickListener(onCategoriesChildClickListener);
		navigationExpandableListView.setOnGroupExpandListener(onGroupExpandListener);
	}

	/**
	 * These three entries are not part of the adapter; each click selects a Definitions constant
	 * with parent id 0.
	 */
	public void initFooterCategoriesExpandableListView(View rootView) {
		RelativeLayout radioLayoutLive = rootView.findViewById(R.id.radioLiveRelativeLayout);
		RelativeLayout newsFeedLayoutLive = rootView.findViewById(R.id.newsFeedLiveRelativeLayout);
		RelativeLayout webTvLayoutLive = rootView.findViewById(R.id.webTvLiveRelativeLayout);

		webTvLayoutLive.setOnClickListener(onWebTvLiveClickListener);
		radioLayoutLive.setOnClickListener(onRadioLiveClickListener);
		newsFeedLayoutLive.setOnClickListener(onNewsFeedLiveClickListener);
	}

	public void addHeaderToCategoriesExpandableListView() {
		ViewGroup headerView = (ViewGroup) getBaseActivity().getLayoutInflater().inflate(R.layout.layout_categories_header, navigationExpandableListView, false);
		// Null data and isSelectable false make the header unclickable.
		navigationExpandableListView.addHeaderView(headerView, null, false);
	}

	public void addFooterToCategoriesExpandableListView() {
		ViewGroup footerView = (ViewGroup) getBaseActivity().getLayoutInflater().inflate(R.layout.layout_categories_footer, navigationExpandableListView, false);
		initFooterCategoriesExpandableListView(footerView);
		navigationExpandableListView.addFooterView(footerView, null, false);
	}

	public void setAdapterToNavigationExpandableListView() {
		// If either query returns null, no new adapter is set and the list keeps whatever it
		// showed before.
		categoriesList = CategoryTable.getParentCategories();
		childCategoriesHashMap = CategoryTable.getChildCategories(getBaseActivity());

		if (categoriesList != null && childCategoriesHashMap != null) {
			categoriesExpandableListViewAdapter = new CategoriesExpandableListViewAdapter(getBaseActivity(), categoriesList, childCategoriesHashMap);
			navigationExpandableListView.setAdapter(categoriesExpandableListViewAdapter);

			categoriesExpandableListViewAdapter.notifyDataSetChanged();
			navigationExpandableListView.invalidate();
		}
	}

	/**
	 * apply writes asynchronously; readers in this process still see the new value at once.
	 */
	public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
		SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(settingName, settingValue);
		editor.apply();
	}

	public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
		SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
		return sharedPref.getString(settingName, defaultValue);
	}

	/**
	 * Reloads both category lists and sets a fresh adapter built from them.
	 */
	public void updateNavigationCategories() {
		setAdapterToNavigationExpandableListView();
	}

	public void openDrawer() {
		mDrawerLayout.openDrawer(mFragmentContainerView);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	public boolean isDrawerOpen() {
		// Returns false instead of failing when setup has not run yet.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}

	public void setDrawerLayout(DrawerLayout mDrawerLayout) {
		// Only replaces the reference; the toggle created in setup stays registered on the
		// previous layout.
		this.mDrawerLayout = mDrawerLayout;
	}

	public ActionBarDrawerToggle getActionBarDrawerToggle() {
		return mActionBarDrawerToggle;
	}

	public void setActionBarDrawerToggle(ActionBarDrawerToggle mActionBarDrawerToggle) {
		this.mActionBarDrawerToggle = mActionBarDrawerToggle;
	}

	/**
	 * Requires the adapter built in setAdapterToNavigationExpandableListView, which is used
	 * without a null check.
	 */
	public void selectItem(int id, int parentId) {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onCategoriesItemSelected(id, parentId);
		}
		categoriesExpandableListViewAdapter.setSelectedCategoryId(id);
		categoriesExpandableListViewAdapter.notifyDataSetChanged();
	}

	// Keeps only one group expanded at a time
	ExpandableListView.OnGroupExpandListener onGroupExpandListener = groupPosition -> {
		// With group 2 open, expanding 5 collapses 2, scrolls to 5 and stores 5. A manual collapse
		// does not reset lastExpandedPosition, so re-expanding that same group skips the collapse.
		if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
			navigationExpandableListView.collapseGroup(lastExpandedPosition);
			navigationExpandableListView.setSelectedGroup(groupPosition);
		}
		lastExpandedPosition = groupPosition;
	};

	/**
	 * Used when the category with id 0 is chosen, so no group stays expanded.
	 */
	public void collapseCategoryExpandableListView() {
		if (categoriesExpandableListViewAdapter != null) {
			int groupCount = categoriesExpandableListViewAdapter.getGroupCount();
			if (groupCount > 0) {
				for (int i = 0; i < groupCount; i++) {
					navigationExpandableListView.collapseGroup(i);
				}
			}
		}
	}

	/**
	 * Returning true consumes the click so the group does not toggle. Returning false lets the
	 * list expand or collapse it normally.
	 */
	ExpandableListView.OnGroupClickListener onCategoriesGroupClickListener = (parent, v, groupPosition, id) -> {
		if (categoriesList != null) {
			int categoryId = (int) categoriesList.get(groupPosition)._id;
			// Id 0 collapses every group and selects 0. The web TV and radio groups select
			// themselves with parent 0. Any other id falls through to normal expansion.
			if (categoryId != 0) {
				switch (categoryId) {
					case Definitions.CATEGORY_WEB_TV_ID:
					case Definitions.CATEGORY_RADIO_ID:
						selectItem(categoryId, 0);
						return true;
				}
			} else {
				collapseCategoryExpandableListView();
				selectItem(0, 0);
				return true;
			}
		}
		return false;
	};

	ExpandableListView.OnChildClickListener onCategoriesChildClickListener = (parent, v, groupPosition, childPosition, id) -> {
		// Passes the child's own id and its parentId, so the host gets the pair from the category
		// data, not from list positions.
		selectItem((int) childCategoriesHashMap.get(categoriesList.get(groupPosition)).get(childPosition)._id, (int) childCategoriesHashMap.get(categoriesList.get(groupPosition)).get(childPosition).parentId);
		// Label is "Parent, Child", using both category names.
		trackAnalytics("Category",
				categoriesList.get(groupPosition).name + ", " +
						childCategoriesHashMap.get(categoriesList.get(groupPosition)).get(childPosition).name,
				"select category");
		// False keeps the list's default child-click handling after the selection.
		return false;
	};

	View.OnClickListener onWebTvLiveClickListener = v -> {
		trackAnalytics("Category", "Web TV Live", "select web TV live");
		// Footer entries have no parent category, hence 0.
		selectItem(Definitions.CATEGORY_WEB_TV_LIVE, 0);
	};

	View.OnClickListener onRadioLiveClickListener = v -> {
		trackAnalytics("Category", "Radio Live", "select radio live");
		selectItem(Definitions.CATEGORY_RADIO_LIVE, 0);
	};

	View.OnClickListener onNewsFeedLiveClickListener = v -> {
		trackAnalytics("Category", "News Feed", "select news feed");
		selectItem(Definitions.CATEGORY_NEWS_FEED_LIVE, 0);
	};

}
