/*
 * Shows one pager page for the article found by the id given to newInstance: its thumbnail,
 * relative date, title, and a play button shown only for videos. Tapping the thumbnail stores the
 * carousel and lead articles as one list in the ArticleManager singleton. It then starts
 * ArticleInnerActivity with the category ids and this page's position. onDestroy clears that
 * singleton, so the list lasts only until a page of this kind is destroyed.
 */
package gr.callavex.ant1iwo.fragment.news;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.news.article.ArticleInnerActivity;
import gr.callavex.ant1iwo.common.state.ArticleManager;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.date.DateUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.fragment.base.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class ArticleViewPagerFragment extends BaseFragment {

    @BindView(R.id.thumb_image) public ImageView headLineThumbImageView;
    @BindView(R.id.article_date) public TextView headlineDateTextView;
    @BindView(R.id.article_title) public TextView headlineNameTextView;
    @BindView(R.id.playVideoImageView) public FloatingActionButton playVideoImageView;

    private static final String ARG_ID = "id";
    private static final String ARG_POSITION = "position";

    /**
     * The id and position come from the arguments; the article stays null if no row matches the
     * id.
     */
    private long currentId;
    private int position;
    private ArticleTable currentArticleTable;

    View.OnClickListener onViewPagerArticlesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Tapping when no article was found does nothing.
            if(currentArticleTable == null) {
                return;
            }

            List<ArticleTable> articleTableArrayList = new ArrayList<>();

            // Carousel articles come first, then leads. The activity receives this merged list
            // through ArticleManager, not through the intent.
            articleTableArrayList.addAll(ArticleTable.getCarouselArticles());
            articleTableArrayList.addAll(ArticleTable.getLeadsArticles());

            Intent firstTabIntent = new Intent(getActivity(), ArticleInnerActivity.class);
            Bundle extras = new Bundle();
            // Both category ids are narrowed from long to int for the bundle.
            extras.putInt(getActivity().getResources().getString(R.string.parentCategoryId), (int) currentArticleTable.parentCategoryId);
            extras.putInt(getActivity().getResources().getString(R.string.categoryId), (int) currentArticleTable.categoryId);
            ArticleManager.getInstance().setArticleTableList((ArrayList<ArticleTable>) articleTableArrayList);
            extras.putInt(getActivity().getResources().getString(R.string.position), position);
            firstTabIntent.putExtras(extras);
            getActivity().startActivity(firstTabIntent);
        }
    };

    public static ArticleViewPagerFragment newInstance(long id, int position) {
        ArticleViewPagerFragment fragment = new ArticleViewPagerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be made through
        // newInstance.
        currentId = getArguments().getLong(ARG_ID);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.row_headlines_view_pager_leads_articles, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The article is fetched here, after binding, so the views exist before they are filled.
        currentArticleTable = ArticleTable.getCurrentArticleTable(currentId);

        // The listener is set even without an article, because the click handler checks for that.
        headLineThumbImageView.setOnClickListener(onViewPagerArticlesClickListener);

        if(currentArticleTable != null) {
            Ant1AppUtils.loadImageWithPlaceholders(getActivity(),
                    ImageUtils.getResizerImageUrl(getBaseActivity(), currentArticleTable.photo),
                    R.mipmap.logo, headLineThumbImageView);
            headlineDateTextView.setText(DateUtils.retrieveDifferenceOfDates(getActivity(),
                    currentArticleTable.dateModifiedTimestamp));
            headlineNameTextView.setText(Ant1AppUtils.flattenToAscii(currentArticleTable.title));

            if(currentArticleTable.isVideo) {
                playVideoImageView.setVisibility(View.VISIBLE);
            }
            else {
                // GONE also removes the button from layout for non-video articles.
                playVideoImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArticleManager.clearInstance();
    }

    /**
     * Treats the timestamp as seconds and formats it in GMT to minute precision, then parses that
     * text back, which drops seconds and milliseconds. For example, 90 becomes 90000 ms, 1 min 30
     * s past midnight GMT, and parsing the minute-precision text yields 60000 ms.
     */
    public Date getDefaultTimeZone(long timestamp) throws ParseException {
        TimeZone defaultTz = TimeZone.getTimeZone("GMT+0");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
        sdf.setTimeZone(defaultTz);
        return sdf.parse(sdf.format(new Date(timestamp * 1000)));
    }
}
