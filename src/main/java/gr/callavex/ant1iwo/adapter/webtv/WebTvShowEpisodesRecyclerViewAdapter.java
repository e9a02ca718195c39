/*
 * Shows the episodes of one web TV show as RecyclerView rows. Each row gets the same show icon as
 * its thumbnail, a season and episode label, the first air date, and a marker when a video is
 * attached. A tap first checks the network. When online, a row with a video opens
 * WebTvVideoOnDemandActivity with the video and streaming ids in a bundle, and a row with video -1
 * does nothing. When offline, a short snackbar is shown instead.
 */
package gr.callavex.ant1iwo.adapter.webtv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.webtv.WebTvVideoOnDemandActivity;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.webtv.ShowWebEpisodeTable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class WebTvShowEpisodesRecyclerViewAdapter extends RecyclerView.Adapter<WebTvShowEpisodesRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<ShowWebEpisodeTable> webTvEpisodesList;
    /**
     * Holds one image URL shared by every row; episodes have no thumbnail of their own here.
     */
    private String icon;


    public WebTvShowEpisodesRecyclerViewAdapter(Context context, List<ShowWebEpisodeTable> webTvEpisodesList, String icon) {
        this.mContext = context;
        this.webTvEpisodesList = webTvEpisodesList;
        this.icon = icon;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_web_tv_show_episode_details, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

        //load image in list with placeholders
        Ant1AppUtils.loadImageWithPlaceholders(mContext, ImageUtils.getResizerImageUrl(mContext, icon), R.mipmap.logo,
                holder.placeHolderEpisodeThumbPhotoView);

        //check if the item is series
        if (webTvEpisodesList.get(position).season > 0 && webTvEpisodesList.get(position).number > 0) {
            // The label is set only when both season and number are positive. For example, season
            // 2 and number 5 give the season string, " 2,", a line break, then the episodes string
            // and " 5", across two lines. Any zero or negative value clears the text, so a
            // recycled row never keeps an older label.
            holder.titleEpisodeTextView.setText(mContext.getResources().getString(R.string.season) + " " + String.valueOf(webTvEpisodesList.get(position).season) + ",\n" + mContext.getResources().getString(R.string.episodes) + " " + String.valueOf(webTvEpisodesList.get(position).number));
        } else
            holder.titleEpisodeTextView.setText("");//it's not series,so not show anything


        // firstAirDate is in seconds, so it is multiplied by 1000 to get milliseconds before being
        // formatted as day/month/year with a Greek locale.
        holder.dateEpisodeTextView.setText(new SimpleDateFormat("dd/MM/yyyy", new Locale("el", "GR")).format(Long.valueOf(webTvEpisodesList.get(position).firstAirDate * 1000L)));

        // A video value of -1 means the episode has no video. Both branches set the visibility so
        // a recycled row does not keep the marker from an earlier item.
        if (webTvEpisodesList.get(position).video != -1) {//if the episode has video
            holder.hasVideoImageView.setVisibility(View.VISIBLE);
        } else {
            holder.hasVideoImageView.setVisibility(View.GONE);
        }

        // set the click listener for a whole row of the recycler view item
        holder.itemView.setOnClickListener(view -> {
            // The network is checked before the video, so an offline tap shows the snackbar even
            // on rows without a video.
            if (Ant1AppUtils.isNetworkAvailable(mContext)) {
                if (webTvEpisodesList.get(holder.getAdapterPosition()).video != -1) {//if the episode has video go and show it
                    Intent intent = new Intent(mContext, WebTvVideoOnDemandActivity.class);
                    Bundle bundle = new Bundle();
                    // Bundle keys are taken from the string resources video and videoId rather
                    // than literals, so the reading side has to use the same resources.
                    bundle.putLong(mContext.getResources().getString(R.string.video), webTvEpisodesList.get(holder.getAdapterPosition()).video);
                    bundle.putLong(mContext.getResources().getString(R.string.videoId), webTvEpisodesList.get(holder.getAdapterPosition()).videoStreamingId);
                    intent.putExtras(bundle);
                    // The activity is started from the adapter's stored context.
                    mContext.startActivity(intent);
                }

            }else {
                //internet is not available, show a snackbar msg
                Snackbar snackbar = Snackbar.with(mContext) // context
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT) //set duration of show
                        .type(SnackbarType.MULTI_LINE)// to show a long msg in 2 lines
                        .animation(false)//remove the animation
                        .text(mContext.getResources().getString(R.string.no_internet));
                // The snackbar is short, multi-line and not animated, so the no-internet message
                // can wrap onto two lines.
                SnackbarManager.show(snackbar);

            }


        });
    }

    @Override
    public int getItemCount() {
        return webTvEpisodesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        //initialization of list elements
        private TextView titleEpisodeTextView;
        private TextView dateEpisodeTextView;
        private ImageView placeHolderEpisodeThumbPhotoView;
        private ImageView hasVideoImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            //assign the view elements to variable
            titleEpisodeTextView = itemView.findViewById(R.id.titleEpisodeTextView);
            dateEpisodeTextView = itemView.findViewById(R.id.dateEpisodeTextView);
            placeHolderEpisodeThumbPhotoView = itemView.findViewById(R.id.placeHolderEpisodeThumbPhotoView);
            hasVideoImageView=itemView.findViewById(R.id.hasVideoImageView);

        }
    }
}
