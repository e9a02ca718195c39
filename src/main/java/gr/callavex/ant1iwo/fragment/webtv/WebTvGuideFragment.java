/*
 * Shows the web TV programme guide for one day under a date header. onViewCreated sets up a
 * vertical list and records a screen view. The isPaused flag follows the lifecycle: it is false
 * after onViewCreated and onResume, and true after onPause and onStop.
 * setGuideWebTvRecyclerViewAdapter, called with a day's time in milliseconds, loads that day's
 * guide from GuideWebTable but changes no views while isPaused is true.
 */
package gr.callavex.ant1iwo.fragment.webtv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.adapter.webtv.WebTvGuideRecyclerViewAdapter;
import gr.callavex.ant1iwo.database.webtv.GuideWebTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class WebTvGuideFragment extends BaseFragment {

    private static final String ARG_ID = "id";

    @BindView(R.id.webTvProgramRecycleView) public RecyclerView webTvProgramRecycleView;
    @BindView(R.id.dateTextView) public TextView dateTextView;

    /**
     * True between onPause/onStop and the next onResume or onViewCreated; the adapter setter reads
     * it to skip view updates.
     */
    private boolean isPaused = false;


    public static WebTvGuideFragment newInstance(long id) {
        WebTvGuideFragment fragment = new WebTvGuideFragment();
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
        View view = inflater.inflate(R.layout.layout_web_tv_guide, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // Reset here as well, since a recreated view starts in the foreground state.
        isPaused = false;
        trackScreen(getResources().getString(R.string.web_tv_guide_screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set again on stop as well, so the flag stays true even if onStop is reached without a
        // matching onPause update.
        isPaused = true;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        webTvProgramRecycleView.setLayoutManager(layoutManager);
        webTvProgramRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));
        webTvProgramRecycleView.setHasFixedSize(true);
        webTvProgramRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The Calendar round trip returns mDateMillis unchanged, so that value is the lookup key. The
     * guide is queried even while paused, but on a null result or while paused neither the list
     * nor the date header changes.
     */
    public void setGuideWebTvRecyclerViewAdapter(long mDateMillis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(mDateMillis);

        List<GuideWebTable> guideWebList = GuideWebTable.getGuideWebTvList(calendar.getTimeInMillis());

        // Skip updating the views while the fragment is not in the foreground
        if (guideWebList != null && !isPaused) {
            WebTvGuideRecyclerViewAdapter webTvGuideRecyclerViewAdapter = new WebTvGuideRecyclerViewAdapter(getActivity(), guideWebList);
            webTvProgramRecycleView.setAdapter(webTvGuideRecyclerViewAdapter);
            webTvProgramRecycleView.invalidate();

            // The Greek locale gives Greek weekday and month names: EEEE is the full weekday, dd
            // the two-digit day, MMMM the full month. No zone is set, so the device's default time
            // zone is used, not UTC.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE dd MMMM", new Locale("el", "GR"));
            // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds,
            // which is why the raw long can be passed directly.
            dateTextView.setText(simpleDateFormat.format(mDateMillis));

        }
    }
}
