/*
 * Lists radio categories by name. Tapping a row records an analytics event with the category's
 * name and opens RadioShowActivity. The category id travels in a Bundle under a key read from
 * string resources.
 */
package gr.callavex.ant1iwo.adapter.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.radio.RadioShowActivity;
import gr.callavex.ant1iwo.common.application.Ant1Application;
import gr.callavex.ant1iwo.database.radio.CategoryRadioTable;

import java.util.List;

public class RadioCategoryRecyclerViewAdapter extends RecyclerView.Adapter<RadioCategoryRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private Activity mActivity;
    private List<CategoryRadioTable> categoryRadioList;

    public RadioCategoryRecyclerViewAdapter(Activity mActivity, Context mContext, List<CategoryRadioTable> categoryRadioList) {
        this.mContext = mContext;
        this.categoryRadioList = categoryRadioList;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, because RecyclerView adds it
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_web_tv_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameCategoryWebTvTextView.setText(categoryRadioList.get(position).name);
        // The click handler reads holder.getAdapterPosition() when tapped rather than the bound
        // position. This way it names the row's current item even if items shifted after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set event for google analytics
                ((Ant1Application) mActivity.getApplication()).setEventForGoogleAnalytics("Radio Categories", categoryRadioList.get(holder.getAdapterPosition()).name, "select radio categories of show");
                Intent i = new Intent(mContext, RadioShowActivity.class);
                Bundle b = new Bundle();
                // The id is narrowed to int, so only ids within int range arrive unchanged.
                b.putInt(mContext.getResources().getString(R.string.categoryId), (int) categoryRadioList.get(holder.getAdapterPosition()).id);
                i.putExtras(b);
                // The activity is started from the stored Context, not from mActivity, which is
                // used only to reach the Application for analytics.
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryRadioList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameCategoryWebTvTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every rebind.
            nameCategoryWebTvTextView = itemView.findViewById(R.id.nameCategoryWebTvTextView);

        }
    }
}
