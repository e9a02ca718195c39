/*
 * Shows one category's articles from the local article table in a RecyclerView, using a
 * single-column list on phones and a two-column grid on tablets. onCreate reads the category,
 * parent category and lead flag from the arguments. onViewCreated then sets up the layout manager,
 * finds the carousel header's views, builds the list adapter and attaches the carousel pager. In
 * lead mode the adapter gets the inflated carousel header and three sections; otherwise it gets
 * one section of category or news-feed articles, and scrolling near the end asks the host activity
 * for more. The public update methods rebuild the adapter from the table and scroll back to the
 * item that was first visible.
 */
package gr.callavex.ant1iwo.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.home.HomeActivity;
import gr.callavex.ant1iwo.adapter.news.article.ArticlesRecyclerViewAdapter;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.state.ArticleManager;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;
import gr.callavex.ant1iwo.ui.scrollView.EndlessRecyclerOnScrollListener;
import gr.callavex.ant1iwo.ui.viewPager.CirclePageIndicator;
import gr.callavex.ant1iwo.ui.viewPager.effect.Accordion;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class ArticleFragment extends BaseFragment {

    private String TAG = ArticleFragment.class.getSimpleName();

    /**
     * Assigned by the ButterKnife binding in onCreateView and set to null again by its unbind, so
     * it is usable only between those points.
     */
    @BindView(R.id.articlesRecycleView)
    public RecyclerView articlesRecycleView;

    /**
     * parentCategoryId of 0 marks a top-level category, whose list is read by parent category or
     * from the news feed; any other value reads articles by categoryId itself.
     */
    private int categoryId;
    private int parentCategoryId;
    /**
     * Lead mode shows the carousel header with news, sports and life sections and has no endless
     * scrolling.
     */
    private boolean isLead;
    /**
     * Read from a boolean resource, so the choice between list and grid follows the resource
     * qualifiers of the device.
     */
    private boolean isTabletSize;

    /**
     * Replaced with a new instance on every build or update; the span-size lookups read this field
     * at layout time, so they always ask the current adapter.
     */
    private ArticlesRecyclerViewAdapter articlesRecyclerViewAdapter;
    /**
     * Only one of the two managers is created, chosen by isTabletSize; the other stays null, which
     * the update methods check before reading the scroll position.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * Inflated with attachToRoot false and never added to the fragment layout; it reaches the
     * screen only when it is passed to a lead-mode adapter.
     */
    private View headerView;
    private ViewPager headlinesArticlesViewPager;
    private CirclePageIndicator circlePageIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Argument keys are string resources, so the caller must store values under the same
        // strings; a missing key reads as 0 or false from the Bundle.
        this.categoryId = arguments.getInt(getBaseActivity().getString(R.string.categoryId));
        this.parentCategoryId = arguments.getInt(getBaseActivity().getString(R.string.parentCategoryId));
        this.isLead = arguments.getBoolean(getBaseActivity().getString(R.string.isLead));
        isTabletSize = getBaseActivity().getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_articles, container, false);
        headerView = inflater.inflate(R.layout.layout_articles_view_pager, container, false);
        // Must run before onViewCreated, which uses articlesRecycleView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the grid build step calls setSpanSizeLookup on the manager created here,
        // and the pager setup needs the header views found in the next call.
        initArticlesRecyclerView();
        initArticlesRecyclerViewHeader();
        // set an adapter to the RecyclerViews
        setAdapterToLeadArticleRecycleView();
        setAdapterToArticlesViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArticleManager.clearInstance();
    }

    private void initArticlesRecyclerView() {
        // When the activity is gone or finishing, nothing is set up and both managers stay null.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!isTabletSize) {
                linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                articlesRecycleView.setLayoutManager(linearLayoutManager);
                articlesRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));
                // Declares that adapter changes do not change the RecyclerView's own size, so it
                // can skip a full relayout on item changes.
                articlesRecycleView.setHasFixedSize(true);
                articlesRecycleView.setItemAnimator(new DefaultItemAnimator());
                // Paging applies only to non-lead lists. Each load-more call asks HomeActivity for
                // more articles only when a network is available, and the cast requires the host
                // to be a HomeActivity.
                if (!isLead) {
                    articlesRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(getActivity(), linearLayoutManager) {
                        @Override
                        public void onLoadMore(int currentPage) {
                            if (Ant1AppUtils.isNetworkAvailable(ArticleFragment.this.getActivity())) {
                                ((HomeActivity) ArticleFragment.this.getBaseActivity()).getOnlyForArticleRequest();
                            }
                        }
                    });
                }
            } else {
                // Two columns; the span-size lookup installed later lets header rows span both
                // columns.
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                articlesRecycleView.setLayoutManager(gridLayoutManager);
                articlesRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));
                articlesRecycleView.setHasFixedSize(true);
                articlesRecycleView.setItemAnimator(new DefaultItemAnimator());
                if (!isLead) {
                    articlesRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(getActivity(), gridLayoutManager) {
                        @Override
                        public void onLoadMore(int currentPage) {
                            if (Ant1AppUtils.isNetworkAvailable(ArticleFragment.this.getActivity())) {
                                ((HomeActivity) ArticleFragment.this.getBaseActivity()).getOnlyForArticleRequest();
                            }
                        }
                    });
                }
            }
        }
    }

    private void initArticlesRecyclerViewHeader() {
        // Looked up in the detached header view rather than the fragment layout, because that
        // header is shown inside the list by the adapter.
        circlePageIndicator = headerView.findViewById(R.id.viewflowindic);
        headlinesArticlesViewPager = headerView.findViewById(R.id.headlinesArticles);
    }

    private void setAdapterToLeadArticleRecycleView() {
        if (isTabletSize) {
            setAdapterToLeadArticlesGridLayout();
        } else {
            setAdapterToLeadArticlesLinearLayout();
        }
    }

    /**
     * Public refresh entry points; they assume onViewCreated has already run, since they use the
     * RecyclerView and reuse the header view.
     */
    public void updateLeadsArticlesRecyclerViewAdapter() {
        if (isTabletSize) {
            updateLeadArticlesGridLayout();
        } else {
            updateLeadArticlesLinearLayout();
        }
    }

    public void updateArticlesRecyclerViewAdapter() {
        if (isTabletSize) {
            updateSimpleArticlesGridLayout();
        } else {
            updateSimpleArticlesLinearLayout();
        }
    }

    /**
     * The phone build picks its source list in three cases. For example, parentCategoryId 5 with
     * categoryId 12 reads getArticlesByCategory(12). parentCategoryId 0 with the live news-feed id
     * reads the news feed. parentCategoryId 0 with any other id reads getArticlesByParentCategory
     * with that id.
     */
    private void setAdapterToLeadArticlesLinearLayout() {
        Timber.v("Reloading UI... The article List is lead ? %s", String.valueOf(isLead));
        Timber.v("Reloading UI from categoryId = " + String.valueOf(categoryId) + " AND parentCategoryId = " + String.valueOf(parentCategoryId));
        if (isLead) {
            List<ArticleTable> leadNewsArticles = ArticleTable.getLeadNewsArticles();
            if (leadNewsArticles != null && leadNewsArticles.size() > 0) {
                // The fifth constructor argument is false in the phone builds and true in the grid
                // builds; only lead adapters receive the header view.
                articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_LEAD, headerView, true, false, parentCategoryId, categoryId);
                articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, leadNewsArticles, false, isLead);
                // Sports and life sections are added only when the lead news list is non-empty;
                // otherwise no adapter is set and the list keeps its previous content, or stays
                // empty on first load.
                articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_SPORTS, ArticleTable.getLeadSportArticles(), true, isLead);
                articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_LIFE, ArticleTable.getLeadLifeArticles(), true, isLead);
                articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
            } else {
                Timber.e("Lead List is null or empty");
            }
        } else {
            List<ArticleTable> articleList = null;
            if (parentCategoryId != 0) {
                articleList = ArticleTable.getArticlesByCategory(categoryId);
            } else {
                if (categoryId == Definitions.CATEGORY_NEWS_FEED_LIVE) {
                    articleList = ArticleTable.getNewsFeedArticles();
                } else {
                    articleList = ArticleTable.getArticlesByParentCategory(categoryId);
                }
            }

            // The category and news-feed branches differ only in the article type passed to the
            // adapter; both fill a single articles section.
            if (categoryId != Definitions.CATEGORY_NEWS_FEED_LIVE) {
                if (articleList != null && articleList.size() > 0) {
                    articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, null, true, false, parentCategoryId, categoryId);
                    articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articleList, true);
                    articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
                } else {
                    Timber.e("Article List is null or empty");
                }
            } else {
                if (articleList != null && articleList.size() > 0) {
                    articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_NEWS, null, true, false, parentCategoryId, categoryId);
                    articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articleList, true);
                    articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
                } else {
                    Timber.e("Article List is null or empty");
                }
            }
        }
    }

    /**
     * Same source selection and adapter setup as the phone build, but with grid adapters and a
     * span-size lookup added afterwards.
     */
    private void setAdapterToLeadArticlesGridLayout() {
        Timber.v("Reloading UI... The article List is lead ? %s", String.valueOf(isLead));
        Timber.v("Reloading UI from categoryId = " + String.valueOf(categoryId) + " AND parentCategoryId = " + String.valueOf(parentCategoryId));
        if (isLead) {
            List<ArticleTable> leadNewsArticles = ArticleTable.getLeadNewsArticles();
            if (leadNewsArticles != null && leadNewsArticles.size() > 0) {
                articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_LEAD, headerView, true, true, parentCategoryId, categoryId);
                articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, leadNewsArticles, false, isLead);
                articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_SPORTS, ArticleTable.getLeadSportArticles(), true, isLead);
                articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_LIFE, ArticleTable.getLeadLifeArticles(), true, isLead);
                articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
            } else {
                Timber.e("Lead List is null or empty");
            }
        } else {
            List<ArticleTable> articleList = null;
            if (parentCategoryId != 0) {
                articleList = ArticleTable.getArticlesByCategory(categoryId);
            } else {
                if (categoryId == Definitions.CATEGORY_NEWS_FEED_LIVE) {
                    articleList = ArticleTable.getNewsFeedArticles();
                } else {
                    articleList = ArticleTable.getArticlesByParentCategory(categoryId);
                }
            }

            if (categoryId != Definitions.CATEGORY_NEWS_FEED_LIVE) {
                if (articleList != null && articleList.size() > 0) {
                    articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, null, true, true, parentCategoryId, categoryId);
                    articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articleList, true);
                    articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
                } else {
                    Timber.e("Article List is null or empty");
                }
            } else {
                if (articleList != null && articleList.size() > 0) {
                    articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_NEWS, null, true, true, parentCategoryId, categoryId);
                    articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articleList, true);
                    articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
                } else {
                    Timber.e("Article List is null or empty");
                }
            }
        }

        // A header position takes every column and each other item takes one. With a span count of
        // 2, position 0 as a header returns 2 and an article returns 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (articlesRecyclerViewAdapter.isHeader(position))
                    return gridLayoutManager.getSpanCount();
                return 1;
            }
        });
    }

    /**
     * Captures the first visible position before the adapter is replaced, because setting a new
     * adapter resets the scroll. If reading the position throws, the RecyclerView is set up again
     * and the scroll falls back to the top.
     */
    private void updateLeadArticlesLinearLayout() {
        int index = 0;
        if (linearLayoutManager != null) {
            try {
                index = linearLayoutManager.findFirstVisibleItemPosition();
            } catch (Exception e) {
                initArticlesRecyclerView();
                index = 0;
            }
        } else {
            index = 0;
        }

        List<ArticleTable> leadNewsArticles = ArticleTable.getLeadNewsArticles();
        if (leadNewsArticles != null && leadNewsArticles.size() > 0) {
            articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_LEAD, headerView, true, false, parentCategoryId, categoryId);
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, leadNewsArticles, false, isLead);
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_SPORTS, ArticleTable.getLeadSportArticles(), true, isLead);
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_LIFE, ArticleTable.getLeadLifeArticles(), true, isLead);
            articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
        } else {
            Timber.e("Lead List is null or empty");
        }
        // Runs even when the lead list was empty and the old adapter was kept, so it scrolls back
        // to the position captured above.
        articlesRecycleView.scrollToPosition(index);
    }

    /**
     * The refresh uses the same three-way source selection as the initial build. The scroll
     * position is captured first and restored after the new adapter is set.
     */
    private void updateSimpleArticlesLinearLayout() {
        int index = 0;
        if (linearLayoutManager != null) {
            try {
                index = linearLayoutManager.findFirstVisibleItemPosition();
            } catch (Exception e) {
                initArticlesRecyclerView();
                index = 0;
            }
        } else {
            index = 0;
        }

        List<ArticleTable> articles = null;
        if (parentCategoryId != 0) {
            articles = ArticleTable.getArticlesByCategory(categoryId);
        } else {
            if (categoryId == Definitions.CATEGORY_NEWS_FEED_LIVE) {
                articles = ArticleTable.getNewsFeedArticles();
            } else {
                articles = ArticleTable.getArticlesByParentCategory(categoryId);
            }
        }

        if (categoryId != Definitions.CATEGORY_NEWS_FEED_LIVE) {
            if (articles != null && articles.size() > 0) {
                articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, null, true, false, parentCategoryId, categoryId);
                articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articles, true);
                articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
            } else {
                Timber.e("Article Paging List is null or empty");
            }

        } else {
            if (articles != null && articles.size() > 0) {
                articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_NEWS, null, true, false, parentCategoryId, categoryId);
                articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articles, true);
                articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
            } else {
                Timber.e("Article List is null or empty");
            }
        }
        articlesRecycleView.scrollToPosition(index);
    }

    /**
     * The grid refresh reinstalls the span-size lookup after rebuilding, so header rows keep
     * spanning both columns.
     */
    private void updateLeadArticlesGridLayout() {
        int index = 0;
        if (gridLayoutManager != null) {
            try {
                index = gridLayoutManager.findFirstVisibleItemPosition();
            } catch (Exception e) {
                initArticlesRecyclerView();
                index = 0;
            }
        } else {
            index = 0;
        }

        List<ArticleTable> leadNewsArticles = ArticleTable.getLeadNewsArticles();
        if (leadNewsArticles != null && leadNewsArticles.size() > 0) {
            articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_LEAD, headerView, true, true, parentCategoryId, categoryId);
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, leadNewsArticles, false, isLead);
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_SPORTS, ArticleTable.getLeadSportArticles(), true, isLead);
            articlesRecyclerViewAdapter.addSection(ArticlesRecyclerViewAdapter.SECTION_TYPE_LIFE, ArticleTable.getLeadLifeArticles(), true, isLead);
            articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
        } else {
            Timber.e("Lead List is null or empty");
        }

        // With the current adapter, isHeader decides full width; other positions take one of the
        // grid's columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (articlesRecyclerViewAdapter.isHeader(position))
                    return gridLayoutManager.getSpanCount();
                return 1;
            }
        });

        ArrayList<ArticleTable> articlesFooter = new ArrayList<>(ArticleTable.getCarouselArticles());
        if (leadNewsArticles != null) articlesFooter.addAll(leadNewsArticles);
        articlesRecycleView.scrollToPosition(index);
    }

    /**
     * The grid refresh for non-lead lists uses the same source selection as the grid build, then
     * restores the previously first visible position.
     */
    private void updateSimpleArticlesGridLayout() {
        int index = 0;
        if (gridLayoutManager != null) {
            try {
                index = gridLayoutManager.findFirstVisibleItemPosition();
            } catch (Exception e) {
                initArticlesRecyclerView();
                index = 0;
            }
        } else {
            index = 0;
        }

        List<ArticleTable> articles = null;
        if (parentCategoryId != 0) {
            articles = ArticleTable.getArticlesByCategory(categoryId);
        } else {
            if (categoryId == Definitions.CATEGORY_NEWS_FEED_LIVE) {
                articles = ArticleTable.getNewsFeedArticles();
            } else {
                articles = ArticleTable.getArticlesByParentCategory(categoryId);
            }
        }

        if (categoryId != Definitions.CATEGORY_NEWS_FEED_LIVE) {
            if (articles != null && articles.size() > 0) {
                articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_CATEGORY, null, true, true, parentCategoryId, categoryId);
                articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articles, true);
                articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
            } else {
                Timber.e("Article Paging List is null or empty");
            }

        } else {
            if (articles != null && articles.size() > 0) {
                articlesRecyclerViewAdapter = new ArticlesRecyclerViewAdapter(getActivity(), ArticlesRecyclerViewAdapter.ARTICLE_TYPE_NEWS, null, true, true, parentCategoryId, categoryId);
                articlesRecyclerViewAdapter.addSectionSplitInFixedSize(ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES, articles, true);
                articlesRecycleView.setAdapter(articlesRecyclerViewAdapter);
            } else {
                Timber.e("Article List is null or empty");
            }
        }

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (articlesRecyclerViewAdapter.isHeader(position))
                    return gridLayoutManager.getSpanCount();
                return 1;
            }
        });
        articlesRecycleView.scrollToPosition(index);
    }

    /**
     * Feeds the headline carousel. The article list is read once when the adapter is created; each
     * page is an ArticleViewPagerFragment built from an article's _id and its page index.
     */
    public class ArticlesPagerAdapter extends FragmentPagerAdapter {

        /**
         * Taken when the adapter is constructed; later table changes reach the pager only through
         * a new adapter.
         */
        private List<ArticleTable> articlesViewPagerList = ArticleTable.getCarouselArticles();

        private ArticlesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return ArticleViewPagerFragment.newInstance(articlesViewPagerList.get(i)._id, i);
        }

        @Override
        public int getCount() {
            // An empty carousel list gives zero pages.
            return articlesViewPagerList.size();
        }
    }

    /**
     * Uses the child fragment manager because the pages are fragments nested in this one. The
     * Accordion transformer is set with reverse drawing order, and the page margin is 5 pixels.
     */
    private void setAdapterToArticlesViewPager() {
        Accordion accordion = new Accordion();
        headlinesArticlesViewPager.setPageTransformer(true, accordion);
        headlinesArticlesViewPager.setPageMargin(5);
        ArticlesPagerAdapter articlesViewPagerAdapter = new ArticlesPagerAdapter(getChildFragmentManager());
        headlinesArticlesViewPager.setAdapter(articlesViewPagerAdapter);
        articlesViewPagerAdapter.notifyDataSetChanged();
        headlinesArticlesViewPager.invalidate();

        // Bound after the adapter is set so the indicator can read the page count.
        circlePageIndicator.setViewPager(headlinesArticlesViewPager);
    }
}
