package gr.callavex.ant1iwo.activity.team;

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
import gr.callavex.ant1iwo.callbacks.news.OnNewsCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.database.team.TeamTable;
import gr.callavex.ant1iwo.fragment.team.TeamNewsFragment;
import gr.callavex.ant1iwo.fragment.team.TeamRankingFragment;
import gr.callavex.ant1iwo.mvp.presenter.team.TeamDetailsPresenter;
import gr.callavex.ant1iwo.mvp.view.team.TeamDetailsView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.ui.tabs.PagerSlidingTabStrip;

/**
 * Team detail screen with tabs in a ViewPager: a news tab and a ranking tab, titled from the
 * teams_titles array. The team id arrives in the intent and drives both the toolbar title and the
 * presenter's article requests. A first page and later pages are synced into ArticleTable through
 * different calls. Completion comes back through OnNewsCallback, which refreshes the news fragment
 * and hides the progress overlay. The news fragment is shared through the teamNewsFragment field,
 * so every refresh depends on the pager having created it. Offline, the screen refreshes the news
 * tab from stored articles after a short delay.
 */
public class TeamDetailsActivity extends BaseActivity<TeamDetailsPresenter> implements TeamDetailsView, OnNewsCallback {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.pager)
    public ViewPager teamViewPager;
    @BindView(R.id.pager_tabs)
    public PagerSlidingTabStrip pagerSlidingTabStrip;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Defaults to 0 when the intent has no extras; sent to the presenter as a string.
     */
    private int teamId;
    private TeamTable currentTeamTable;
    /**
     * Set by TeamPagerAdapter.getItem, and by instantiateItem for a fragment restored after
     * re-creation. Every use checks for null.
     */
    public TeamNewsFragment teamNewsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_team_details);
        ButterKnife.bind(this);
        setPresenter(new TeamDetailsPresenter(this));
        initLayout();
    }

    @Override
    public void initLayout() {
        // The pager is set up before the team is looked up, so the tabs exist whatever the lookup
        // returns.
        setAdapterToTeamsViewPager();
        getPassData();

        // When no team matches the id, the toolbar title is left empty.
        initToolbar(mToolBar, true, currentTeamTable != null ? currentTeamTable.name : "");
        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_sports_two_side, R.mipmap.ic_action_backspace_sports, "");
        // setPageMargin takes pixels, so this is a 10 px gap between pages regardless of screen
        // density.
        teamViewPager.setPageMargin(10);
        checkNetworkServices();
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
    public void syncTeamArticle(ArticleParser articleParser, boolean isPaging) {

        if (articleParser == null) {

            showGenericError();
            return;
        }
        // Paged results are added to the stored articles with a separate sync call. The return
        // stops the first-page sync below from also running.
        if (isPaging && !isFinishing()) {

            // This activity is the callback, so completion arrives in
            // onArticlesPagingSuccessCallback.
            ArticleTable.syncAdditionalTeamArticle(articleParser, this, Definitions.IS_TEAM);
            return;
        }
        if (!isFinishing()) {
            // Completion arrives in onArticlesSuccessCallback.
            ArticleTable.syncTeamArticle(articleParser, this, Definitions.IS_TEAM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Required by OnNewsCallback; this screen loads no categories, so nothing is done.
     */
    @Override
    public void onCategoriesSuccessCallback() {
        //Override from OnNewsCallback
    }

    @Override
    public void onNewsFeedSuccessCallback() {
        //Override from OnNewsCallback
    }

    @Override
    public void onArticlesSuccessCallback(boolean isLead) {

        // The news tab may not have been created yet, in which case only the overlay is hidden.
        if (teamNewsFragment != null) {
            teamNewsFragment.updateAdapterNewsRecyclerView();
        }
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onArticlesPagingSuccessCallback(boolean isLead) {

        // Same as the first-page case, but the fragment is told to take on the added page rather
        // than reload the list.
        if (teamNewsFragment != null) {
            teamNewsFragment.updateAdapterPagingNewsRecyclerView();
        }
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNewsFeedPagingSuccessCallback() {
        //Override from OnNewsCallback
    }

    /*************************
     * GET PASSING DATA      *
     *************************/
    public void getPassData() {

        Bundle getBundle = getIntent().getExtras();

        if (getBundle != null) {
            teamId = getBundle.getInt(getResources().getString(R.string.teamId));
        } else {
            teamId = 0;
        }
        // The lookup takes the raw id, so an id of 0 from a missing extra is looked up like any
        // other.
        currentTeamTable = TeamTable.getTeamByCategory(teamId);
    }

    /***************************************
     * CHECKING THE NETWORKING SERVICES IF *
     * THE CONNECTION IS ESTABLISHED.      *
     **************************************/
    public void checkNetworkServices() {

        if (Ant1AppUtils.isNetworkAvailable(this)) {

            getPresenter().getTeamsDetails(String.valueOf(teamId), false);

        } else {

            // Offline, no request is sent; the news tab is refreshed from stored articles instead.
            showNoInternetError();
            setOfflineMode();
        }
    }

    /**
     * Called for infinite scrolling. The page counter is advanced before the request, and nothing
     * happens offline, so the counter moves only when a request is sent.
     */
    public void checkNetworkServicesInPaging() {

        if (Ant1AppUtils.isNetworkAvailable(this)) {

            getPresenter().increasePaging();
            getPresenter().getTeamsDetails(String.valueOf(teamId), true);
        }
    }

    private void setAdapterToTeamsViewPager() {

        TeamPagerAdapter teamAdapter = new TeamPagerAdapter(getSupportFragmentManager());
        teamViewPager.setAdapter(teamAdapter);
        pagerSlidingTabStrip.setViewPager(teamViewPager);
    }

    private class TeamPagerAdapter extends FragmentPagerAdapter {

        private String[] teamsTitlesArray;

        private TeamPagerAdapter(FragmentManager fm) {
            super(fm);
            // The tab count and titles both come from this array, so adding an entry adds a tab.
            teamsTitlesArray = getResources().getStringArray(R.array.teams_titles);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return teamsTitlesArray[position];
        }

        @Override
        public int getCount() {
            return teamsTitlesArray.length;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:

                    // Storing the new fragment lets the news callbacks refresh this tab.
                    teamNewsFragment = TeamNewsFragment.newInstance(position);
                    return teamNewsFragment;


                case 1:

                    // The ranking tab is not tracked by the activity and gets no news refreshes.
                    return TeamRankingFragment.newInstance(position);

                default:
                    // Positions after 1 also get a news fragment and overwrite the field, so the
                    // field points at the most recently created one.
                    teamNewsFragment = TeamNewsFragment.newInstance(position);
                    return teamNewsFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment restored after re-creation comes back from the fragment manager without
            // getItem, so the fields are also filled here.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof TeamNewsFragment) teamNewsFragment = (TeamNewsFragment) fragment;
            return fragment;
        }
    }

    private void setOfflineMode() {

        // Posted with a 50 ms delay rather than run at once. If the news fragment still does not
        // exist when the delay ends, nothing is refreshed.
        new Handler().postDelayed(() -> {

            if (teamNewsFragment != null) {
                teamNewsFragment.updateAdapterNewsRecyclerView();
            }
        }, 50L);
    }
}
