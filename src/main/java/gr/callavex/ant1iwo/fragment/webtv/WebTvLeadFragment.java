/*
 * Builds the Web TV lead screen: a swipeable pager of lead shows, plus cards for the programme
 * airing now and the one airing next. onCreateView inflates the layout, and initLayout caches
 * every widget in fields and hides both programme cards. The three public setters fill the screen
 * from the GuideWebTable and ShowWebTable queries, so they can only run after the view exists. The
 * inner adapter reads the showWebTableList field that setAdapterToWebTvShowViewPager assigns, and
 * turns each list entry into one child page fragment.
 */
package gr.callavex.ant1iwo.fragment.webtv;

import android.annotation.SuppressLint;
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
import androidx.viewpager.widget.ViewPager;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.webtv.GuideWebTable;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.viewPager.CirclePageIndicator;
import gr.callavex.ant1iwo.ui.viewPager.effect.Accordion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Web TV lead screen: pager of lead shows plus the programmes airing now and next.
 */
public class WebTvLeadFragment extends BaseFragment {
	/**
	 * Bundle arguments.
	 */
	private static final String ARG_ID = "id";

	/**
	 * All view fields stay null until initLayout runs from onCreateView, so the public setters
	 * below need the view to exist first.
	 */
	private ViewPager webTvViewPager;
	private CirclePageIndicator         webTvCirclePageIndicator;
	private View programRightNowView, programRightNextView;
	private ImageView placeholderRightNowProgramPhotoView, placeholderNextProgramPhotoView;
	private TextView rightNowTitleTextView, rightNowSummaryTextView, fromTimeTextView, toTimeTextView;
	private TextView nextTitleTextView, nextSummaryTextView, fromTimeNextTextView, toTimeNextTextView;

	/**
	 * Shared with WebTvShowsPagerAdapter, whose getItem and getCount read this field each time
	 * they are called rather than holding their own copy.
	 */
	private List<ShowWebTable> showWebTableList;

	public WebTvLeadFragment() {
	}

	/**
	 * Stores the id in the arguments Bundle under ARG_ID, so the value is kept when the framework
	 * recreates the fragment.
	 */
	public static WebTvLeadFragment newInstance(long id) {
		WebTvLeadFragment fragment = new WebTvLeadFragment();
		Bundle            bundle   = new Bundle();
		bundle.putLong(ARG_ID, id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_web_tv_lead, container, false);

		initLayout(view);
		return view;
	}

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		trackScreen(getResources().getString(R.string.web_tv_lead_screen));
	}

	/**
	 * Looks up each widget once and keeps it in a field, so the setters can update views without
	 * searching the layout again.
	 */
	private void initLayout(View view) {
		programRightNowView = view.findViewById(R.id.webTvProgramNowView);
		// Both programme cards start hidden and become visible only when a schedule query returns
		// a row.
		programRightNowView.setVisibility(View.GONE);

		programRightNextView = view.findViewById(R.id.webTvProgramNextView);
		programRightNextView.setVisibility(View.GONE);

		webTvViewPager = view.findViewById(R.id.headlinesRadio);
		// ViewPager takes this margin in pixels, not dp.
		webTvViewPager.setPageMargin(10);
		final Accordion accordion = new Accordion();
		// The true flag asks ViewPager to draw pages in reverse order while the Accordion
		// transformer runs.
		webTvViewPager.setPageTransformer(true, accordion);
		webTvCirclePageIndicator = view.findViewById(R.id.circlePageIndicatorRadio);

		placeholderRightNowProgramPhotoView = view.findViewById(R.id.placeHolderRadioRightNowPhotoView);
		rightNowTitleTextView = view.findViewById(R.id.rightNowTitleTextView);
		rightNowSummaryTextView = view.findViewById(R.id.rightNowSummaryTextView);
		fromTimeTextView = view.findViewById(R.id.fromTimeTextView);
		toTimeTextView = view.findViewById(R.id.toTimeTextView);

		placeholderNextProgramPhotoView = view.findViewById(R.id.placeHolderRadioNextPhotoView);
		nextTitleTextView = view.findViewById(R.id.nextTitleTextView);
		nextSummaryTextView = view.findViewById(R.id.nextSummaryTextView);
		fromTimeNextTextView = view.findViewById(R.id.fromTimeNextTextView);
		toTimeNextTextView = view.findViewById(R.id.toTimeNextTextView);
	}

	/**
	 * Shows the programme airing now, or hides its view if there is none.
	 */
	@SuppressLint("SetTextI18n")
	public void setCurrentScheduleInUserInterface() {
		// A null result means no programme is airing now, which leads to the else branch that
		// hides the card.
		GuideWebTable guideWebTable = GuideWebTable.getCurrentSchedule();

		if (guideWebTable != null) {
			programRightNowView.setVisibility(View.VISIBLE);

			Ant1AppUtils.loadImage(getBaseActivity(), ImageUtils.getResizerImageUrl(getBaseActivity(), guideWebTable.image),
					R.mipmap.ic_launcher, placeholderRightNowProgramPhotoView);

			// Replay titles are upper-cased, passed through Ant1AppUtils.flattenToAscii and
			// followed by a space and the replay label; other titles show the name as it is.
			if (guideWebTable.isReplay)
				rightNowTitleTextView.setText(Ant1AppUtils.flattenToAscii(guideWebTable.name.toUpperCase()) + " " +
						getBaseActivity().getResources().getString(R.string.replay_web_tv_guide));
			else {
				rightNowTitleTextView.setText(guideWebTable.name);

			}
			// Suitability is the default summary, as for the next programme. The season/episode
			// text replaces it when both values are positive.
			rightNowSummaryTextView.setText(guideWebTable.suitability);
			// For example, season 2 and episode 5 give the season string, " 2 , ", the episodes
			// string and " 5".
			if (guideWebTable.season > 0 && guideWebTable.number > 0)
				rightNowSummaryTextView.setText(getBaseActivity().getResources().getString(R.string.season) + " "
						+ String.valueOf(guideWebTable.season) + " , " +
						getBaseActivity().getResources().getString(R.string.episodes) + " " + guideWebTable.number);

			// dateTimestamp holds seconds, so it is multiplied by 1000 to get the milliseconds
			// that format expects; the time is shown in the device's default time zone.
			fromTimeTextView.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR"))
					.format(guideWebTable.dateTimestamp * 1000L));

			// Start in seconds, duration in minutes
			long timestamp = guideWebTable.dateTimestamp * 1000L +
					guideWebTable.duration * 60L * 1000L;
			// For example, a start of 72000 s with a duration of 45 gives 72,000,000 + 2,700,000 =
			// 74,700,000 ms, which is 45 minutes after the start time.
			Date toDate = new Date(timestamp);

			toTimeTextView.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(toDate));

		} else {
			programRightNowView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the programme airing next, or hides its view if there is none.
	 */
	@SuppressLint("SetTextI18n")
	public void setNonCurrentScheduleInUserInterface() {

		// Same steps as the current-programme setter, applied to the row for the next programme
		// and the "next" widgets.
		GuideWebTable guideWebTable = GuideWebTable.getNonCurrentSchedule();

		if (guideWebTable != null) {
			programRightNextView.setVisibility(View.VISIBLE);

			Ant1AppUtils.loadImage(getBaseActivity(), ImageUtils.getResizerImageUrl(getBaseActivity(), guideWebTable.image),
					R.mipmap.ic_launcher, placeholderNextProgramPhotoView);

			if (guideWebTable.isReplay)
				nextTitleTextView.setText(Ant1AppUtils.flattenToAscii(guideWebTable.name.toUpperCase()) + " " +
						getBaseActivity().getResources().getString(R.string.replay_web_tv_guide));
			else {
				nextTitleTextView.setText(guideWebTable.name);

			}

			nextSummaryTextView.setText(guideWebTable.suitability);

			if (guideWebTable.season > 0 && guideWebTable.number > 0)
				nextSummaryTextView.setText(getBaseActivity().getResources().getString(R.string.season) + " "
						+ String.valueOf(guideWebTable.season) + " , " +
						getBaseActivity().getResources().getString(R.string.episodes) + " " + guideWebTable.number);

			fromTimeNextTextView.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR"))
					.format(guideWebTable.dateTimestamp * 1000L));

			// Start in seconds, duration in minutes
			long timestamp = guideWebTable.dateTimestamp * 1000L +
					guideWebTable.duration * 60L * 1000L;
			Date toDate = new Date(timestamp);

			toTimeNextTextView.setText(new SimpleDateFormat("HH:mm", new Locale("el", "GR")).format(toDate));

		} else {
			programRightNextView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null list leaves the pager without an adapter and the indicator unattached; an empty list
	 * gives an adapter with zero pages.
	 */
	public void setAdapterToWebTvShowViewPager() {
		showWebTableList = ShowWebTable.getLeadShowList();

		if (showWebTableList != null) {
			// The child fragment manager ties the page fragments to this fragment's lifecycle
			// rather than the activity's.
			WebTvShowsPagerAdapter webTvShowsPagerAdapter = new WebTvShowsPagerAdapter(getChildFragmentManager());
			webTvViewPager.setAdapter(webTvShowsPagerAdapter);
			webTvShowsPagerAdapter.notifyDataSetChanged();

			// The indicator is attached only after the pager has its adapter, so it starts with
			// the right page count.
			webTvCirclePageIndicator.setViewPager(webTvViewPager);
		}
	}

	/**
	 * One page per lead show.
	 */
	public class WebTvShowsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Private, so only the outer fragment can create the adapter, and only after
		 * showWebTableList has been assigned.
		 */
		private WebTvShowsPagerAdapter(FragmentManager fm) {

			super(fm);
		}

		@Override
		public Fragment getItem(int i) {

			// Each page gets only the show id and looks up the show itself; i runs from 0 to
			// getCount() - 1.
			return WebTvLeadShowViewPagerFragment.newInstance(showWebTableList.get(i).id);
		}

		@Override
		public int getCount() {

			return showWebTableList.size();
		}
	}
}
