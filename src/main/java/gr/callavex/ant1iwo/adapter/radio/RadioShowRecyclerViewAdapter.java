/*
 * Lists radio shows with a name and an image. The image URL is first passed through
 * ImageUtils.getResizerImageUrl and then loaded with the app logo as placeholder. Tapping a row
 * records an analytics event with the show's name and opens RadioShowDetailsActivity. The show id
 * travels in a Bundle under a key read from string resources.
 */
package gr.callavex.ant1iwo.adapter.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.radio.RadioShowDetailsActivity;
import gr.callavex.ant1iwo.common.application.Ant1Application;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.radio.ShowRadioTable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RadioShowRecyclerViewAdapter extends RecyclerView.Adapter<RadioShowRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private Activity mActivity;
    private List<ShowRadioTable> showRadioList;

    public RadioShowRecyclerViewAdapter(Context mContext, Activity mActivity, List<ShowRadioTable> showRadioList) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.showRadioList = showRadioList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The row is inflated unattached, because RecyclerView attaches it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.titleShowTextView.setText(showRadioList.get(position).name);
        // The stored main image address is rewritten by the resizer before loading, and
        // R.mipmap.logo is passed as the placeholder for the image view.
        Ant1AppUtils.loadImageWithPlaceholders(mContext, ImageUtils.getResizerImageUrl(mContext, showRadioList.get(position).mainImage), R.mipmap.logo, holder.placeHolderShowPhotoView);
        // The tapped item is looked up by holder.getAdapterPosition() when clicked, so it matches
        // the row's current item rather than the position captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            //set event for google analytics
            ((Ant1Application) mActivity.getApplication()).setEventForGoogleAnalytics("Radio Shows ", showRadioList.get(holder.getAdapterPosition()).name, "select radio show");
            Intent i = new Intent(mContext, RadioShowDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The id is narrowed to int, so only ids within int range arrive unchanged in the
            // details screen.
            bundle.putInt(mContext.getResources().getString(R.string.showId), (int) showRadioList.get(holder.getAdapterPosition()).id);

            i.putExtras(bundle);
            // The activity is started from the stored Context; mActivity serves only to reach the
            // Application for analytics.
            mContext.startActivity(i);

        });
    }

    @Override
    public int getItemCount() {
        return showRadioList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleShowTextView;
        public ImageView placeHolderShowPhotoView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder and reused across rebinds.
            titleShowTextView = itemView.findViewById(R.id.titleShowTextView);
            placeHolderShowPhotoView = itemView.findViewById(R.id.placeHolderShowPhotoView);
        }
    }
}
