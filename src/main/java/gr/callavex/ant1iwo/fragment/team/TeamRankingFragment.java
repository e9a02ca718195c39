/*
 * Shows the league table as a one-column list. onCreateView inflates the layout and binds the list
 * view, and onViewCreated then adds a divider and an adapter over TeamTable.getRankingTeams(),
 * which is read once each time the view is created.
 */
package gr.callavex.ant1iwo.fragment.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.adapter.team.TeamRankingRecyclerViewAdapter;
import gr.callavex.ant1iwo.database.team.TeamTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.TeamsDividerItemDecoration;

import org.jetbrains.annotations.NotNull;

/**
 * The league table: the stored teams in position order, each with its matches and ranking.
 */
public class TeamRankingFragment extends BaseFragment {

    private static final String ARG_POSITION = "position";

    @BindView(R.id.teamRankingRecyclerView) public RecyclerView teamRankingRecyclerView;

    /**
     * Stores the position under ARG_POSITION in the fragment arguments, which the framework keeps
     * when the fragment is re-created.
     */
    public static TeamRankingFragment newInstance(int position) {
        TeamRankingFragment fragment = new TeamRankingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_team_ranking, container, false);
        // Binding here, before onViewCreated runs, gives onViewCreated a non-null list view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        teamRankingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRankingRecyclerView.addItemDecoration(new TeamsDividerItemDecoration(getActivity()));
        // The rows come only from the stored table; nothing here fetches or refreshes them while
        // the view lives.
        teamRankingRecyclerView.setAdapter(new TeamRankingRecyclerViewAdapter(TeamTable.getRankingTeams()));
    }
}
