/*
 * Shows the photo gallery of one web TV show as a swipeable pager with a page indicator. After
 * ButterKnife binds the views, setAdapterToWebTvShowDetailsGalleryViewPager reads the gallery rows
 * for showId and keeps them in showWebTableList. If there are rows, it attaches a pager adapter
 * with one WebTvShowGalleryViewPagerAdapter page per row; otherwise it shows the empty view. The
 * inner adapter reads the shared list, so the list must be loaded before the pager asks for pages.
 */
package gr.callavex.ant1iwo.fragment.webtv.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.database.webtv.ShowWebGalleryTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;
import gr.callavex.ant1iwo.ui.viewPager.CirclePageIndicator;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebTvShowGalleryFragment extends BaseFragment {


    @BindView(R.id.headlinesPhotos)
    public ViewPager webTvViewPager;

    @BindView(R.id.circlePageIndicator)
    public CirclePageIndicator circlePageIndicator;

    @BindView(R.id.emptyView)
    public RelativeLayout emptyView;

    @BindView(R.id.frameRootLayout)
    public FrameLayout frameRootLayout;

    private long showId;
    /**
     * Shared with the inner pager adapter, which reads its size and items; each call to
     * setAdapterToWebTvShowDetailsGalleryViewPager replaces it.
     */
    private List<ShowWebGalleryTable> showWebTableList;

    private static final String ARG_ID = "id";

    public static WebTvShowGalleryFragment newInstance(long id) {
        WebTvShowGalleryFragment fragment = new WebTvShowGalleryFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showId = getArguments().getLong(ARG_ID);

    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.layout_web_tv_show_gallery_details, container, false);

        ButterKnife.bind(this, root);

        return root;

    }

    public void setAdapterToWebTvShowDetailsGalleryViewPager() {


        showWebTableList = ShowWebGalleryTable.getShowDetailGallery(showId);

        if (showWebTableList != null) {
            if (showWebTableList.size() > 0) {

                // The child fragment manager attaches the page fragments to this fragment's
                // lifecycle rather than to the activity's.
                WebTvShowsPagerAdapter webTvShowsPagerAdapter = new WebTvShowsPagerAdapter(getChildFragmentManager());

                webTvViewPager.setAdapter(webTvShowsPagerAdapter);
                webTvShowsPagerAdapter.notifyDataSetChanged();

                // The indicator is linked after the adapter is set, so it reads the current page
                // count.
                circlePageIndicator.setViewPager(webTvViewPager);


                // Exactly one of emptyView and frameRootLayout is visible after each branch of
                // this method.
                emptyView.setVisibility(View.GONE);
                frameRootLayout.setVisibility(View.VISIBLE);

            } else {

                emptyView.setVisibility(View.VISIBLE);
                frameRootLayout.setVisibility(View.GONE);

            }

        } else {

            emptyView.setVisibility(View.VISIBLE);
            frameRootLayout.setVisibility(View.GONE);

        }


    }

    /**
     * An inner class, not static, so that it can read the enclosing fragment's showWebTableList.
     */
    public class WebTvShowsPagerAdapter extends FragmentPagerAdapter {

        private WebTvShowsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page receives only the row id and looks the row up again by that id. For
            // example, position 0 yields the page for the first gallery row's id.
            return WebTvShowGalleryViewPagerAdapter.newInstance(showWebTableList.get(position).getId());
        }

        @Override
        public int getCount() {
            return showWebTableList.size();
        }
    }
}
