/*
 * Shows the radio news articles in a RecyclerView, as a two-column grid when the isTablet resource
 * is true and as a single vertical list otherwise. newInstance stores an id that onCreate reads
 * back. onCreateView binds the list, and onViewCreated gives it a layout manager, dividers and a
 * paging scroll listener. When that listener calls onLoadMore, the hosting RadioActivity is asked
 * to check network services for paging. The two public setters rebuild the adapter from the
 * articles returned by ArticleTable.getRadioNewsArticles; the paging one keeps the first visible
 * row in view.
 */
package gr.callavex.ant1iwo.fragment.radio;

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
import gr.callavex.ant1iwo.activity.radio.RadioActivity;
import gr.callavex.ant1iwo.adapter.news.article.ArticlesRecyclerViewAdapter;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;
import gr.callavex.ant1iwo.ui.scrollView.EndlessRecyclerOnScrollListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Fragment that manages the radio news list
 */
public class RadioNewsFragment extends BaseFragment {

    /**
     * Bundle key that links newInstance, which writes the id, to onCreate, which reads it.
     */
    private static final String ARG_ID = "id";
    private long currentId;
    @BindView(R.id.radioNewsRecyclerView)
    public RecyclerView radioNewsRecyclerView;
    /**
     * Set only in initRadioNewsRecyclerView, so it is false before onViewCreated; the setters pass
     * it to the adapter and use it to choose a layout manager.
     */
    private boolean isTablet;
    /**
     * Only one of these two managers is created, depending on isTablet, and the other stays null.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Constructor
     */
    public RadioNewsFragment() {
    }

    /**
     * Creates a new instance of the object
     *
     * @param currentId The id stored in the arguments
     * @return The new Built instance
     */
    public static RadioNewsFragment newInstance(long currentId) {
        RadioNewsFragment fragment = new RadioNewsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, currentId);
        // Passing the id through arguments keeps it available when the system re-creates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate lifecycle method
     *
     * @param savedInstanceState The saved instance bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does; getLong returns 0 if the key is absent.
        currentId = getArguments().getLong(ARG_ID);
    }

    /**
     * onCreateView lifecycle method
     *
     * @param inflater           The inflater
     * @param container          The container
     * @param savedInstanceState The saved instance bundle
     * @return The view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.layout_radio_news, container, false);
        // Fills radioNewsRecyclerView, which every later method touches, so the setters must not
        // run before this.
        ButterKnife.bind(this, baseView);
        return baseView;
    }

    /**
     * onViewCreated lifecycle method
     *
     * @param view               The view
     * @param savedInstanceState The saved instance bundle
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super and after binding, because it configures the bound list.
        initRadioNewsRecyclerView();
        // Screen tracking
        trackScreen(getResources().getString(R.string.radio_music_news_screen));
    }

    /**
     * Initializes the radio music news recycler view
     */
    private void initRadioNewsRecyclerView() {
        isTablet = getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            // Two spans give two article columns per row on tablets.
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            radioNewsRecyclerView.setLayoutManager(gridLayoutManager);
            radioNewsRecyclerView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));
            // Tells the RecyclerView that adapter changes do not alter its own size.
            radioNewsRecyclerView.setHasFixedSize(true);
            radioNewsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The cast in onLoadMore requires the host activity to be a RadioActivity.
            radioNewsRecyclerView.addOnScrollListener(
                    new EndlessRecyclerOnScrollListener(getActivity(), gridLayoutManager) {
                        @Override
                        public void onLoadMore(int currentPage) {
                            // call service
                            ((RadioActivity) RadioNewsFragment.this.getActivity()).checkNetworkServicesInPaging();
                        }
                    });
        } else {
            // The phone branch repeats the tablet setup with a one-column LinearLayoutManager.
            linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            radioNewsRecyclerView.setLayoutManager(linearLayoutManager);
            radioNewsRecyclerView.addItemDecoration(
                    new ArticlesDividerItemDecoration(getActivity()));
            radioNewsRecyclerView.setHasFixedSize(true);
            radioNewsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            radioNewsRecyclerView.addOnScrollListener(
                    new EndlessRecyclerOnScrollListener(getActivity(), linearLayoutManager) {
                        @Override
                        public void onLoadMore(int currentPage) {
                            // call service
                            ((RadioActivity) RadioNewsFragment.this.getActivity()).checkNetworkServicesInPaging();
                        }
                    });
        }
    }

    /**
     * Sets data to the Radio News article recycler view adapter
     */
    public void setRadioArticlesRecyclerViewAdapter() {
        List<ArticleTable> radioArticlesPagingList = ArticleTable.getRadioNewsArticles();
        // An empty or null list only logs, leaving any earlier adapter and its rows on screen.
        if (radioArticlesPagingList != null && radioArticlesPagingList.size() > 0) {
            // A new adapter is built on each call. The category, the isTablet flag and the -4
            // value are passed through unchanged.
            ArticlesRecyclerViewAdapter articlesRecyclerViewAdapter =
                    new ArticlesRecyclerViewAdapter(getActivity(),
                            ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, isTablet,
                            Definitions.CATEGORY_RADIO, -4);
            // All fetched articles go into one articles section.
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, radioArticlesPagingList, true,
                    false);
            radioNewsRecyclerView.setAdapter(articlesRecyclerViewAdapter);
            radioNewsRecyclerView.invalidate();
        } else {
            Timber.e("Article Paging List is null or empty");
        }
    }

    /**
     * Sets data to the radio news article recycler view adapter
     */
    public void setRadioArticlesPagingRecyclerViewAdapter() {
        // Save the position
        int currentPosition;
        // The first visible row is captured before the adapter is swapped, so the list can return
        // to it afterwards. For example, if row 12 is at the top before a page loads, the list is
        // scrolled back to row 12, not to row 0. A null manager gives position 0.
        if (isTablet) {
            currentPosition =
                    gridLayoutManager != null ? gridLayoutManager.findFirstVisibleItemPosition()
                            : 0;
        } else {
            currentPosition =
                    linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition()
                            : 0;
        }
        // Same fetch and rebuild as setRadioArticlesRecyclerViewAdapter; only the position
        // handling around it differs.
        List<ArticleTable> radioArticlesPagingList = ArticleTable.getRadioNewsArticles();
        if (radioArticlesPagingList != null && radioArticlesPagingList.size() > 0) {
            ArticlesRecyclerViewAdapter articlesRecyclerViewAdapter =
                    new ArticlesRecyclerViewAdapter(getActivity(),
                            ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, isTablet,
                            Definitions.CATEGORY_RADIO, -4);
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, radioArticlesPagingList, true,
                    false);
            radioNewsRecyclerView.setAdapter(articlesRecyclerViewAdapter);
            radioNewsRecyclerView.invalidate();
        } else {
            // The scroll back to the saved position runs even when the list is empty and the old
            // adapter stays.
            Timber.e("Article Paging List is null or empty");
        }

        // Scroll to position
        radioNewsRecyclerView.scrollToPosition(currentPosition);
    }
}
