/*
 * Renders a radio schedule. Each row shows the slot's start and end time, its title with a replay
 * suffix when flagged, an optional season and episode line, and colours chosen by the current flag
 * or by row parity. The constructor takes a single snapshot of the current schedule entry. Every
 * row's start timestamp is compared with that snapshot to show a countdown to start, a live label
 * with time remaining, or neither. Timestamps are in seconds and durations in minutes, and both
 * are converted to milliseconds. Because the snapshot is taken once, row states only change when a
 * new adapter is built.
 */
package gr.callavex.ant1iwo.adapter.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.radio.GuideRadioTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RadioGuideRecyclerViewAdapter extends RecyclerView.Adapter<RadioGuideRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<GuideRadioTable> tvGuideRadioList;
    /**
     * Captured once at construction. When null, all status labels are hidden for every row.
     */
    private GuideRadioTable currentGuideRadioTable;

    public RadioGuideRecyclerViewAdapter(Context mContext, List<GuideRadioTable> tvGuideRadioList) {
        this.mContext = mContext;
        this.tvGuideRadioList = tvGuideRadioList;
        currentGuideRadioTable = GuideRadioTable.getCurrentGuideSchedule();
    }

    @Override
    public RadioGuideRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio_guide, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RadioGuideRecyclerViewAdapter.ViewHolder holder, int position) {
        // One minute in milliseconds, since duration counts minutes.
        final long plusMinute = 1000 * 60;
        // The end time is start seconds × 1000 plus duration × 60000. For example, a start of 3600
        // s with a duration of 30 gives 3,600,000 + 1,800,000 = 5,400,000 ms, thirty minutes after
        // the start.
        final Date date = new Date(tvGuideRadioList.get(position).dateTimestamp * 1000L + (tvGuideRadioList.get(position).duration * plusMinute));
        final long newTime = date.getTime();
        // Both ends are formatted as HH:mm in the default time zone, so a slot starting at 20:00
        // with a duration of 30 reads "20:00 - 20:30".
        holder.durationTextView.setText((new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(tvGuideRadioList.get(position).dateTimestamp * 1000) + " - " + (new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(newTime))));
        holder.titleGuideTextView.setText(tvGuideRadioList.get(position).name);

        // Replays get the localized replay label appended after a space. Otherwise the plain name
        // is used, so a recycled row never keeps an old suffix.
        if (tvGuideRadioList.get(position).isReplay) {
            holder.titleGuideTextView.setText(tvGuideRadioList.get(position).name + " " + mContext.getResources().getString(R.string.replay_web_tv_guide));
        } else {
            holder.titleGuideTextView.setText(tvGuideRadioList.get(position).name);
        }
        // A current value of 0 selects the live-position background and turns all three texts
        // white.
        if (tvGuideRadioList.get(position).current == 0) {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drawable_background_guide_radio_live_position));
            //change color of textview
            holder.durationTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.titleGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.seasonAndEpisodeGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        } else {
            //change color of textview
            holder.titleGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
            holder.seasonAndEpisodeGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
            //change color of textview
            holder.durationTextView.setTextColor(ContextCompat.getColor(mContext, R.color.radio_title_next_color));
            // Other rows alternate backgrounds by parity: even positions use the first drawable
            // and odd positions the second. Both branches set every colour, so a recycled holder
            // keeps no previous scheme.
            if (position % 2 == 0) {
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drawable_background_guide_first_position));
            } else {
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drawable_background_guide_second_position));
            }
        }
        // The season and episode line appears only when both numbers are positive, for example
        // "season 2 , episodes 5" in the localized words. Otherwise the line is cleared.
        if (tvGuideRadioList.get(position).season > 0 && tvGuideRadioList.get(position).number > 0) {
            holder.seasonAndEpisodeGuideTextView.setText(mContext.getResources().getString(R.string.season) + " " + String.valueOf(tvGuideRadioList.get(position).season) + " , " + mContext.getResources().getString(R.string.episodes) + " " + String.valueOf(tvGuideRadioList.get(position).number));
        } else {
            holder.seasonAndEpisodeGuideTextView.setText("");
        }
        if (currentGuideRadioTable != null) {
            // An entry starting after the snapshot's start shows the time from now until its
            // start, with the live and type labels hidden.
            if (tvGuideRadioList.get(position).dateTimestamp > currentGuideRadioTable.dateTimestamp) {
                holder.durationFromStartTextView.setVisibility(View.VISIBLE);
                holder.liveTextView.setVisibility(View.GONE);
                holder.typeGuideTextView.setVisibility(View.GONE);
                holder.durationFromStartTextView.setText(Ant1AppUtils.getDifferenceFromTwoDates(mContext, new Date(System.currentTimeMillis()), new Date(tvGuideRadioList.get(position).dateTimestamp * 1000), ""));
            } else if (tvGuideRadioList.get(position).dateTimestamp == currentGuideRadioTable.dateTimestamp) {
                // An entry with exactly the snapshot's start is treated as the live one. It shows
                // the live label and the time from now until its end, computed as start plus
                // duration as above.
                holder.durationFromStartTextView.setVisibility(View.GONE);
                holder.liveTextView.setVisibility(View.VISIBLE);
                holder.liveTextView.setText(mContext.getResources().getString(R.string.live_string));
                holder.typeGuideTextView.setVisibility(View.VISIBLE);
                holder.typeGuideTextView.setText(mContext.getResources().getString(R.string.complete_in_) + " " + Ant1AppUtils.getDifferenceFromTwoDates(mContext, new Date(System.currentTimeMillis()), new Date(tvGuideRadioList.get(position).dateTimestamp * 1000 + (tvGuideRadioList.get(position).duration * plusMinute)), ""));
            } else {
                // Entries that started before the snapshot show none of the three status labels.
                holder.typeGuideTextView.setVisibility(View.GONE);
                holder.liveTextView.setVisibility(View.GONE);
                holder.durationFromStartTextView.setVisibility(View.GONE);
            }
        } else {
            // Without a snapshot no row can be placed relative to the live entry, so every status
            // label is hidden.
            holder.typeGuideTextView.setVisibility(View.GONE);
            holder.liveTextView.setVisibility(View.GONE);
            holder.durationFromStartTextView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return tvGuideRadioList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView durationTextView;
        private TextView titleGuideTextView;
        private TextView seasonAndEpisodeGuideTextView;
        private TextView typeGuideTextView;
        private TextView durationFromStartTextView;
        private TextView liveTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // All six views are resolved once per holder; the binder sets their text, colour and
            // visibility on each bind.
            durationTextView = (TextView) itemView.findViewById(R.id.durationTextView);
            titleGuideTextView = (TextView) itemView.findViewById(R.id.titleGuideTextView);
            seasonAndEpisodeGuideTextView = (TextView) itemView.findViewById(R.id.seasonAndEpisodeGuideTextView);
            typeGuideTextView = (TextView) itemView.findViewById(R.id.typeGuideTextView);
            durationFromStartTextView = (TextView) itemView.findViewById(R.id.durationFromStartTextView);
            liveTextView = (TextView) itemView.findViewById(R.id.liveTextView);
        }

    }

}
