/*
 * Lists Web TV categories and opens a show screen when the user picks one. onViewCreated sets up a
 * vertical list and records a screen view. setWebTvCategoryRecyclerViewAdapter, called from
 * elsewhere, reads the categories from CategoryWebTable and installs an adapter that gets this
 * fragment as its OnWebTvCategoryCallback. A selection therefore comes back through showCategory,
 * which logs an analytics event and starts WebTvShowActivity with the chosen category id.
 */
package gr.callavex.ant1iwo.fragment.webtv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.webtv.WebTvShowActivity;
import gr.callavex.ant1iwo.adapter.webtv.WebTvCategoryRecyclerViewAdapter;
import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvCategoryCallback;
import gr.callavex.ant1iwo.database.webtv.CategoryWebTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebTvCategoryFragment extends BaseFragment implements OnWebTvCategoryCallback {

    /**
     * Argument key for the long id stored by newInstance.
     */
    private static final String ARG_ID = "id";

    /**
     * Filled by ButterKnife.bind in onCreateView; initRecyclerView and the adapter setter both
     * need it to be non-null.
     */
    @BindView(R.id.webTvCategoryRecycleView) public RecyclerView webTvCategoryRecycleView;

    public static WebTvCategoryFragment newInstance(long id) {
        WebTvCategoryFragment fragment = new WebTvCategoryFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_web_tv_category, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set up before any adapter arrives; the screen-tracking label comes from a
        // string resource.
        initRecyclerView();
        trackScreen(getResources().getString(R.string.web_tv_category_screen));
    }

    @Override
    public void showCategory(String showName, int id) {
        trackAnalytics("Web TV Categories", showName, "select Web TV categories of show");
        Intent intent = new Intent(getBaseActivity(), WebTvShowActivity.class);
        Bundle extras = new Bundle();
        // The extra's key is the text of the R.string.categoryId resource, so the receiving
        // activity must read it back with the same resource string.
        extras.putInt(getBaseActivity().getResources().getString(R.string.categoryId), id);
        intent.putExtras(extras);
        getBaseActivity().startActivity(intent);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        webTvCategoryRecycleView.setLayoutManager(linearLayoutManager);
        webTvCategoryRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));
        webTvCategoryRecycleView.setHasFixedSize(true);
        webTvCategoryRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * A null list leaves any earlier adapter in place. An empty list still installs an adapter,
     * which leaves the list blank.
     */
    public void setWebTvCategoryRecyclerViewAdapter() {
        List<CategoryWebTable> categoryWebList = CategoryWebTable.getWebTvCategories();
        if (categoryWebList != null) {
            // Passing this makes the fragment receive item selections through showCategory.
            WebTvCategoryRecyclerViewAdapter webTvCategoryRecyclerViewAdapter = new WebTvCategoryRecyclerViewAdapter(getBaseActivity(), categoryWebList, this);
            webTvCategoryRecycleView.setAdapter(webTvCategoryRecyclerViewAdapter);
            webTvCategoryRecycleView.invalidate();
        }
    }
}
