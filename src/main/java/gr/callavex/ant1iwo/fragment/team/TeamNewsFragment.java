/*
 * Shows a team's articles in a RecyclerView that pages as the user scrolls. onCreateView inflates
 * and binds the layout, then onViewCreated sets up a two-column grid on tablets or a one-column
 * list otherwise, with a scroll listener that asks the hosting TeamDetailsActivity for the next
 * page. Callers then use updateAdapterNewsRecyclerView for the first load, or
 * updateAdapterPagingNewsRecyclerView after a page arrives; both read every team article from
 * ArticleTable and swap in a fresh adapter. isTablet and the layout manager fields are set in
 * initRecyclerView, so both update methods depend on it having run first.
 */
package gr.callavex.ant1iwo.fragment.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.team.TeamDetailsActivity;
import gr.callavex.ant1iwo.adapter.news.article.ArticlesRecyclerViewAdapter;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.TeamsDividerItemDecoration;
import gr.callavex.ant1iwo.ui.scrollView.EndlessRecyclerOnScrollListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class TeamNewsFragment extends BaseFragment {

    /**
     * Keys for the arguments Bundle filled by newInstance.
     */
    private static final String ARG_POSITION = "position";
    private static final String NETWORK_SERVICES = "NETWORK_SERVICES";

    /**
     * Assigned by ButterKnife.bind in onCreateView and set back to null when the binding is
     * unbound.
     */
    @BindView(R.id.teamNewsRecyclerView) public RecyclerView teamNewsRecyclerView;

    /**
     * Only the manager that matches isTablet is created, and the other stays null;
     * updateAdapterPagingNewsRecyclerView therefore reads from the matching one and checks it for
     * null.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private boolean isTablet;

    /**
     * Passes the values through fragment arguments, which the framework keeps when it recreates
     * the fragment; the network flag is always true here.
     */
    public static TeamNewsFragment newInstance(int position) {
        TeamNewsFragment fragment = new TeamNewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putBoolean(NETWORK_SERVICES, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_team_news, container, false);
        // The binding has to happen here, because initRecyclerView in onViewCreated uses
        // teamNewsRecyclerView right away.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A resource boolean picks both the column count and which layout manager field gets
        // filled.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        if (isTablet){
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            teamNewsRecyclerView.setLayoutManager(gridLayoutManager);
            teamNewsRecyclerView.addItemDecoration(new TeamsDividerItemDecoration(getActivity()));
            teamNewsRecyclerView.setHasFixedSize(true);
            teamNewsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // currentPage is not used, and the activity decides what to load next. The cast fails
            // with ClassCastException if the fragment is hosted by any other activity.
            teamNewsRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(getBaseActivity(), gridLayoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    ((TeamDetailsActivity)TeamNewsFragment.this.getBaseActivity()).checkNetworkServicesInPaging();
                }
            });
        }else{
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            teamNewsRecyclerView.setLayoutManager(linearLayoutManager);
            teamNewsRecyclerView.addItemDecoration(new TeamsDividerItemDecoration(getActivity()));
            teamNewsRecyclerView.setHasFixedSize(true);
            teamNewsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Same paging hook as the tablet branch, driven by the one-column list manager.
            teamNewsRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(getBaseActivity(), linearLayoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    ((TeamDetailsActivity)TeamNewsFragment.this.getBaseActivity()).checkNetworkServicesInPaging();
                }
            });
        }
    }

    /**
     * A new adapter replaces the old one on each call. If the list is null or empty, the current
     * adapter stays and an error is logged.
     */
    public void updateAdapterNewsRecyclerView() {
        List<ArticleTable> articlePagingList = ArticleTable.getTeamArticles();
        if (articlePagingList != null && articlePagingList.size() > 0) {
            ArticlesRecyclerViewAdapter adapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, isTablet, 0, Definitions.CATEGORY_SPORTS);
            adapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articlePagingList, true, false);
            teamNewsRecyclerView.setAdapter(adapter);
            teamNewsRecyclerView.invalidate();
        } else {
            Timber.e("Article Paging List is null or empty");
        }
    }

    public void updateAdapterPagingNewsRecyclerView() {
        // The default of 0 scrolls back to the top when no layout manager exists yet.
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION when nothing is shown.
        int itemPosition = 0;
        if (isTablet){
            if (gridLayoutManager != null) {
                itemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            }
        } else {
            if (linearLayoutManager != null) {
                itemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
        }

        // The query returns the whole stored list, not just the new page. A new adapter resets the
        // scroll, so the saved position is applied afterwards: with item 14 first visible, the
        // view returns to item 14 after reload.
        List<ArticleTable> articlePagingList = ArticleTable.getTeamArticles();
        if (articlePagingList != null && articlePagingList.size() > 0) {
            ArticlesRecyclerViewAdapter adapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, isTablet, 0, Definitions.CATEGORY_SPORTS);
            adapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articlePagingList, true, false);
            teamNewsRecyclerView.setAdapter(adapter);
            teamNewsRecyclerView.invalidate();
        } else {
            Timber.e("Article Paging List is null or empty");
        }
        // Keep the previous scroll position after reloading the list
        teamNewsRecyclerView.scrollToPosition(itemPosition);
    }
}
