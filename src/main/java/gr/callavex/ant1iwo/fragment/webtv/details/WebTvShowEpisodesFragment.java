/*
 * Lists the episodes of one web TV show and shows a banner ad. onCreateView inflates the layout,
 * binds views with ButterKnife and requests an ad, and onViewCreated sets up the RecyclerView's
 * layout. The list is filled only when setAdapterToWebTvShowDetailsEpisodes is called with a
 * category name. That method reads the episodes for showId and shows either the list with a
 * counter or the empty view. The isPaused flag is set on pause and stop and cleared on create,
 * view creation and resume; it stops the list being filled while the fragment is not in the
 * foreground.
 */
package gr.callavex.ant1iwo.fragment.webtv.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.adapter.webtv.WebTvShowEpisodesRecyclerViewAdapter;
import gr.callavex.ant1iwo.common.utils.GooglePlayServicesUtils;
import gr.callavex.ant1iwo.database.webtv.ShowWebEpisodeTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.indicator.ArticlesDividerItemDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class WebTvShowEpisodesFragment extends BaseFragment {

    @BindView(R.id.counterEpisodesTextView)
    public TextView counterEpisodesTextView;

    @BindView(R.id.emptyView)
    public RelativeLayout emptyView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.webTvEpisodesRecycleView)
    public RecyclerView webTvEpisodesRecycleView;

    private static final String ARG_ID = "id";
    private long showId;
    /**
     * True from onPause or onStop until the next onResume. While it is true,
     * setAdapterToWebTvShowDetailsEpisodes shows the empty view in place of the list.
     */
    private boolean isPaused;
    /**
     * Found with findViewById rather than bound with ButterKnife; onResume, onPause and onDestroy
     * check it for null before forwarding the lifecycle call.
     */
    private AdView admobView;

    public static WebTvShowEpisodesFragment newInstance(long id) {
        WebTvShowEpisodesFragment fragment = new WebTvShowEpisodesFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showId = getArguments().getLong(ARG_ID);
        isPaused = false;

    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.layout_web_tv_show_episodes_details, container, false);

        // Binding must happen before any bound field is used, because initRecyclerView and
        // setAdapterToWebTvShowDetailsEpisodes both depend on the bound views.
        ButterKnife.bind(this, root);
        admobView = root.findViewById(R.id.adView);

        initAdsRequest();

        return root;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPaused = false;

        // Only the layout manager, divider and animator are set here; no adapter is attached until
        // setAdapterToWebTvShowDetailsEpisodes runs.
        initRecyclerView();

    }

    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;


        if (admobView != null) admobView.resume();

    }

    @Override
    public void onPause() {

        super.onPause();

        isPaused = true;
        if (admobView != null) admobView.pause();

    }


    @Override
    public void onStop() {
        super.onStop();
        isPaused=true;

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (admobView != null) admobView.destroy();



    }


    /**
     * An ad is requested only when GooglePlayServicesUtils reports Play services enabled;
     * otherwise an error is logged and no ad is loaded.
     */
    private void initAdsRequest() {

        if (GooglePlayServicesUtils.isEnabledGooglePlayServices(getActivity())) {

            if (admobView!=null) {
                admobView.destroy();
            }


            AdRequest adRequest = new AdRequest.Builder().build();
            admobView.loadAd(adRequest);
        } else {
            Timber.e("The google analytics are not enabled in this device");
        }
    }


    private void initRecyclerView() {

        // Tablets (R.bool.isTablet true) get a two-column vertical grid and other devices a single
        // vertical list; both branches share the same divider, fixed-size flag and animator.
        if (getResources().getBoolean(R.bool.isTablet)) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            webTvEpisodesRecycleView.setLayoutManager(mLayoutManager);
            webTvEpisodesRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));
            // Declares that adapter changes do not change the RecyclerView's own size, so the
            // RecyclerView can skip re-measuring itself.
            webTvEpisodesRecycleView.setHasFixedSize(true);
            webTvEpisodesRecycleView.setItemAnimator(new DefaultItemAnimator());

        } else {

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            webTvEpisodesRecycleView.setLayoutManager(mLayoutManager);
            webTvEpisodesRecycleView.addItemDecoration(new ArticlesDividerItemDecoration(getActivity()));
            webTvEpisodesRecycleView.setHasFixedSize(true);
            webTvEpisodesRecycleView.setItemAnimator(new DefaultItemAnimator());


        }

    }


    /**
     * Reads the episodes for showId and picks one of two displays. A non-empty list while not
     * paused gets a new adapter, a visible counter and a hidden progress view. An empty list, a
     * null list or a paused fragment hides the progress view and the counter and shows the empty
     * view. categoryName is passed through to the adapter unchanged.
     */
    @SuppressLint("SetTextI18n")
    public void setAdapterToWebTvShowDetailsEpisodes(String categoryName) {

        List<ShowWebEpisodeTable> showWebTableList = ShowWebEpisodeTable.getShowDetailEpisodes(showId);

        if (showWebTableList != null && !isPaused) {

            if (showWebTableList.size() > 0) {

                WebTvShowEpisodesRecyclerViewAdapter webTvShowsRecyclerViewAdapter = new WebTvShowEpisodesRecyclerViewAdapter(getActivity(), showWebTableList, categoryName);
                webTvEpisodesRecycleView.setAdapter(webTvShowsRecyclerViewAdapter);
                webTvEpisodesRecycleView.invalidate();


                counterEpisodesTextView.setVisibility(View.VISIBLE);
                networkingProgressRelativeLayout.setVisibility(View.GONE);

                // Example: 12 episodes give "12 " followed by the episodes_webTv string resource.
                counterEpisodesTextView.setText(String.valueOf(showWebTableList.size()) + " " + (getBaseActivity().getResources().getString(R.string.episodes_webTv)));


            } else {
                networkingProgressRelativeLayout.setVisibility(View.GONE);
                counterEpisodesTextView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            }

        } else {
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            counterEpisodesTextView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }


    }


}
