/*
 * Shows one lead show as a pager page: a title, a main image and an air date, with a tap on the
 * image opening the show's details. newInstance stores the show id in the arguments, and onCreate
 * copies it into currentId. ButterKnife binds the widgets in onCreateView, and onViewCreated fills
 * them from ShowWebTable.getCurrentLeadShow(currentId). The click listener runs the same lookup
 * again when tapped, rather than keeping the row it loaded earlier.
 */
package gr.callavex.ant1iwo.fragment.webtv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.webtv.WebTvShowDetailsActivity;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.webtv.ShowWebTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * A single lead show page; tapping the image opens the show details.
 */
public class WebTvLeadShowViewPagerFragment extends BaseFragment {
	/**
	 * Bundle arguments.
	 */
	private static final String ARG_ID = "id";

	@BindView(R.id.thumb_image)
	public ImageView headLineThumbImageView;
	@BindView(R.id.article_date)
	public TextView  headlineDateTextView;
	@BindView(R.id.article_title)
	public TextView  headlineNameTextView;

	private long currentId;

	public WebTvLeadShowViewPagerFragment() {
	}

	public static WebTvLeadShowViewPagerFragment newInstance(long currentShowId) {
		WebTvLeadShowViewPagerFragment fragment = new WebTvLeadShowViewPagerFragment();
		Bundle                         bundle   = new Bundle();
		bundle.putLong(ARG_ID, currentShowId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments Bundle that newInstance sets; a fragment built with the bare
		// constructor has none, so this call fails.
		currentId = getArguments().getLong(ARG_ID);
	}

	@Nullable
	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.row_headlines_view_pager_leads_radio_web_tv, container, false);
		ButterKnife.bind(this, view);
		// The listener is a field initializer, so it is already set when this line runs.
		headLineThumbImageView.setOnClickListener(onClickHeadlineThumbListener);

		return view;
	}

	@Override
	public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		updateContentFromShowsDatadase();
	}

	@SuppressLint("SetTextI18n")
	public void updateContentFromShowsDatadase() {

		ShowWebTable showWebTable = ShowWebTable.getCurrentLeadShow(currentId);

		// When no show matches currentId, the bound views keep whatever the layout gives them.
		if (showWebTable != null) {
			// Set View Pager Lead Title
			if (showWebTable.isReplay)
				headlineNameTextView.setText(Ant1AppUtils.flattenToAscii(showWebTable.name.toUpperCase()) + " " +
						getBaseActivity().getResources().getString(R.string.replay_web_tv_guide));
			else
				headlineNameTextView.setText(Ant1AppUtils.flattenToAscii(showWebTable.name.toUpperCase()));

			// The two mipmap resources are passed as fallbacks for while the resized main image is
			// loading or cannot be loaded.
			Ant1AppUtils.loadImageWithPlaceholders(getBaseActivity(), ImageUtils.getResizerImageUrl(getBaseActivity(), showWebTable.mainImage),
					R.mipmap.logo, R.mipmap.ic_launcher, headLineThumbImageView);

			// dateTime holds seconds; the date is shown as weekday and time only when the value in
			// milliseconds is above Definitions.TIMESTAMP_OFFSET, and is cleared otherwise.
			if (showWebTable.dateTime * 1000L > Definitions.TIMESTAMP_OFFSET)
				headlineDateTextView.setText(new SimpleDateFormat("EEEE HH:mm", new Locale("el", "GR")).format(showWebTable.dateTime * 1000L));
			else
				headlineDateTextView.setText("");
		}
	}

	View.OnClickListener onClickHeadlineThumbListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Looked up again on each tap, so a show removed from the table since the page was
			// drawn makes the tap do nothing.
			ShowWebTable showWebTable = ShowWebTable.getCurrentLeadShow(currentId);

			if (showWebTable != null) {
				Intent intent = new Intent(getBaseActivity(), WebTvShowDetailsActivity.class);

				Bundle bundle = new Bundle();
				// The id is stored with putInt under the text of R.string.showId, so the receiver
				// has to read it with getInt and the same key.
				bundle.putInt(getBaseActivity().getResources().getString(R.string.showId), (int) showWebTable.id);
				intent.putExtras(bundle);

				startActivity(intent);
			}
		}
	};

}
