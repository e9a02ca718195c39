/*
 * Binds a list of web TV categories to a RecyclerView. Each row shows the category's name. When a
 * row is tapped, that category's name and id go to the callback given at construction. The adapter
 * keeps a reference to the caller's list rather than copying it, so the caller's later changes
 * appear once the adapter is notified.
 */
package gr.callavex.ant1iwo.adapter.webtv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvCategoryCallback;
import gr.callavex.ant1iwo.database.webtv.CategoryWebTable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebTvCategoryRecyclerViewAdapter extends RecyclerView.Adapter<WebTvCategoryRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<CategoryWebTable> categoryWebList;
    private OnWebTvCategoryCallback onWebTvCategoryCallback;

    public WebTvCategoryRecyclerViewAdapter(Context context, List<CategoryWebTable> categoryWebList, OnWebTvCategoryCallback onWebTvCategoryCallback) {
        this.mContext = context;
        this.categoryWebList = categoryWebList;
        // The callback may be null; in that case rows still render but taps do nothing.
        this.onWebTvCategoryCallback=onWebTvCategoryCallback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_web_tv_category, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

        // The row text comes straight from the item at the bound position, so recycled holders are
        // always overwritten.
        holder.nameCategoryWebTvTextView.setText(categoryWebList.get(position).name);

        // set the click listener for a whole row of the recycler view item
        holder.itemView.setOnClickListener(view -> {
            // The item is looked up with getAdapterPosition at click time, not the captured
            // position, so the tap reports the item the row currently shows. The id is narrowed
            // with an int cast before it is passed on.
            if (null!=onWebTvCategoryCallback)
                //pass the category name and id to the callback
                onWebTvCategoryCallback.showCategory(categoryWebList.get(holder.getAdapterPosition()).name,(int)categoryWebList.get(holder.getAdapterPosition()).id);

        });
    }

    @Override
    public int getItemCount() {
        return categoryWebList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameCategoryWebTvTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so each bind reuses it instead of
            // searching the row again.
            nameCategoryWebTvTextView = itemView.findViewById(R.id.nameCategoryWebTvTextView);

        }
    }
}
