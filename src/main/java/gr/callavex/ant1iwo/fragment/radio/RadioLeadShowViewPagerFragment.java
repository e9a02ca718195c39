/*
 * Shows one lead radio show as a single pager page: its title, thumbnail and airing weekday and
 * time. Tapping the thumbnail opens the show's details screen. onCreate copies the show id from
 * the arguments into currentId. onViewCreated and the click listener each look the show up again
 * by that id in ShowRadioTable, so both reflect the table at that moment. If no row matches, the
 * views keep their layout defaults and a tap does nothing.
 */
package gr.callavex.ant1iwo.fragment.radio;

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
import gr.callavex.ant1iwo.activity.radio.RadioShowDetailsActivity;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.radio.ShowRadioTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RadioLeadShowViewPagerFragment extends BaseFragment {
    private static final String ARG_ID = "id";
    private String TAG = RadioLeadShowViewPagerFragment.class.getSimpleName();
    /**
     * This is set in onCreate from the arguments, before onViewCreated and before any click can
     * reach the listener.
     */
    private long currentId;

    @BindView(R.id.thumb_image)
    public ImageView headLineThumbImageView;
    @BindView(R.id.article_title)
    public TextView headlineNameTextView;
    @BindView(R.id.article_date)
    public TextView headlineDateTextView;

    /**
     * The row is queried again on each tap instead of reusing the one used to fill the views.
     */
    View.OnClickListener onClickHeadlineThumbListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShowRadioTable showRadio = ShowRadioTable.getCurrentLeadShow(currentId);
            if (showRadio != null) {
                Intent intent = new Intent(getActivity(), RadioShowDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The extra's key comes from a string resource, and the long id is cast to int, so
                // the details screen reads an int extra under that key.
                bundle.putInt(getActivity().getResources().getString(R.string.showId), (int) showRadio.id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * The id stored here is the only input. getItem in RadioLeadFragment passes the show's id.
     */
    public static RadioLeadShowViewPagerFragment newInstance(long id) {
        RadioLeadShowViewPagerFragment fragment = new RadioLeadShowViewPagerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentId = getArguments().getLong(ARG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.row_headlines_view_pager_leads_radio_web_tv, container, false);
        // Binding assigns headLineThumbImageView, so the click listener below can be attached only
        // after this call.
        ButterKnife.bind(this, rootView);
        // set listener to image
        headLineThumbImageView.setOnClickListener(onClickHeadlineThumbListener);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // currentId is already set at this point, because onCreate always runs before
        // onViewCreated.
        updateContentFromShowsDatadase();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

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
     * Needs the bound views and a Context from getActivity. Nothing happens when the show row is
     * missing.
     */
    public void updateContentFromShowsDatadase() {
        ShowRadioTable showRadio = ShowRadioTable.getCurrentLeadShow(currentId);

        if (showRadio != null) {

            // Both branches upper-case the name and flatten it to ASCII. A replay also gets the
            // replay label appended. This differs from the guide cards in RadioLeadFragment, which
            // show non-replay names unchanged.
            if (showRadio.isReplay) {
                headlineNameTextView.setText(Ant1AppUtils.flattenToAscii(showRadio.name.toUpperCase()) + " " + getActivity().getResources().getString(R.string.replay_web_tv_guide));
            } else {
                headlineNameTextView.setText(Ant1AppUtils.flattenToAscii(showRadio.name.toUpperCase()));
            }

            String thumbUrl = ImageUtils.getResizerImageUrl(getActivity(), showRadio.mainImage);
            // The logo mipmap is the placeholder while the thumbnail loads.
            Ant1AppUtils.loadImageWithPlaceholders(getActivity(), thumbUrl, R.mipmap.logo, headLineThumbImageView);//@mipmap/logo placeholder

            // dateTime is in seconds, so it is multiplied by 1000 before the comparison with
            // Definitions.TIMESTAMP_OFFSET. Only values above that threshold are shown.
            if ((showRadio.dateTime * 1000L) > Definitions.TIMESTAMP_OFFSET) {
                // Shows the full weekday name in Greek and the HH:mm time, in the device's default
                // time zone.
                headlineDateTextView.setText(new SimpleDateFormat("EEEE HH:mm", new Locale("el", "GR")).format(showRadio.dateTime * 1000L));
            } else {
                // The text is cleared so that any text from the layout does not remain when the
                // date is not shown.
                headlineDateTextView.setText("");
            }
        }
    }
}
