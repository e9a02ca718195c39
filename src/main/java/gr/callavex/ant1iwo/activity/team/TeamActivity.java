package gr.callavex.ant1iwo.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.adapter.team.TeamRecyclerViewAdapter;
import gr.callavex.ant1iwo.callbacks.team.OnTeamCallback;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.team.TeamTable;
import gr.callavex.ant1iwo.mvp.presenter.team.TeamPresenter;
import gr.callavex.ant1iwo.mvp.view.team.TeamView;
import gr.callavex.ant1iwo.network.parser.team.TeamParser;
import gr.callavex.ant1iwo.ui.indicator.TeamsDividerItemDecoration;

import java.util.List;

/**
 * Lists the sports teams and opens a team's detail screen when one is selected. When the network
 * is available it asks the presenter for teams. A parsed response passed to syncTeams is written
 * through TeamTable.syncTeams, which reports back via onTeamSuccessCallback. The list is then
 * rebuilt from the stored rows. Offline, the list is built straight from whatever is already
 * stored, and a no-internet message is shown. A progress overlay is shown or hidden alongside the
 * base class's loading and data states.
 */
public class TeamActivity extends BaseActivity<TeamPresenter> implements TeamView, OnTeamCallback {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.teamsRecycleView)
    public RecyclerView teamsRecycleView;
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_team);
        ButterKnife.bind(this);
        setPresenter(new TeamPresenter(this));
        initLayout();
    }

    @Override
    public void initLayout() {

        // The toolbar title is the teams category label; the call that follows sets the colour and
        // back icon.
        initToolbar(mToolBar, true, getString(R.string.teams_category));
        setTitleInActionBarFromCategory(mToolBar, R.color.bg_color_row_sports_two_side, R.mipmap.ic_action_backspace_sports, "");
        initRecyclerView();
        checkNetworkServices();
        trackScreenName(getString(R.string.team_screen));
    }

    @Override
    public void showLoading() {
        // Keeps the base class's loading behaviour and additionally shows this screen's progress
        // overlay.
        super.showLoading();
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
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

    @Override
    public void syncTeams(TeamParser teamParser) {

        // A null parser is treated as a failed request: an error is shown and nothing is written
        // to storage.
        if (teamParser == null) {

            showGenericError();
            return;
        }
        // Skips the database write when the screen is closing, so the callback does not update a
        // finishing activity.
        if (!isFinishing()) {

            // Passes this activity as the callback, so onTeamSuccessCallback fires when the stored
            // teams are updated.
            TeamTable.syncTeams(this, teamParser, this);
        }
    }

    @Override
    public void onTeamSuccessCallback() {
        setAdapterToTeamRecyclerView();
    }

    @Override
    public void showTeamDetails(String teamName, int teamId) {

        // Records the selection as category "Teams", with the team name as the label and "select
        // team" as the action.
        trackAnalytics("Teams", teamName, "select team");
        Intent teamIntent = new Intent(this, TeamDetailsActivity.class);
        Bundle teamBundle = new Bundle();
        // The key is the R.string.teamId resource, which TeamDetailsActivity reads back with
        // getInt.
        teamBundle.putInt(getResources().getString(R.string.teamId), teamId);
        teamIntent.putExtras(teamBundle);
        startActivity(teamIntent);
    }

    /*********************************
     * SETTING RECYCLER VIEW LAYOUT  *
     *********************************/
    private void initRecyclerView() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        teamsRecycleView.setLayoutManager(manager);
        teamsRecycleView.addItemDecoration(new TeamsDividerItemDecoration(this));
        // Item changes are declared not to alter the list's own size, so RecyclerView can skip
        // re-measuring it.
        teamsRecycleView.setHasFixedSize(true);
        teamsRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**************************************
     * CHECKING THE NETWORKING SERVICES   *
     * IF THE CONNECTION IS ESTABLISHED   *
     *************************************/
    public void checkNetworkServices() {

        if (Ant1AppUtils.isNetworkAvailable(this)) {

            getPresenter().getTeams();

        } else {

            // Offline, the list still shows teams saved from earlier syncs, if any.
            setAdapterToTeamRecyclerView();
            showNoInternetError();
        }
    }

    /**
     * Updates the Teams RecyclerView
     */
    public void setAdapterToTeamRecyclerView() {

        // Hides the overlay even when no rows are available, so the spinner never stays after a
        // refresh attempt.
        networkingProgressRelativeLayout.setVisibility(View.GONE);
        List<TeamTable> teamTables = TeamTable.getTeams();

        // A null result leaves whatever adapter was set before; otherwise a fresh adapter replaces
        // it on every call.
        if (teamTables != null) {

            TeamRecyclerViewAdapter teamsAdapter = new TeamRecyclerViewAdapter(this, teamTables, this);
            teamsRecycleView.setAdapter(teamsAdapter);
            teamsRecycleView.invalidate();
        }
    }
}
