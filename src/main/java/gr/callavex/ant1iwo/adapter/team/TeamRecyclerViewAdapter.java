/*
 * Lists teams with a logo and a name, and reports a tapped team's name and id to an optional
 * OnTeamCallback. Rows bind from the caller's list at the same index, the logo is loaded through
 * Ant1AppUtils.loadImage, and the click handler looks the team up again by the holder's current
 * position when it fires.
 */
package gr.callavex.ant1iwo.adapter.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.callbacks.team.OnTeamCallback;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.team.TeamTable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TeamRecyclerViewAdapter extends RecyclerView.Adapter<TeamRecyclerViewAdapter.ViewHolder> {

    private List<TeamTable> teamList;
    private Context mContext;
    /**
     * May be null, in which case taps are ignored.
     */
    private OnTeamCallback onTeamCallback;

    public TeamRecyclerViewAdapter(final Context mContext, final List<TeamTable> teamList, final OnTeamCallback onTeamCallback) {
        this.mContext = mContext;
        this.teamList = teamList;
        this.onTeamCallback = onTeamCallback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_team, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        // Read once and used for both views, so both show the same entry.
        TeamTable team = teamList.get(position);
        /* Load photo and names into the views */
        Ant1AppUtils.loadImage(mContext, team.logo, holder.logoTeamPhotoView);
        holder.nameTeamTextView.setText(team.name);

        //Set listener
        holder.itemView.setOnClickListener(view -> {
            if (onTeamCallback != null) {
                //Shows team details
                onTeamCallback.showTeamDetails(teamList.get(holder.getAdapterPosition()).name, (int) teamList.get(holder.getAdapterPosition()).id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No header, so the count matches the list size exactly.
        return teamList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoTeamPhotoView;
        private TextView nameTeamTextView;

        public ViewHolder(View v) {
            super(v);
            // The logo view is found by id in row_team, the layout inflated in onCreateViewHolder.
            logoTeamPhotoView = (ImageView) v.findViewById(R.id.logoTeamPhotoView);
            nameTeamTextView = (TextView) v.findViewById(R.id.nameTeamTextView);
        }
    }
}
