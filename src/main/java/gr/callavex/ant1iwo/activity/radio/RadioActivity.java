/*
 * Runs a four-tab radio screen with tabs for lead shows, categories, a programme guide and radio
 * news. Each tab is filled from local tables. On create it binds the views, attaches a
 * RadioPresenter and sets up the pager and today's date. When online it then asks the presenter
 * for categories, leads and the guide. The sync methods write each parsed response into the tables
 * with this activity as the callback, and each success callback tells the matching fragment to
 * rebuild its list from the stored rows. Offline, it fills the tabs from stored data after a short
 * delay. The fragment fields are shared state: the pager adapter sets them, and the callbacks may
 * find them still null.
 */
package gr.callavex.ant1iwo.activity.radio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.callbacks.news.OnNewsCallback;
import gr.callavex.ant1iwo.callbacks.radio.OnRadioCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.database.radio.CategoryRadioTable;
import gr.callavex.ant1iwo.database.radio.GuideRadioTable;
import gr.callavex.ant1iwo.database.radio.ShowRadioTable;
import gr.callavex.ant1iwo.database.radio.TopRadioTable;
import gr.callavex.ant1iwo.fragment.radio.RadioCategoryFragment;
import gr.callavex.ant1iwo.fragment.radio.RadioGuideFragment;
import gr.callavex.ant1iwo.fragment.radio.RadioLeadFragment;
import gr.callavex.ant1iwo.fragment.radio.RadioNewsFragment;
import gr.callavex.ant1iwo.mvp.presenter.radio.RadioPresenter;
import gr.callavex.ant1iwo.mvp.view.radio.RadioView;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.network.parser.radio.category.RadioCategoryParser;
import gr.callavex.ant1iwo.network.parser.radio.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;
import gr.callavex.ant1iwo.ui.tabs.PagerSlidingTabStrip;

import java.util.Calendar;

public class RadioActivity extends BaseActivity<RadioPresenter> implements RadioView, OnRadioCallback, OnNewsCallback {

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog. Any other id yields no dialog.
     */
    private static final int DATE_PICKER_ID = 1111;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.pager_tabs)
    public PagerSlidingTabStrip pagerSlidingTabStrip;

    @BindView(R.id.radioViewPager)
    public ViewPager radioViewPager;

    @BindView(R.id.calendarRadioGuideButton)
    public FloatingActionButton calendarRadioGuideButton;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Each field is set by RadioPagerAdapter when the pager creates or restores that page, and
     * stays null until then, so every use checks for null first.
     */
    private RadioLeadFragment radioLeadFragment;
    private RadioCategoryFragment radioCategoryFragment;
    private RadioGuideFragment radioGuideFragment;
    private RadioNewsFragment radioNewsFragment;


    /**
     * Starting date for the picker. The month is zero-based, as with Calendar.MONTH.
     */
    private int datePickerYear;
    private int datePickerMonth;
    private int datePickerDay;
    /**
     * Milliseconds of the day whose guide was last requested. Both the guide table sync and the
     * guide fragment receive it, so the stored and shown schedule refer to the same day.
     */
    private long currentTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind and setPresenter must both come before initLayout, because initLayout
        // touches the bound views and starts presenter requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_radio);
        ButterKnife.bind(this);
        setPresenter(new RadioPresenter(this));
        initLayout();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The progress overlay follows the base loading state here and is hidden again in
        // showData.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData() {
        super.showData();
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's back arrow arrives as the home item and closes the screen.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // The activity builds a managed dialog once per id and reuses it on later
                // showDialog calls, so the date fields set the starting date only the first time.
                return new DatePickerDialog(this, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
        }
        return null;
    }

    @Override
    public void onRadioCategorySuccessCallback() {
        // A network reply can arrive after the screen starts closing. In that case the UI update
        // is skipped.
        if (!isFinishing()) {
            if (radioCategoryFragment != null)
                radioCategoryFragment.setRadioCategoryRecyclerViewAdapter();
        }
    }

    @Override
    public void onRadioGuideSuccessCallback() {
        if (!isFinishing()) {
            if (radioGuideFragment != null)
                radioGuideFragment.setGuideRadioRecyclerViewAdapter(currentTimeStamp);
        }
    }

    @Override
    public void onRadioScheduleSuccessCallback() {
    }

    @Override
    public void onRadioShowSuccessCallback() {
    }

    @Override
    public void onRadioTopSuccessCallback() {
        if (!isFinishing()) {
            if (radioLeadFragment != null)
                radioLeadFragment.setRadioRecycleViewAdapter();
            // Only the lead reply hides the overlay here. The category and guide callbacks leave
            // it as it is.
            networkingProgressRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onArticlesSuccessCallback(boolean isLead) {
        // The isLead flag does not change which list is rebuilt. This callback has no isFinishing
        // check.
        if (radioNewsFragment != null) {
            radioNewsFragment.setRadioArticlesRecyclerViewAdapter();
        }
    }

    @Override
    public void onCategoriesSuccessCallback() {
    }

    @Override
    public void onNewsFeedSuccessCallback() {
    }

    @Override
    public void onArticlesPagingSuccessCallback(boolean isLead) {
        if (radioNewsFragment != null) {
            // Paged article results go to the fragment's paging variant of the list refresh.
            radioNewsFragment.setRadioArticlesPagingRecyclerViewAdapter();
        }
    }

    @Override
    public void onNewsFeedPagingSuccessCallback() {
    }

    private void initCalendar() {
        // The picker takes the same zero-based month that Calendar gives, so the month needs no
        // adjustment.
        final Calendar c = Calendar.getInstance();
        datePickerYear = c.get(Calendar.YEAR);
        datePickerMonth = c.get(Calendar.MONTH);
        datePickerDay = c.get(Calendar.DAY_OF_MONTH);
        // Starts at the current time, so the offline path and the first guide callback show today.
        currentTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void initLayout() {
        initToolbar(mToolBar, true, getResources().getString(R.string.radio_category));
        setTitleInActionBarFromCategory();
        // Hidden at first because page 0 is shown first. Only the guide page, index 2, shows it.
        calendarRadioGuideButton.setVisibility(View.GONE);
        // checkNetworkServices runs last so the adapter already exists when the offline path's
        // delayed refresh looks for fragments.
        calendarRadioGuideButton.setOnClickListener(onCalenderClickListener);
        initPager();
        initCalendar();
        setAdapterToRadioViewPager();
        checkNetworkServices();
    }

    private void initPager() {
        radioViewPager.setPageMargin(10);
        radioViewPager.setClipChildren(false);
        radioViewPager.setDrawingCacheEnabled(false);
        // A limit of 3 with four tabs keeps every page alive from any position. Each fragment
        // field then stays set, and a late callback can refresh a tab that is off screen.
        radioViewPager.setOffscreenPageLimit(3);
        pagerSlidingTabStrip.setOnPageChangeListener(onRadioPageChangeListener);
    }

    public void checkNetworkServices() {
        // Three independent requests are made. The guide goes through getRadioGuideRequest, which
        // also resets currentTimeStamp to now.
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().getRadioCategory();
            getPresenter().getRadioLead();
            getRadioGuideRequest(System.currentTimeMillis());
        } else {
            // No request will end the loading state, so the overlay is hidden here directly.
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            setOfflineMode();
        }
    }

    /**
     * The page number rises before the fetch so the next page is requested. Offline nothing
     * happens, and the page number stays unchanged.
     */
    public void checkNetworkServicesInPaging() {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            getPresenter().increasePage();
            getPresenter().getArticles();
        }
    }

    private void setTitleInActionBarFromCategory() {
        mToolBar.setTitleTextColor(ContextCompat.getColor(this, R.color.radio_title_action_bar_color));
        mToolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_backspace_radio));
    }

    public View.OnClickListener onCalenderClickListener = view -> showDialog(DATE_PICKER_ID);

    public DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            datePickerYear = selectedYear;
            datePickerMonth = selectedMonth;
            datePickerDay = selectedDay;
            // getInstance starts at the current moment and set changes only the date, so the
            // timestamp is the picked day at the current time of day.
            Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, selectedDay);
            // Online, a new guide request for that day also moves currentTimeStamp. Offline, the
            // stored guide for that day is shown, but currentTimeStamp keeps its old value.
            if (Ant1AppUtils.isNetworkAvailable(RadioActivity.this))
                getRadioGuideRequest(c.getTimeInMillis());
            else {
                if (radioGuideFragment != null)
                    radioGuideFragment.setGuideRadioRecyclerViewAdapter(c.getTimeInMillis());
            }
        }
    };

    public ViewPager.OnPageChangeListener onRadioPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Index 2 is the guide page in getItem, the only page where picking a date applies.
            if (position != 2)
                calendarRadioGuideButton.setVisibility(View.GONE);
            else
                calendarRadioGuideButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setAdapterToRadioViewPager() {
        // The tab strip is attached after the adapter so that it can read the tab count and titles
        // from it.
        radioViewPager.setAdapter(new RadioPagerAdapter(getSupportFragmentManager()));
        pagerSlidingTabStrip.setViewPager(radioViewPager);
    }

    /**
     * Takes tab count and titles from R.array.radio_tabs. getItem maps indexes 0 to 3 to the four
     * fragments, and any further index gets another lead fragment. Each created fragment is also
     * stored in the activity's field so callbacks can reach it.
     */
    private class RadioPagerAdapter extends FragmentPagerAdapter {

        private String[] radioTitlesArray;

        private RadioPagerAdapter(FragmentManager fm) {
            super(fm);
            radioTitlesArray = getResources().getStringArray(R.array.radio_tabs);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be within the bounds of the titles array.
            return radioTitlesArray[position];
        }

        @Override
        public int getCount() {
            return radioTitlesArray.length;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    radioLeadFragment = RadioLeadFragment.newInstance(position);
                    return radioLeadFragment;
                case 1:
                    radioCategoryFragment = RadioCategoryFragment.newInstance(position);
                    return radioCategoryFragment;
                case 2:
                    radioGuideFragment = RadioGuideFragment.newInstance(position);
                    return radioGuideFragment;
                case 3:
                    radioNewsFragment = RadioNewsFragment.newInstance(position);
                    return radioNewsFragment;
                default:
                    radioLeadFragment = RadioLeadFragment.newInstance(position);
                    return radioLeadFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment restored after re-creation comes back from the fragment manager without
            // getItem, so the fields are also filled here.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof RadioLeadFragment) radioLeadFragment = (RadioLeadFragment) fragment;
            if (fragment instanceof RadioCategoryFragment) radioCategoryFragment = (RadioCategoryFragment) fragment;
            if (fragment instanceof RadioGuideFragment) radioGuideFragment = (RadioGuideFragment) fragment;
            if (fragment instanceof RadioNewsFragment) radioNewsFragment = (RadioNewsFragment) fragment;
            return fragment;
        }
    }

    // Without network, fill the tabs from the stored data shortly after the pager is set up.
    private void setOfflineMode() {
        // The Handler is bound to the main thread's looper because it is built from onCreate. The
        // 50 ms delay lets the pager create its fragments before the fields are read.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                if (radioGuideFragment != null) {
                    radioGuideFragment.setGuideRadioRecyclerViewAdapter(currentTimeStamp);
                }
                if (radioLeadFragment != null) {
                    radioLeadFragment.setRadioRecycleViewAdapter();
                }
                if (radioCategoryFragment != null) {
                    radioCategoryFragment.setRadioCategoryRecyclerViewAdapter();
                }
                if (radioLeadFragment != null) {
                    radioLeadFragment.setRadioRecycleViewAdapter();
                }
                if (radioNewsFragment != null) {
                    radioNewsFragment.setRadioArticlesRecyclerViewAdapter();
                }
            }
        }, 50);
    }

    public void getRadioGuideRequest(long time) {
        // The timestamp is stored before the request so syncRadioGuide and the success callback
        // use the same day. The presenter gets whole seconds by integer division, for example
        // 90,500 ms becomes "90".
        currentTimeStamp = time;
        getPresenter().getRadioGuide(String.valueOf(time / 1000));
    }

    @Override
    public void syncRadioLead(RadioParser radioParser) {
        // A null parser shows the generic error and writes nothing.
        if (radioParser == null) {
            showGenericError();
            return;
        }
        if (!isFinishing()) {
            // One lead response feeds four tables: lead shows, schedule, top stations and radio
            // news articles, the last flagged with IS_RADIO_NEWS.
            ShowRadioTable.syncLeadShow(this, radioParser, this);
            GuideRadioTable.syncRadioSchedule(this, radioParser, this);
            TopRadioTable.syncTopStation(this, radioParser, this);
            ArticleTable.syncRadioNewsArticle(radioParser, this, Definitions.IS_RADIO_NEWS);
        }
    }

    @Override
    public void syncRadioGuide(GuideParser guideParser) {
        if (guideParser == null) {
            showGenericError();
            return;
        }
        if (!isFinishing()) {
            GuideRadioTable.syncRadioSchedule(this, guideParser, this, currentTimeStamp);
        }
    }

    @Override
    public void syncRadioCategory(RadioCategoryParser categoryParser) {
        if (categoryParser == null) {
            // A category failure shows the same generic message, but as a snackbar.
            showSnackBar(getString(R.string.generic_error));
            return;
        }
        if (!isFinishing()) {
            CategoryRadioTable.syncRadioCategory(this, categoryParser, this);
        }
    }

    @Override
    public void syncAdditionalRadioNewsArticle(ArticleParser articleParser) {
        if (articleParser == null) {
            showGenericError();
            return;
        }
        if (!isFinishing()) {
            // Additional articles from paging are stored under the same radio-news flag as the
            // lead articles.
            ArticleTable.syncAdditionalRadioNewsArticle(articleParser, this, Definitions.IS_RADIO_NEWS);
        }
    }
}
