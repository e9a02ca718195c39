/*
 * Shows one web TV show in a three-page ViewPager with tabs. onCreate reads the show id, and
 * initLayout sets up the toolbar and pager, then either asks the presenter for the details or,
 * offline, posts both fill callbacks a moment later. showDetails passes the response to the
 * episode and gallery tables with this activity as callback, and the two onWebTvShowDetails
 * callbacks tell the episodes and gallery fragments to fill themselves. The pager adapter keeps
 * those two fragments in fields for the callbacks; a callback that runs before a fragment's view
 * exists does nothing.
 */
package gr.callavex.ant1iwo.activity.webtv;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvShowDetailsCallback;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.webtv.CategoryWebTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebEpisodeTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebGalleryTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;
import gr.callavex.ant1iwo.fragment.webtv.details.WebTvShowContentFragment;
import gr.callavex.ant1iwo.fragment.webtv.details.WebTvShowEpisodesFragment;
import gr.callavex.ant1iwo.fragment.webtv.details.WebTvShowGalleryFragment;
import gr.callavex.ant1iwo.mvp.presenter.webTV.WebTvShowDetailsPresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvShowDetailsView;
import gr.callavex.ant1iwo.network.parser.webtv.shows.episodes.ShowDetailsParser;
import gr.callavex.ant1iwo.ui.tabs.PagerSlidingTabStrip;

/**
 * One web TV show in three tabs: its content page, its episodes and its photo gallery. Episodes
 * and gallery are fetched for the show id of the intent extras and stored; offline the stored
 * ones are shown.
 */
public class WebTvShowDetailsActivity extends BaseActivity<WebTvShowDetailsPresenter> implements WebTvShowDetailsView, OnWebTvShowDetailsCallback {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.pager_tabs)
    public PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.pager)
    public ViewPager showViewPager;
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Set once in onCreate from the extras, or 0 without them; passed to each tab fragment and
     * used for the request and every lookup.
     */
    private int showId;
    /**
     * Filled by the pager adapter when it makes or restores the episodes and gallery pages; null
     * until then.
     */
    private WebTvShowEpisodesFragment episodesFragment;
    private WebTvShowGalleryFragment galleryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_tv_show_details);
        setPresenter(new WebTvShowDetailsPresenter(this));
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        showId = bundle != null ? bundle.getInt(getString(R.string.showId)) : 0;
        initLayout();
    }

    @Override
    public void initLayout() {
        ShowWebTable show = ShowWebTable.getCurrentShow(showId);
        // The title is the stored show's name, or the generic web TV title when no show row has
        // this id.
        initToolbar(mToolBar, true, show != null ? show.name : getString(R.string.webTv_category));
        setTitleInActionBarFromCategory(mToolBar, R.color.web_tv_title_action_bar_color, R.mipmap.ic_action_backspace_web_tv, "");
        // With three pages, a limit of 2 keeps every page alive from any position (from page 0,
        // both 1 and 2), so the fragment fields stay attached and the callbacks can reach them.
        showViewPager.setOffscreenPageLimit(2);
        showViewPager.setAdapter(new ShowDetailsPagerAdapter(getSupportFragmentManager()));
        pagerSlidingTabStrip.setViewPager(showViewPager);
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().getWebTvShowsDetails(String.valueOf(showId));
        } else {
            // The pager creates its fragments when measured, so the stored data is shown a moment
            // later.
            new Handler().postDelayed(() -> {
                onWebTvShowDetailsEpisodesCallback();
                onWebTvShowDetailsGalleryCallback();
            }, 50L);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDetails(ShowDetailsParser response) {
        if (!isFinishing()) {
            // One response feeds both stores, each given this activity as callback; the
            // isFinishing check skips storing once the screen is closing.
            ShowWebEpisodeTable.syncEpisodesPerShow(this, response, this, showId);
            ShowWebGalleryTable.syncGalleryPerShow(this, response, this, showId);
        }
    }

    @Override
    public void onWebTvShowDetailsEpisodesCallback() {
        // Each check matters: the field is null until the pager has made page 1, and the view is
        // null before onCreateView or after the view is destroyed, when there is nothing to fill.
        if (!isFinishing() && episodesFragment != null && episodesFragment.getView() != null) {
            ShowWebTable show = ShowWebTable.getCurrentShow(showId);
            // Looks up the show's category to label the episode list; categoryId is cast to int
            // for the lookup, and a missing show or category gives an empty label.
            CategoryWebTable category = show != null ? CategoryWebTable.getWebTvCategory((int) show.categoryId) : null;
            episodesFragment.setAdapterToWebTvShowDetailsEpisodes(category != null ? category.name : "");
        }
    }

    @Override
    public void onWebTvShowDetailsGalleryCallback() {
        // Same guard as for the episodes; the gallery is page 2.
        if (!isFinishing() && galleryFragment != null && galleryFragment.getView() != null) {
            galleryFragment.setAdapterToWebTvShowDetailsGalleryViewPager();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One page per title in R.array.web_tv_show_tabs: content, episodes, gallery.
     */
    private class ShowDetailsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read when the adapter is created in initLayout; its length sets the page count, and each
         * entry titles one page.
         */
        private final String[] titles = getResources().getStringArray(R.array.web_tv_show_tabs);

        private ShowDetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the content page, 1 the episodes page and any other position the
            // gallery; only the last two are kept in fields, because only they are filled by
            // callbacks.
            switch (position) {
                case 0:
                    return WebTvShowContentFragment.newInstance(showId);
                case 1:
                    episodesFragment = WebTvShowEpisodesFragment.newInstance(showId);
                    return episodesFragment;
                default:
                    galleryFragment = WebTvShowGalleryFragment.newInstance(showId);
                    return galleryFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment restored after re-creation comes back from the fragment manager without
            // getItem, so the fields are also filled here.
            Object fragment = super.instantiateItem(container, position);
            // The instanceof tests also skip the content fragment, which needs no field.
            if (fragment instanceof WebTvShowEpisodesFragment) episodesFragment = (WebTvShowEpisodesFragment) fragment;
            if (fragment instanceof WebTvShowGalleryFragment) galleryFragment = (WebTvShowGalleryFragment) fragment;
            return fragment;
        }
    }
}
