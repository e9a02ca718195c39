/*
 * Shows a three-tab web TV screen (lead, categories and guide) and drives its data loading. On
 * create it binds the views, makes a WebTvPresenter and builds the pager. If the network is up, it
 * asks the presenter for the categories, the lead and the guide for the present time. Otherwise it
 * tells the held fragments to fill their views without a request. Parsed results come back through
 * the sync methods and are written to the tables with this activity as callback; the success
 * callbacks then tell whichever tab fragment is held to refresh. The guide's day comes from a date
 * picker and is kept in currentTimeStamp for later redraws.
 */
package gr.callavex.ant1iwo.activity.webtv;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.base.BaseActivity;
import gr.callavex.ant1iwo.callbacks.webtv.OnWebTvCallback;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.webtv.CategoryWebTable;
import gr.callavex.ant1iwo.database.webtv.GuideWebTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;
import gr.callavex.ant1iwo.fragment.webtv.WebTvCategoryFragment;
import gr.callavex.ant1iwo.fragment.webtv.WebTvGuideFragment;
import gr.callavex.ant1iwo.fragment.webtv.WebTvLeadFragment;
import gr.callavex.ant1iwo.mvp.presenter.webTV.WebTvPresenter;
import gr.callavex.ant1iwo.mvp.view.webTV.WebTvView;
import gr.callavex.ant1iwo.network.parser.webtv.category.WebTvCategoryParser;
import gr.callavex.ant1iwo.network.parser.webtv.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.webtv.leads.WebTvParser;
import gr.callavex.ant1iwo.ui.tabs.PagerSlidingTabStrip;

import java.util.Calendar;

public class WebTvActivity extends BaseActivity<WebTvPresenter> implements WebTvView, OnWebTvCallback {


    @BindView(R.id.webTvViewPager)
    public ViewPager webTvViewPager;
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.pager_tabs)
    public PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.calendarTvGuideButton)
    public FloatingActionButton calendarTvGuideButton;

    /**
     * This id is passed to showDialog and matched in onCreateDialog to build the date picker; any
     * other id yields no dialog.
     */
    private static final int DATE_PICKER_ID = 1111;
    /**
     * These are the picker's year, month and day, with the month zero-based as Calendar gives it;
     * onDateSet overwrites all three with the date the user picks.
     */
    private int datePickerYear;
    private int datePickerMonth;
    private int datePickerDay;
    /**
     * This is the time in milliseconds of the day whose guide is shown. initCalendar sets it to
     * now, each getWebTvGuideRequest replaces it, and it is handed to the guide fragment when
     * guide data arrives or in offline mode.
     */
    private long currentTimeStamp;
    /**
     * The pager adapter sets these when it creates or restores a tab, and they are null until
     * then, so every use checks for null first.
     */
    private WebTvLeadFragment webTvLeadFragment;
    private WebTvCategoryFragment webTvCategoryFragment;
    private WebTvGuideFragment webTvGuideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_tv);
        // Views must be bound before initLayout touches them, and the presenter must be set before
        // checkNetworkServices calls getPresenter.
        ButterKnife.bind(this);
        setPresenter(new WebTvPresenter(this));
        initLayout();
    }

    @Override
    public void initLayout() {
        // The button starts hidden because the pager opens on tab 0; onPageSelected turns it on
        // later.
        calendarTvGuideButton.setVisibility(View.GONE);
        calendarTvGuideButton.setOnClickListener(onCalenderClickListener);
        webTvViewPager.setPageMargin(10);
        webTvViewPager.setClipChildren(false);
        webTvViewPager.setDrawingCacheEnabled(false);
        // With three tabs, this limit keeps every tab's fragment built, so all three fragment
        // fields get set once the pager lays out.
        webTvViewPager.setOffscreenPageLimit(3);
        pagerSlidingTabStrip.setOnPageChangeListener(onWebTvPageChangeListener);
        initCalendar();
        initToolbar(mToolBar, true, getString(R.string.webTv_category));
        setTitleInActionBarFromCategory(mToolBar, R.color.web_tv_title_action_bar_color, R.mipmap.ic_action_backspace_web_tv, "");
        // The adapter is set before the requests go out, so callbacks that arrive later can find
        // the fragment fields; a callback that comes before its fragment exists skips the refresh.
        setAdapterToWebTvViewPager();
        checkNetworkServices();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void syncWebTvLead(WebTvParser result) {
        // A null result shows the generic error and writes nothing to the tables.
        if (result == null) {
            showGenericError();
            return;
        }
        // Writing is skipped while the activity is finishing, so no sync starts for a closing
        // screen.
        if (!isFinishing()) {
            // A single lead result feeds both the show table and the schedule table, and both
            // syncs get this activity as their callback.
            ShowWebTable.syncLeadShow(this, result, this);
            GuideWebTable.syncWebTvSchedule(this, result, this);
        }
    }

    @Override
    public void syncWebTvSchedule(GuideParser result) {
        if (result == null) {
            showGenericError();
            return;
        }
        if (!isFinishing()) {
            // Unlike the lead sync, this overload also receives currentTimeStamp, the day that was
            // last requested.
            GuideWebTable.syncWebTvSchedule(this, result, this, currentTimeStamp);
        }
    }

    @Override
    public void syncWebTvCategory(WebTvCategoryParser result) {
        if (result == null) {
            showGenericError();
            return;
        }
        if (!isFinishing()) {
            CategoryWebTable.syncWebTvCategory(this, result, this);
        }
    }

    @Override
    public void onWebTvCategorySuccessCallback() {
        if (!isFinishing()) {
            if (webTvCategoryFragment != null) {
                webTvCategoryFragment.setWebTvCategoryRecyclerViewAdapter();
            }
        }
    }

    @Override
    public void onWebTvShowSuccessCallback() {
        if (!isFinishing()) {
            if (webTvLeadFragment != null) {
                webTvLeadFragment.setAdapterToWebTvShowViewPager();
            }
            // Only this callback hides the loading overlay; the category, schedule and guide
            // callbacks leave it as it is.
            showData();
        }
    }

    @Override
    public void onWebTvShowDetailsCallback(int id, String category) {
    }

    @Override
    public void onWebTvScheduleSuccessCallback() {
        if (!isFinishing()) {
            if (webTvLeadFragment != null) {
                // One schedule callback redraws both the current and the non-current parts of the
                // lead tab.
                webTvLeadFragment.setCurrentScheduleInUserInterface();
                webTvLeadFragment.setNonCurrentScheduleInUserInterface();
            }
        }
    }

    @Override
    public void onWebTvGuideSuccessCallback() {
        if (!isFinishing()) {
            if (webTvGuideFragment != null) {
                // The stored day is passed, not the present time, so a guide fetched for a picked
                // day is drawn for that day.
                webTvGuideFragment.setGuideWebTvRecyclerViewAdapter(currentTimeStamp);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // The dialog opens on the stored year, month and day, which are today's until a
                // date is picked.
                return new DatePickerDialog(this, pickerListener, datePickerYear, datePickerMonth, datePickerDay);
        }
        return null;
    }

    private void initCalendar() {
        Calendar c = Calendar.getInstance();
        datePickerYear = c.get(Calendar.YEAR);
        datePickerMonth = c.get(Calendar.MONTH);
        datePickerDay = c.get(Calendar.DAY_OF_MONTH);
        // This is taken separately from the Calendar fields; both describe the moment of creation.
        currentTimeStamp = System.currentTimeMillis();
    }

    public DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            datePickerYear = selectedYear;
            datePickerMonth = selectedMonth;
            datePickerDay = selectedDay;
            Calendar calendar = Calendar.getInstance();
            // Calendar.set changes only the year, month and day, so the timestamp keeps the hour,
            // minute and second of the moment of picking. For example, picking the 5th at 14:30
            // gives the 5th at 14:30.
            calendar.set(selectedYear, selectedMonth, selectedDay);

            // With a network, the guide for that instant is fetched and drawn later by
            // onWebTvGuideSuccessCallback. Without one, the guide fragment is redrawn at once for
            // the picked time.
            if (Ant1AppUtils.isNetworkAvailable(WebTvActivity.this)) {
                getWebTvGuideRequest(calendar.getTimeInMillis());
            } else {
                if (webTvGuideFragment != null) {
                    webTvGuideFragment.setGuideWebTvRecyclerViewAdapter(calendar.getTimeInMillis());
                }
            }
        }
    };
    public View.OnClickListener onCalenderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showDialog routes to onCreateDialog with DATE_PICKER_ID.
            showDialog(DATE_PICKER_ID);
        }
    };
    public ViewPager.OnPageChangeListener onWebTvPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The calendar button is only shown on the guide tab
            switch (position) {
                case 0:
                    calendarTvGuideButton.setVisibility(View.GONE);
                    break;
                case 1:
                    calendarTvGuideButton.setVisibility(View.GONE);
                    break;
                case 2:
                    calendarTvGuideButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    calendarTvGuideButton.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public void checkNetworkServices() {
        if (Ant1AppUtils.isNetworkAvailable(this)) {
            showLoading();
            getPresenter().getWebTvCategories();
            getPresenter().getWebTvLead();
            // The guide is requested for the present time, which also resets currentTimeStamp to
            // now.
            getWebTvGuideRequest(System.currentTimeMillis());
        } else {
            setOfflineMode();
        }
    }

    private void setAdapterToWebTvViewPager() {
        WebTvPagerAdapter webTvAdapter = new WebTvPagerAdapter(getSupportFragmentManager());
        webTvViewPager.setAdapter(webTvAdapter);
        pagerSlidingTabStrip.setViewPager(webTvViewPager);
    }

    private void setOfflineMode() {
        // Posting with a 50 ms delay runs the refresh after the current pass, when the pager may
        // have created its fragments; any fragment still null is skipped.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                if (webTvLeadFragment != null) {
                    webTvLeadFragment.setAdapterToWebTvShowViewPager();
                    webTvLeadFragment.setCurrentScheduleInUserInterface();
                    webTvLeadFragment.setNonCurrentScheduleInUserInterface();
                }
                if (webTvGuideFragment != null) {
                    webTvGuideFragment.setGuideWebTvRecyclerViewAdapter(currentTimeStamp);
                }
                if (webTvCategoryFragment != null) {
                    webTvCategoryFragment.setWebTvCategoryRecyclerViewAdapter();
                }
            }
        }, 50);
    }

    public void getWebTvGuideRequest(long selectedTime) {
        // The requested time is stored before the call, so the guide callback draws the same day.
        currentTimeStamp = selectedTime;
        // The presenter takes whole seconds as a string; for example, 90500 ms becomes "90".
        getPresenter().getWebTvGuide(String.valueOf(selectedTime / 1000));
    }

    private class WebTvPagerAdapter extends FragmentPagerAdapter {

        /**
         * The tab titles array sets both the page count and the titles. getItem handles positions
         * 0 to 2 and falls back to the lead tab for any other position.
         */
        private String[] newspapersTitlesArray = getResources().getStringArray(R.array.web_tv_tabs);

        private WebTvPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newspapersTitlesArray[position];
        }

        @Override
        public int getCount() {
            return newspapersTitlesArray.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each creation also stores the fragment in the activity's field, so the data
                    // callbacks can reach it.
                    webTvLeadFragment = WebTvLeadFragment.newInstance(position);
                    return webTvLeadFragment;
                case 1:
                    webTvCategoryFragment = WebTvCategoryFragment.newInstance(position);
                    return webTvCategoryFragment;
                case 2:
                    webTvGuideFragment = WebTvGuideFragment.newInstance(position);
                    return webTvGuideFragment;
                default:
                    webTvLeadFragment = WebTvLeadFragment.newInstance(position);
                    return webTvLeadFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment restored after re-creation comes back from the fragment manager without
            // getItem, so the fields are also filled here.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof WebTvLeadFragment) webTvLeadFragment = (WebTvLeadFragment) fragment;
            if (fragment instanceof WebTvCategoryFragment) webTvCategoryFragment = (WebTvCategoryFragment) fragment;
            if (fragment instanceof WebTvGuideFragment) webTvGuideFragment = (WebTvGuideFragment) fragment;
            return fragment;
        }
    }
}
