/*
 * Shows one gallery image as a single page of the show gallery pager. It reads a gallery row id
 * from its arguments, inflates the page layout and binds its image and title views. In
 * onViewCreated it looks up that row and loads the row's image into the image view, passing the
 * launcher icon resource along. If no row has the id, the page stays as inflated.
 */
package gr.callavex.ant1iwo.fragment.webtv.details;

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
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.database.webtv.ShowWebGalleryTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public class WebTvShowGalleryViewPagerAdapter extends BaseFragment {


    @BindView(R.id.thumb_image)
    public ImageView headLineThumbImageView;

    @BindView(R.id.article_title)
    public TextView headlineNameTextView;

    /**
     * Id of the gallery row that this page shows; it is set from the arguments in onCreate and
     * read in onViewCreated.
     */
    private long currentId;

    private static final String ARG_ID = "id";

    public static WebTvShowGalleryViewPagerAdapter newInstance(long id) {
        WebTvShowGalleryViewPagerAdapter fragment = new WebTvShowGalleryViewPagerAdapter();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: created through newInstance, since the arguments bundle is null otherwise.
        currentId = getArguments().getLong(ARG_ID);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.row_headlines_view_pager_gallery_show, container, false);

        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ShowWebGalleryTable showWebGalleryTable = ShowWebGalleryTable.getShowDetailGalleryWithId(currentId);

        if (showWebGalleryTable != null) {
            // The title text is cleared, so the page shows only the image.
            headlineNameTextView.setText("");
            Ant1AppUtils.loadImage(getBaseActivity(), showWebGalleryTable.image, R.mipmap.ic_launcher, headLineThumbImageView);


        }


    }
}
