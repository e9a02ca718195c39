/*
 * Shows the shows of one web TV category as a list, or in two columns on tablets. onCreate reads
 * the category id and calls initLayout, which builds the toolbar and the list, then either asks
 * the presenter for fresh shows or, offline, goes straight to the stored ones. syncShow hands a
 * response to ShowWebTable with this activity as callback, and onWebTvShowSuccessCallback reads
 * the shows for categoryId back from the table and sets a new adapter. A show id reaching
 * onWebTvShowDetailsCallback starts the details screen.
 */
package gr.callavex.ant1iwo.activity.webtv;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.adapter.webtv.WebTvShowRecyclerViewAdapter;
import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvCallback;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.webtv.CategoryWebTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;
import gr.callavex.ant1iwo.mvp.presenter.webTV.WebTvShowPresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvShowView;
import gr.callavex.ant1iwo.network.parser.webtv.shows.ShowParser;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;

import java.util.List;

/**
 * Lists the shows of one web TV category. The category id comes from the intent extras, and the
 * stored shows are shown when offline. A show opens its details.
 */
public class WebTvShowActivity extends BaseActivity<WebTvShowPresenter> implements WebTvShowView, OnWebTvCallback {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.webTvShowsRecyclerView)
    public RecyclerView webTvShowsRecyclerView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Set once in onCreate; it is 0 when the intent has no extras, and every lookup and request
     * then uses 0.
     */
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_tv_show);
        setPresenter(new WebTvShowPresenter(this));
        // Bound after setContentView, since ButterKnife looks the views up in the content that was
        // just set.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        categoryId = bundle != null ? bundle.getInt(getString(R.string.categoryId)) : 0;
        initLayout();
    }

    @Override
    public void initLayout() {
        CategoryWebTable categoryWebTable = CategoryWebTable.getWebTvCategory(categoryId);
        // The title is the stored category's name, or the generic web TV title when the table has
        // no row for this id.
        initToolbar(mToolBar, true, categoryWebTable != null ? categoryWebTable.name : getString(R.string.webTv_category));
        setTitleInActionBarFromCategory(mToolBar, R.color.web_tv_title_action_bar_color, R.mipmap.ic_action_backspace_web_tv, "");
        // GridLayoutManager extends LinearLayoutManager, so one variable holds either: two columns
        // when R.bool.isTablet is true, one column otherwise.
        LinearLayoutManager layoutManager = getResources().getBoolean(R.bool.isTablet) ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this);
        webTvShowsRecyclerView.setLayoutManager(layoutManager);
        webTvShowsRecyclerView.addItemDecoration(new ArticlesDividerItemDecoration(this));
        webTvShowsRecyclerView.setHasFixedSize(true);
        webTvShowsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().getWebTvShows(String.valueOf(categoryId));
        } else {
            // Offline, no request is made and the adapter is filled straight from the stored
            // shows.
            onWebTvShowSuccessCallback();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void syncShow(ShowParser response) {
        if (!isFinishing()) {
            // Stores the shows under categoryId; the table then calls onWebTvShowSuccessCallback.
            ShowWebTable.syncShow(this, response, this, categoryId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWebTvShowSuccessCallback() {
        // The store can finish after finish() was called; in that case no adapter is set on views
        // that are going away.
        if (isFinishing()) {
            return;
        }
        List<ShowWebTable> shows = ShowWebTable.getShowListByCategoryId(categoryId);
        // A new adapter is set each time, so a later sync replaces the whole list instead of
        // adding to it.
        webTvShowsRecyclerView.setAdapter(new WebTvShowRecyclerViewAdapter(this, this, shows, this));
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWebTvShowDetailsCallback(int showId, String showTitle) {
        Intent intent = new Intent(this, WebTvShowDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.showId), showId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * These methods belong to the shared web TV callback interface; this screen has no categories,
     * schedule or guide, so they stay empty.
     */
    @Override
    public void onWebTvCategorySuccessCallback() {
    }

    @Override
    public void onWebTvScheduleSuccessCallback() {
    }

    @Override
    public void onWebTvGuideSuccessCallback() {
    }
}
