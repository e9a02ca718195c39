/*
 * Lists teams, one row per team, showing the team's name, ranking and number of matches. The
 * adapter keeps the caller's list by reference and binds each row straight from the entry at the
 * same position, with no header or offset.
 */
package gr.callavex.ant1iwo.adapter.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.database.team.TeamTable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TeamRankingRecyclerViewAdapter extends RecyclerView.Adapter<TeamRankingRecyclerViewAdapter.ViewHolder> {

    /**
     * Row index equals list index; a size change only appears after the caller notifies the
     * adapter.
     */
    private List<TeamTable> teamList;

    public TeamRankingRecyclerViewAdapter(final List<TeamTable> teamList) {
        this.teamList = teamList;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_team_ranking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        /* Load name, ranking and matches into the views */
        holder.nameTeamTextView.setText(teamList.get(position).name);
        // ranking and matches go through String.valueOf so they are shown as text and not taken as
        // resource ids.
        holder.rankingTextView.setText(String.valueOf(teamList.get(position).ranking));
        holder.matchesTextView.setText(String.valueOf(teamList.get(position).matches));
    }

    @Override
    public int getItemCount() {
        // No header row, so an empty list shows nothing.
        return teamList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView rankingTextView;
        private TextView matchesTextView;
        private TextView nameTeamTextView;

        public ViewHolder(View v) {
            super(v);
            // Each lookup assumes row_team_ranking contains all three ids.
            rankingTextView = (TextView) v.findViewById(R.id.rankingTeamTextView);
            matchesTextView = (TextView) v.findViewById(R.id.matchesTeamTextView);
            nameTeamTextView = (TextView) v.findViewById(R.id.nameTeamTextView);
        }
    }
}
