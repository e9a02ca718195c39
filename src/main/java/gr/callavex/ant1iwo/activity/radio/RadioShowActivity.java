/*
 * Lists the radio shows of one category. It reads the category id from the intent extras, looks up
 * the stored category for the toolbar title and sets up the list. Online, it asks
 * RadioShowPresenter for that category's shows; offline, it reads them straight from
 * ShowRadioTable. syncShow writes fetched shows into the table with this activity as the callback,
 * and onRadioShowSuccessCallback rebuilds the list from the table, so both paths display stored
 * rows.
 */
package gr.callavex.ant1iwo.activity.radio;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.adapter.radio.RadioShowRecyclerViewAdapter;
import gr.callavex.ant1iwo.callbacks.radio.OnRadioCallback;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.radio.CategoryRadioTable;
import gr.callavex.ant1iwo.database.radio.ShowRadioTable;
import gr.callavex.ant1iwo.mvp.presenter.radio.RadioShowPresenter;
import gr.callavex.ant1iwo.mvp.view.radio.RadioShowView;
import gr.callavex.ant1iwo.network.parser.radio.shows.ShowParser;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;

import java.util.List;

public class RadioShowActivity extends BaseActivity<RadioShowPresenter> implements RadioShowView, OnRadioCallback {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.radioShowsRecyclerView)
    public RecyclerView radioShowsRecyclerView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * initLayout checks this for null and then uses the generic radio title.
     */
    public CategoryRadioTable categoryRadioTable;

    /**
     * The value is 0 when there are no extras. It is also 0 when the extras lack the key, since
     * Bundle.getInt defaults to 0.
     */
    private int categoryId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_radio_show);
        setPresenter(new RadioShowPresenter(this));
        ButterKnife.bind(this);
        // getPassData must run before initLayout, because the title, the request and the list all
        // depend on categoryId.
        getPassData();
        initLayout();
    }

    @Override
    public void initLayout() {
        initToolbar(mToolBar, true, categoryRadioTable != null ? categoryRadioTable.name : getResources().getString(R.string.radio_category));
        setTitleInActionBarFromCategory();
        initRecyclerView();
        checkNetworkServices();
        trackScreenName(getString(R.string.radio_show_screen));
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
    public void syncShow(ShowParser showParser) {
        if (showParser == null) {
            showGenericError();
            return;
        }
        if (!isFinishing()) {
            // categoryId is passed so the shows are stored under the category that
            // setRadioShowsRecyclerViewAdapter later filters by.
            ShowRadioTable.syncShow(this, showParser, this, categoryId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRadioCategorySuccessCallback() {

    }

    @Override
    public void onRadioGuideSuccessCallback() {

    }

    @Override
    public void onRadioScheduleSuccessCallback() {
    }

    @Override
    public void onRadioShowSuccessCallback() {
        if (!isFinishing()) {
            // The list is rebuilt from the table, not from the parser.
            setRadioShowsRecyclerViewAdapter();
        }
    }

    @Override
    public void onRadioTopSuccessCallback() {
    }

    public void getPassData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryId = bundle.getInt(getResources().getString(R.string.categoryId));

        } else {
            categoryId = 0;
        }
        categoryRadioTable = CategoryRadioTable.getRadioCategory(categoryId);
    }

    private void initRecyclerView() {
        // Tablets get a two-column grid and phones a single column. The decoration, fixed size and
        // animator are the same in both branches.
        if (getResources().getBoolean(R.bool.isTablet)) {
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
            mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            radioShowsRecyclerView.setLayoutManager(mGridLayoutManager);
            radioShowsRecyclerView.addItemDecoration(new ArticlesDividerItemDecoration(this));
            radioShowsRecyclerView.setHasFixedSize(true);
            radioShowsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            radioShowsRecyclerView.setLayoutManager(mLayoutManager);
            radioShowsRecyclerView.addItemDecoration(new ArticlesDividerItemDecoration(this));
            radioShowsRecyclerView.setHasFixedSize(true);
            radioShowsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    private void setTitleInActionBarFromCategory() {
        mToolBar.setTitleTextColor(ContextCompat.getColor(this, R.color.radio_title_action_bar_color));
        mToolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_backspace_radio));
    }

    public void checkNetworkServices() {
        if (Ant1AppUtils.isNetworkAvailable(this))
            getPresenter().getRadioShows(String.valueOf(categoryId));
        else {
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            // Offline, the stored shows for this category are shown at once.
            setRadioShowsRecyclerViewAdapter();
        }
    }

    private void setRadioShowsRecyclerViewAdapter() {
        List<ShowRadioTable> arrayList = ShowRadioTable.getShowListByCategoryId(categoryId);
        // On a null list the current adapter stays in place. The overlay is hidden in either case.
        if (arrayList != null) {
            RadioShowRecyclerViewAdapter showRecyclerViewAdapter = new RadioShowRecyclerViewAdapter(this, this, arrayList);
            radioShowsRecyclerView.setAdapter(showRecyclerViewAdapter);
            radioShowsRecyclerView.invalidate();
        }
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }
}
