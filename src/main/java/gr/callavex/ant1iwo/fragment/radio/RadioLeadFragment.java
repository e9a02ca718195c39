/*
 * Builds the radio landing screen: a vertical list of top stations whose adapter also receives a
 * separately inflated header. The header shows the current and next programme and a pager of lead
 * shows. onCreateView inflates both the list layout and the header, and onViewCreated sets up the
 * list. Content appears only when outside code calls setRadioRecycleViewAdapter. That method fills
 * the header from GuideRadioTable and ShowRadioTable, then gives the header and the TopRadioTable
 * rows to a new adapter. The pager adapter reads the shared showRadioList field. onDestroy
 * releases the adapter's media player and calls TopRadioTable.restoreAudioFileDatabase.
 */
package gr.callavex.ant1iwo.fragment.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.adapter.radio.RadioTopStationRecyclerViewAdapter;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.radio.GuideRadioTable;
import gr.callavex.ant1iwo.database.radio.ShowRadioTable;
import gr.callavex.ant1iwo.database.radio.TopRadioTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.viewPager.CirclePageIndicator;
import gr.callavex.ant1iwo.ui.viewPager.effect.Accordion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RadioLeadFragment extends BaseFragment {

    private static final String ARG_ID = "id";

    @BindView(R.id.radioRecycleView)
    public RecyclerView radioRecycleView;

    /**
     * This list is shared with the inner RadioShowsPagerAdapter, which reads it on every getItem
     * and getCount. setAdapterToRadioShowViewPager replaces it on each call.
     */
    private List<ShowRadioTable> showRadioList;
    /**
     * The adapter is kept in a field so onDestroy can release its media player. It stays null
     * until setRadioRecycleViewAdapter finds top stations.
     */
    public RadioTopStationRecyclerViewAdapter radioTopStationRecyclerViewAdapter;
    /**
     * The indicator and the pager belong to the header and are assigned only in initHeaderLayout.
     * They stay null until then.
     */
    private CirclePageIndicator radioCirclePageIndicator;
    private ViewPager radioViewPager;
    /**
     * Inflated once per onCreateView, and used again by each setRadioRecycleViewAdapter call.
     */
    private View header;

    public static RadioLeadFragment newInstance(long id) {
        RadioLeadFragment fragment = new RadioLeadFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getLong(ARG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_radio_lead, container, false);
        /*
         * init and inflate header
         * */
        header = inflater.inflate(R.layout.layout_radio_header, container, false);
        // The header was inflated with attachToRoot false, so it is not added to the container;
        // the adapter receives it later. Binding covers only rootView, so the header's views are
        // looked up by hand in initHeaderLayout.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRadioRecyclerView();
        trackScreen(getResources().getString(R.string.radio_lead_screen));
    }

    /**
     * The release runs only when an adapter was created. The database restore call runs on every
     * destroy, even when no top stations were ever loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (radioTopStationRecyclerViewAdapter != null) {
            radioTopStationRecyclerViewAdapter.releaseAudioMediaPlayer();
        }
        TopRadioTable.restoreAudioFileDatabase();
    }

    /**
     * Sets up the layout manager and animator, with no divider, unlike the other radio lists. The
     * adapter comes later from setRadioRecycleViewAdapter.
     */
    private void initRadioRecyclerView() {

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        radioRecycleView.setLayoutManager(llm);

        radioRecycleView.setHasFixedSize(true);
        radioRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Fills the header passed in with the current and next programme, then sets up the show pager.
     * It assigns radioViewPager and radioCirclePageIndicator, which setAdapterToRadioShowViewPager
     * needs.
     */
    private void initHeaderLayout(View itemLayoutView) {

        View radioProgramNowView = itemLayoutView.findViewById((R.id.radioProgramNowView));
        View radioProgramNextView = itemLayoutView.findViewById((R.id.radioProgramNextView));
        radioViewPager = (ViewPager) itemLayoutView.findViewById(R.id.headlinesRadio);
        Accordion rightNowTransformer = new Accordion();
        // The first argument reverses the order in which pages are drawn while the Accordion
        // transformer runs.
        radioViewPager.setPageTransformer(true, rightNowTransformer);

        radioCirclePageIndicator = (CirclePageIndicator) itemLayoutView.findViewById(R.id.circlePageIndicatorRadio);

        ImageView rightNowImage = (ImageView) itemLayoutView.findViewById(R.id.placeHolderRadioRightNowPhotoView);
        TextView rightNowTitle = (TextView) itemLayoutView.findViewById(R.id.rightNowTitleTextView);
        TextView rightNowSummary = (TextView) itemLayoutView.findViewById(R.id.rightNowSummaryTextView);
        TextView rightNowFromTime = (TextView) itemLayoutView.findViewById(R.id.fromTimeTextView);
        TextView rightNowToTime = (TextView) itemLayoutView.findViewById(R.id.toTimeTextView);

        ImageView nextImage = (ImageView) itemLayoutView.findViewById(R.id.placeHolderRadioNextPhotoView);
        TextView nextTitle = (TextView) itemLayoutView.findViewById(R.id.nextTitleTextView);
        TextView nextSummary = (TextView) itemLayoutView.findViewById(R.id.nextSummaryTextView);
        TextView nextFromTime = (TextView) itemLayoutView.findViewById(R.id.fromTimeNextTextView);
        TextView nextToTime = (TextView) itemLayoutView.findViewById(R.id.toTimeNextTextView);

        //Get current program
        GuideRadioTable currentGuideRadio = GuideRadioTable.getCurrentSchedule();
        // Each programme card is shown only when its query returns a row, and hidden otherwise. So
        // a call that finds nothing also hides a card shown earlier.
        if (currentGuideRadio != null) {
            radioProgramNowView.setVisibility(View.VISIBLE);//show only when row exists in database

            // The image URL goes through the resizer, and the launcher icon is passed as the
            // fallback image.
            Ant1AppUtils.loadImage(getActivity(), ImageUtils.getResizerImageUrl(getActivity(), currentGuideRadio.image), R.mipmap.ic_launcher, rightNowImage);

            // A replay gets its name upper-cased and flattened to ASCII, followed by the replay
            // label from resources. Other programmes show their name unchanged.
            if (currentGuideRadio.isReplay) {
                rightNowTitle.setText(Ant1AppUtils.flattenToAscii(currentGuideRadio.name.toUpperCase()) + " " + getActivity().getResources().getString(R.string.replay_web_tv_guide));
            } else {
                rightNowTitle.setText(currentGuideRadio.name);
            }

            // The summary line shows the row's suitability value.
            rightNowSummary.setText(currentGuideRadio.suitability);

            //## 1 FROM TIME
            rightNowFromTime.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(currentGuideRadio.dateTimestamp * 1000L));

            //## 1 TO TIME
            Date toDate = new Date((currentGuideRadio.dateTimestamp * 1000L) + (currentGuideRadio.duration * 60 * 1000));
            // dateTimestamp is in seconds and duration in minutes, both long, so the products do
            // not overflow. Example: start 3600, duration 30 gives 3,600,000 + 1,800,000 =
            // 5,400,000 ms.
            long toTimestamp = toDate.getTime();
            // Both times are formatted as HH:mm in the device's default time zone. For example, a
            // start of 72000 s with a duration of 90 gives an end of 77,400,000 ms, which shows as
            // 21:30 when the zone is UTC.
            rightNowToTime.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(toTimestamp));
        } else {
            // GONE also removes the card's space from the header layout, not only its content.
            radioProgramNowView.setVisibility(View.GONE);//hide
        }

        //Get next program
        GuideRadioTable nextGuideRadio = GuideRadioTable.getNonCurrentSchedule();
        // The second card shows the row returned by getNonCurrentSchedule, under the same
        // show/hide, title and time rules as the first.
        if (nextGuideRadio != null) {
            radioProgramNextView.setVisibility(View.VISIBLE);//show only when row exists in database

            Ant1AppUtils.loadImage(getActivity(), ImageUtils.getResizerImageUrl(getActivity(), nextGuideRadio.image), R.mipmap.ic_launcher, nextImage);

            if (nextGuideRadio.isReplay) {
                nextTitle.setText(Ant1AppUtils.flattenToAscii(nextGuideRadio.name.toUpperCase()) + " " + getActivity().getResources().getString(R.string.replay_web_tv_guide));
            } else {
                nextTitle.setText(nextGuideRadio.name);
            }

            nextSummary.setText(nextGuideRadio.suitability);

            //## 2 FROM TIME
            nextFromTime.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(nextGuideRadio.dateTimestamp * 1000L));

            //## 2 TO TIME
            Date nextToDate = new Date((nextGuideRadio.dateTimestamp * 1000L) + (nextGuideRadio.duration * 60 * 1000));
            // The end time uses the same seconds-to-milliseconds and minutes-to-milliseconds
            // arithmetic as the first card.
            long nextToTimestamp = nextToDate.getTime();
            nextToTime.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(nextToTimestamp));
        } else {
            radioProgramNextView.setVisibility(View.GONE);//hide
        }


        // This call comes last because it uses radioViewPager and radioCirclePageIndicator, which
        // are assigned earlier in this method.
        setAdapterToRadioShowViewPager();
    }

    /**
     * Needs onCreateView to have run, for header and radioRecycleView. The header is refilled on
     * every call, even when no top stations are found. In that case the previous list adapter
     * stays in place.
     */
    public void setRadioRecycleViewAdapter() {

        initHeaderLayout(header);

        List<TopRadioTable> topRadioStations = TopRadioTable.getTopRadio();

        if (topRadioStations != null) {
            // The header view is passed into the adapter, so the adapter decides where the header
            // appears in the list.
            radioTopStationRecyclerViewAdapter = new RadioTopStationRecyclerViewAdapter(getActivity(), header, topRadioStations);
            radioRecycleView.setAdapter(radioTopStationRecyclerViewAdapter);
            radioRecycleView.invalidate();
        }

    }

    /**
     * Public, but it dereferences radioViewPager, so it must run only after initHeaderLayout has
     * assigned it. initHeaderLayout itself calls it at the end.
     */
    public void setAdapterToRadioShowViewPager() {

        // The field is assigned before the null check. A new adapter and indicator binding are
        // made only when a list comes back.
        showRadioList = ShowRadioTable.getLeadShowList();
        if (showRadioList != null) {
            // The child fragment manager keeps the pages nested inside this fragment, so their
            // lifecycle follows it.
            RadioShowsPagerAdapter adapter = new RadioShowsPagerAdapter(getChildFragmentManager());
            radioViewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The indicator is attached after the adapter is set, so it is linked to the pager
            // that now holds the new pages.
            radioCirclePageIndicator.setViewPager(radioViewPager);
        }

    }

    /**
     * A non-static inner class, so it reads the outer showRadioList at each call rather than a
     * copy taken at construction.
     */
    public class RadioShowsPagerAdapter extends FragmentPagerAdapter {

        public RadioShowsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new RadioLeadShowViewPagerFragment holding only the show's id. The
            // page looks up its own data from that id.
            return RadioLeadShowViewPagerFragment.newInstance(showRadioList.get(position).id);
        }

        @Override
        public int getCount() {
            // The page count follows the current size of showRadioList. An empty list gives a
            // pager with no pages.
            return showRadioList.size();
        }

    }
}
