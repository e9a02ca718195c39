package gr.callavex.ant1iwo.adapter.webtv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.webtv.GuideWebTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the web TV schedule. Timestamps are in seconds and durations in minutes. Each row is
 * marked live, upcoming or past by comparing it with one current schedule entry.
 */
public class WebTvGuideRecyclerViewAdapter extends RecyclerView.Adapter<WebTvGuideRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<GuideWebTable> tvGuideWebList;
    private GuideWebTable currentGuideWebTable;


    public WebTvGuideRecyclerViewAdapter(Context context, List<GuideWebTable> tvGuideWebList) {
        this.mContext = context;
        this.tvGuideWebList = tvGuideWebList;
        // This is read once, here. Every later bind compares against this snapshot, so a row keeps
        // the state it had when the adapter was built until a new adapter is made.
        currentGuideWebTable = GuideWebTable.getCurrentGuideSchedule();


    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_web_tv_guide, parent, false);

        return new ViewHolder(v);
    }

    /**
     * The end time is the start in seconds times 1000 plus the minutes times 60000, using long
     * arithmetic so the product cannot overflow an int. For example, a start of 3600 s and 45 min
     * gives 3,600,000 + 2,700,000 = 6,300,000 ms. Both times are formatted as HH:mm with the el-GR
     * locale and the device time zone. Every branch below sets colour, background, text and
     * visibility explicitly, because holders are recycled and keep whatever an earlier row set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        //get the finish time
        long finishTimestamp = new Date(tvGuideWebList.get(position).dateTimestamp * 1000L + tvGuideWebList.get(position).duration * 60L * 1000L).getTime();

        //initialization of TextView
        //set the duration of guide
        holder.durationTextView.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(Long.valueOf(tvGuideWebList.get(position).dateTimestamp * 1000L)) + " - " + new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(Long.valueOf(finishTimestamp)));

        //set the title of guide
        holder.titleGuideTextView.setText(tvGuideWebList.get(position).name);

        //check if the schedule is replay show
        if (tvGuideWebList.get(position).isReplay) {
            // Replay rows append the replay label to the name.
            holder.titleGuideTextView.setText(tvGuideWebList.get(position).name + " " + mContext.getResources().getString(R.string.replay_web_tv_guide));

        } else
            holder.titleGuideTextView.setText(tvGuideWebList.get(position).name);

        //show the background of the guide schedule
        if (tvGuideWebList.get(position).current == 0) {//the guide schedule is live now
            // Live styling depends only on the current flag being 0. The live label further down
            // compares start times with the snapshot instead. The two tests are independent of
            // each other.
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drawable_background_guide_live_position));
            holder.durationTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.titleGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.seasonAndEpisodeGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.durationFromStartTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        } else {//the guide schedule is not live now
            //set the text color of titles
            holder.titleGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
            holder.seasonAndEpisodeGuideTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
            holder.durationTextView.setTextColor(ContextCompat.getColor(mContext, R.color.web_tv_title_action_bar_color));
            holder.durationFromStartTextView.setTextColor(ContextCompat.getColor(mContext, R.color.web_tv_title_action_bar_color));
            //set the background of row
            if (position % 2 == 0) {//set a drawable to row
                // Non-live rows alternate backgrounds by position: even rows get this drawable and
                // odd rows get the other one.
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drawable_background_guide_first_position));

            } else {//set the other drawable to row
                holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.drawable_background_guide_second_position));

            }
        }

        //check if the item is series
        if (tvGuideWebList.get(position).season > 0 && tvGuideWebList.get(position).number > 0) {
            // This is shown only when both season and number are above zero. Otherwise the text is
            // cleared so a recycled row drops the values of its previous item.
            holder.seasonAndEpisodeGuideTextView.setText(mContext.getResources().getString(R.string.season) + " " + String.valueOf(tvGuideWebList.get(position).season) + " , " + mContext.getResources().getString(R.string.episodes) + " " + String.valueOf(tvGuideWebList.get(position).number));
        } else
            holder.seasonAndEpisodeGuideTextView.setText("");//it's not series,so not show anything

        //check if there are the data for guide schedule
        if (null != currentGuideWebTable) {
            // A later start than the current entry counts as upcoming. The countdown runs from now
            // until this row's start.
            if (tvGuideWebList.get(position).dateTimestamp > currentGuideWebTable.dateTimestamp) {
                //the guide schedule start later from the current guide schedule

                //show the difference of time between the start difference time of this schedule and the current time
                holder.durationFromStartTextView.setVisibility(View.VISIBLE);
                //hide the box that show the live title
                holder.typeGuideTextView.setVisibility(View.GONE);
                //hide the box that show the remain time of current live schedule
                holder.liveTextView.setVisibility(View.GONE);
                //set the text of duration
                holder.durationFromStartTextView.setText(Ant1AppUtils.getDifferenceFromTwoDates(mContext, new Date(System.currentTimeMillis()), new Date(tvGuideWebList.get(position).dateTimestamp * 1000L), ""));
            } else {
                // Equal start times are the only test for live. The remaining time is counted to
                // start plus duration.
                if (tvGuideWebList.get(position).dateTimestamp == currentGuideWebTable.dateTimestamp) {//the show is live
                    //hide the duration box
                    holder.durationFromStartTextView.setVisibility(View.GONE);
                    //show the live box
                    holder.liveTextView.setVisibility(View.VISIBLE);
                    holder.liveTextView.setText(mContext.getResources().getString(R.string.live_string));
                    //show the remain duration box
                    holder.typeGuideTextView.setVisibility(View.VISIBLE);
                    holder.typeGuideTextView.setText(mContext.getResources().getString(R.string.complete_in_) + " " + Ant1AppUtils.getDifferenceFromTwoDates(mContext, new Date(System.currentTimeMillis()), new Date(tvGuideWebList.get(position).dateTimestamp * 1000L + tvGuideWebList.get(position).duration * 60L * 1000L), ""));
                } else {//the programs that has passed
                    //hide boxes
                    holder.liveTextView.setVisibility(View.GONE);
                    holder.durationFromStartTextView.setVisibility(View.GONE);
                    holder.typeGuideTextView.setVisibility(View.GONE);
                }
            }


        } else {
            // Without a current entry, no row shows the live, countdown or remaining-time boxes.
            holder.liveTextView.setVisibility(View.GONE);
            holder.durationFromStartTextView.setVisibility(View.GONE);
            holder.typeGuideTextView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return tvGuideWebList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        //initialization of list elements
        private TextView durationTextView;
        private TextView titleGuideTextView;
        private TextView seasonAndEpisodeGuideTextView;
        private TextView typeGuideTextView;
        private TextView durationFromStartTextView;
        private TextView liveTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            //initialize the view of list elements
            durationTextView = itemView.findViewById(R.id.durationTextView);
            titleGuideTextView = itemView.findViewById(R.id.titleGuideTextView);
            seasonAndEpisodeGuideTextView = itemView.findViewById(R.id.seasonAndEpisodeGuideTextView);
            typeGuideTextView = itemView.findViewById(R.id.typeGuideTextView);
            durationFromStartTextView = itemView.findViewById(R.id.durationFromStartTextView);
            liveTextView = itemView.findViewById(R.id.liveTextView);

        }
    }
}
