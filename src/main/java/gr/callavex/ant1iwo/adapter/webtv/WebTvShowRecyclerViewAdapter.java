/*
 * Lists web TV shows in a RecyclerView, each row with the show's name and its resized main image.
 * A tap hands the show's id and name to the callback given at construction. The constructor reads
 * the default display from the passed activity's window manager, so it must be given a non-null
 * activity.
 */
package gr.callavex.ant1iwo.adapter.webtv;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvCallback;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebTvShowRecyclerViewAdapter extends RecyclerView.Adapter<WebTvShowRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<ShowWebTable> showWebList;
    private Activity mActivity;

    private Display display;
    private OnWebTvCallback onWebTvCallback;

    public WebTvShowRecyclerViewAdapter(Context context, Activity mActivity, List<ShowWebTable> showWebList, OnWebTvCallback onWebTvCallback) {
        this.mContext = context;
        this.showWebList = showWebList;
        this.mActivity = mActivity;
        // This is called on mActivity during construction, so a null activity fails here, before
        // any row is bound.
        display = this.mActivity.getWindowManager().getDefaultDisplay();
        this.onWebTvCallback=onWebTvCallback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

        // The name is set on every bind, so recycled rows always show the current item.
        holder.titleShowTextView.setText(showWebList.get(position).name);

        //load image in list with placeholders
        Ant1AppUtils.loadImageWithPlaceholders(mContext, ImageUtils.getResizerImageUrl(mContext, showWebList.get(position).mainImage), R.mipmap.logo,
                holder.placeHolderShowPhotoView);


        // set the click listener for a whole row of the recycler view item
        holder.itemView.setOnClickListener(view -> {
            // With a null callback, taps are ignored. The arguments are id then name, the reverse
            // of the category callback, and the position is read at click time.
            if (null!=onWebTvCallback)
                //use the show id to make separate call in database
                onWebTvCallback.onWebTvShowDetailsCallback((int)showWebList.get(holder.getAdapterPosition()).id,showWebList.get(holder.getAdapterPosition()).name);
        });


    }

    @Override
    public int getItemCount() {
        return showWebList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        //initialization of list elements
        private TextView titleShowTextView;
        private ImageView placeHolderShowPhotoView;

        public ViewHolder(View itemView) {
            super(itemView);
            //assign the view elements to variable
            titleShowTextView = itemView.findViewById(R.id.titleShowTextView);
            // Both views are found once per holder and reused on later binds.
            placeHolderShowPhotoView = itemView.findViewById(R.id.placeHolderShowPhotoView);
        }
    }
}
