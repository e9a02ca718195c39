/*
 * Shows the radio programme guide for one day as a vertical list under a date heading. The
 * lifecycle callbacks keep isPaused in step with visibility: it is cleared when the view is
 * created or resumed, and set on pause or stop. Outside code calls
 * setGuideRadioRecyclerViewAdapter with a millisecond timestamp. That method queries
 * GuideRadioTable and, only when a list comes back and the fragment is not paused, installs a new
 * adapter and writes the date. Calls made while paused are dropped, not queued, so the caller has
 * to call again after resume.
 */
package gr.callavex.ant1iwo.fragment.radio;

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
import gr.callavex.ant1iwo.adapter.radio.RadioGuideRecyclerViewAdapter;
import gr.callavex.ant1iwo.database.radio.GuideRadioTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class RadioGuideFragment extends BaseFragment {

    private static final String ARG_ID = "id";

    @BindView(R.id.radioProgramRecycleView)
    public RecyclerView radioProgramRecycleView;
    @BindView(R.id.dateTextView)
    public TextView dateTextView;
    /**
     * This flag is read only by setGuideRadioRecyclerViewAdapter. It is true between
     * onPause/onStop and the next onResume or onViewCreated.
     */
    private boolean isPaused = false;

    public static RadioGuideFragment newInstance(long id) {
        RadioGuideFragment fragment = new RadioGuideFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_radio_guide, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();

        // Resetting the flag here covers a view that is recreated without an onResume having run
        // since the last pause.
        isPaused = false;

        trackScreen(getResources().getString(R.string.radio_guide_screen));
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
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets up only the layout manager, divider and animator. The adapter is set later by
     * setGuideRadioRecyclerViewAdapter.
     */
    private void initRecyclerView() {

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        radioProgramRecycleView.setLayoutManager(llm);
        radioProgramRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));

        radioProgramRecycleView.setHasFixedSize(true);
        radioProgramRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The timestamp is in milliseconds. The query is still made when the fragment is paused; only
     * the UI update is skipped.
     */
    public void setGuideRadioRecyclerViewAdapter(long timestamp) {
        // A Calendar set and then read with getTimeInMillis returns the same instant, so the query
        // gets exactly the timestamp that was passed in, whatever the zone.
        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(utcTimeZone);
        cal.setTimeInMillis(timestamp);
        List<GuideRadioTable> guides = GuideRadioTable.getGuideRadioList(cal.getTimeInMillis());

        // Only refresh while the fragment is visible
        if (guides != null && !isPaused) {
            RadioGuideRecyclerViewAdapter radioGuideRecyclerViewAdapter = new RadioGuideRecyclerViewAdapter(getActivity(), guides);
            radioProgramRecycleView.setAdapter(radioGuideRecyclerViewAdapter);
            radioProgramRecycleView.invalidate();

            // Formats the full weekday name, a two-digit day and the full month name in Greek.
            // SimpleDateFormat uses the device's default time zone here, not the UTC calendar
            // above.
            dateTextView.setText(new SimpleDateFormat("EEEE dd MMMM", new Locale("el", "GR")).format(timestamp));
        }

    }

}
