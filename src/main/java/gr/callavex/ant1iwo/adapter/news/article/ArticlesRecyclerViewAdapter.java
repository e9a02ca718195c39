/*
 * Turns an optional fixed header view and an ordered list of article sections into one
 * RecyclerView position space. Each position is bound as the header, a section ad row, a section
 * headline card or a plain article row. Each Section reports how many positions it takes and which
 * view type sits at each of its local positions. getItemViewType, getItem and getSection walk the
 * sections, subtracting each section's count until one claims the position. Tapping a row or
 * headline hands the combined article list to ArticleManager and opens ArticleInnerActivity at
 * that article's index.
 */
package gr.callavex.ant1iwo.adapter.news.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.news.article.ArticleInnerActivity;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.common.state.ArticleManager;
import gr.callavex.ant1iwo.common.utils.Ant1AppUtils;
import gr.callavex.ant1iwo.common.utils.GooglePlayServicesUtils;
import gr.callavex.ant1iwo.common.utils.date.DateUtils;
import gr.callavex.ant1iwo.common.utils.image.ImageUtils;
import gr.callavex.ant1iwo.database.news.ArticleTable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ArticlesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Sections in display order; each stores its own index in this list, taken when it was added.
   */
  private List<Section> sections;

  /**
   * Article type decides how row colors and play icons are picked in onBindViewHolder: by section
   * type for lead, by the adapter's parentCategoryId for category, and by each article's own
   * parentCategoryId for news.
   */
  public static final int ARTICLE_TYPE_LEAD = 0;
  public static final int ARTICLE_TYPE_CATEGORY = 1;
  public static final int ARTICLE_TYPE_NEWS = 2;

  /**
   * Largest number of articles per section created by addSectionSplitInFixedSize.
   */
  private static final int SECTION_SPLIT_SIZE = 10;

  /**
   * Returned by a section for a local position it does not cover, so lookups move on to the next
   * section; also the adapter's result for a position past the last item.
   */
  private static final int VIEW_TYPE_NONE = -1;
  private static final int VIEW_TYPE_HEADER = 0;
  private static final int VIEW_TYPE_SECTION_HEADER = 1;
  private static final int VIEW_TYPE_SECTION_AD = 2;
  private static final int VIEW_TYPE_ROW = 3;

  /**
   * Section types choose the ad row's title and color, and for lead lists the row's play icon and
   * border; in the ad row, any type other than articles or sports is styled as the life section.
   */
  public static final int SECTION_TYPE_ARTICLES = 0;
  public static final int SECTION_TYPE_SPORTS = 1;
  public static final int SECTION_TYPE_LIFE = 2;

  /**
   * Copied into every section when it is added; a section at index 0 still gets no ad row when
   * this is true.
   */
  private boolean hasAdView;
  private Context context;
  private int parentCategoryId;
  private int categoryId;
  private boolean isGrid;
  /**
   * Optional view shown at adapter position 0; when it is non-null, every other lookup shifts
   * positions down by one.
   */
  private View header;
  private int articlesType;

  /**
   * No header, no ad rows, and both category ids set to -1.
   */
  public ArticlesRecyclerViewAdapter(Context context, int articlesType, boolean isGrid) {
    this(context, articlesType, null, false, isGrid, -1, -1);
  }

  /**
   * No header and no ad rows, but with the category ids used when coloring category and news rows.
   */
  public ArticlesRecyclerViewAdapter(Context context, int articlesType, boolean isGrid, int parentCategoryId, int categoryId) {
    this(context, articlesType, null, false, isGrid, parentCategoryId, categoryId);
  }

  public ArticlesRecyclerViewAdapter(Context context, int articlesType, View header, boolean hasAdView, boolean isGrid, int parentCategoryId, int categoryId) {
    super();
    this.context = context;
    this.articlesType = articlesType;
    this.header = header;
    this.hasAdView = hasAdView;
    this.isGrid = isGrid;
    this.parentCategoryId = parentCategoryId;
    this.categoryId = categoryId;
    sections = new ArrayList<>();
  }

  // Add a section. Keeps a reference to the articles list.
  public void addSection(int sectionType, List<ArticleTable> articles, boolean hasSectionHeader, boolean isLead) {
    // The new section's index is the current section count, so the section added first (index 0)
    // never shows an ad row.
    Section section = new Section(sectionType, articles, hasAdView, hasSectionHeader, this.sections.size(), isLead);
    sections.add(section);
  }

  /**
   * Splits articles into consecutive sections of at most SECTION_SPLIT_SIZE, each a subList view
   * backed by the caller's list. Only the first chunk may carry a headline card. Later chunks get
   * indexes above 0, so with ads on each gets its own ad row. Example with ads on, an empty
   * adapter and 25 articles: sections of 10, 10 and 5 articles at indexes 0, 1 and 2, taking 10,
   * 11 and 6 positions.
   */
  public void addSectionSplitInFixedSize(int sectionType, List<ArticleTable> articles, boolean hasSectionHeader) {
    // Null adds nothing; an empty list also adds nothing because the loop never runs.
    if (articles == null) {
      return;
    }

    for (int i = 0; i < articles.size(); i = i + SECTION_SPLIT_SIZE) {
      Section section;
      // A chunk that would reach or pass the end takes the remainder instead, so exactly 10
      // articles make one section of 10.
      if (i + SECTION_SPLIT_SIZE < articles.size()) {
        section = new Section(sectionType, articles.subList(i, i + SECTION_SPLIT_SIZE), hasAdView, (hasSectionHeader && (i == 0)), this.sections.size(), false);
      } else {
        section = new Section(sectionType, articles.subList(i, articles.size()), hasAdView, (hasSectionHeader && (i == 0)), this.sections.size(), false);
      }
      sections.add(section);
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (holder instanceof AdMobViewHolder) {
      AdMobViewHolder viewHolder = (AdMobViewHolder) holder;
      // The holder is bound again for another ad slot, so its ad view is paused, not destroyed.
      if (viewHolder.adView != null) {
        viewHolder.adView.pause();
      }
    }
  }

  /**
   * Dispatches on the holder class that onCreateViewHolder made for this position's view type. Row
   * and headline holders read their article through getSection and getItem, which walk the
   * sections the same way getItemViewType does.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof AdMobViewHolder) {
      AdMobViewHolder itemHolder = (AdMobViewHolder) holder;
      Section section = getSection(position);
      // Title and color follow the section type; types other than articles and sports use the
      // life-section string and color.
      if (hasAdView) {
        String adSectionName;

        // Set Section's Title
        if (section.sectionType == SECTION_TYPE_ARTICLES) {
          adSectionName = context.getString(R.string.news_section);
          setTextColorAndImage(itemHolder, adSectionName, R.color.bg_color_row_news_one_side);
        } else if (section.sectionType == SECTION_TYPE_SPORTS) {
          adSectionName = context.getString(R.string.sports_section);
          setTextColorAndImage(itemHolder, adSectionName, R.color.bg_color_row_sports_one_side);
        } else {
          adSectionName = context.getString(R.string.ant1_section);
          setTextColorAndImage(itemHolder, adSectionName, R.color.bg_color_row_life_one_side);
        }

        // Title and indicator are shown only for lead sections; other sections keep just the ad
        // area.
        itemHolder.indicatorImageView.setVisibility(section.isLead ? View.VISIBLE : View.GONE);
        itemHolder.titleSectionTextView.setVisibility(section.isLead ? View.VISIBLE : View.GONE);

        // Show ads only if needed and Google Play Services are available
        if (hasAdView && itemHolder.adView != null &&
            section.sectionPosition != 0 &&
            GooglePlayServicesUtils.isEnabledGooglePlayServices(context)) {
          itemHolder.adsIncludeView.setVisibility(View.VISIBLE);
          // Resuming reverses the pause from onViewRecycled before a fresh ad request is loaded
          // into this slot.
          itemHolder.adView.resume();
          itemHolder.adView.loadAd(new AdRequest.Builder().build());
        } else {
          // When ads can't be shown, the ad area collapses while the row itself still takes its
          // position.
          itemHolder.adsIncludeView.setVisibility(View.GONE);
        }
      }
    } else if (holder instanceof SectionHeaderViewHolder) {

      SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;

      Section section = getSection(position);
      // A headline card shows the section's first article, so the section must not be empty. That
      // article gets no plain row of its own, because the card takes its position.
      final ArticleTable articleTable = section.articles.get(0);

      String headerUrl = ImageUtils.getResizerImageUrl(context, articleTable.photo);
      Ant1AppUtils.loadImage(context, headerUrl, sectionHeaderViewHolder.headlineArticlePlaceHolderPhotoView);

      // Titles pass through flattenToAscii; an empty title clears text left over in a reused
      // holder.
      if (!TextUtils.isEmpty(articleTable.title)) {
        sectionHeaderViewHolder.nameHeadlineArticleTextView.setText(Ant1AppUtils.flattenToAscii(articleTable.title));
      } else sectionHeaderViewHolder.nameHeadlineArticleTextView.setText("");

      sectionHeaderViewHolder.summaryHeadlineArticleTextView.setText(articleTable.subTitle);

      sectionHeaderViewHolder.dateHeadlineArticleTextView.setText(DateUtils.retrieveDifferenceOfDates(context, articleTable.dateModifiedTimestamp));

      // The tap opens the article only after a 250 ms delay, posted through a Handler.
      sectionHeaderViewHolder.itemView.setOnClickListener(v -> new Handler().postDelayed(() -> {
        Intent intent = new Intent(context, ArticleInnerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(context.getResources().getString(R.string.parentCategoryId), (int) articleTable.parentCategoryId);
        bundle.putInt(context.getResources().getString(R.string.categoryId), (int) articleTable.categoryId);
        // The whole combined list is handed to ArticleManager just before launch, and the index
        // passed next points into this same list.
        ArticleManager.getInstance().setArticleTableList(getArticleList());
        bundle.putInt(context.getResources().getString(R.string.position), getArticleRealPositionInArray(articleTable));
        intent.putExtras(bundle);
        context.startActivity(intent);
      }, 250));

    } else if (holder instanceof SimpleViewHolder) {
      SimpleViewHolder itemHolder = (SimpleViewHolder) holder;
      Section section = getSection(position);
      // getItem skips the section's ad slot, so this is the article that belongs to this row
      // position.
      ArticleTable articleTable = getItem(position);

      String thumbUrl = ImageUtils.getResizerImageUrl(context, articleTable.photo);
      Ant1AppUtils.loadImage(context, thumbUrl, itemHolder.simpleArticlePlaceHolderPhotoView);

      // Empty names and titles clear the text a reused holder had.
      if (!TextUtils.isEmpty(articleTable.categoryName)) {
        itemHolder.nameCategorySimpleArticleTextView.setText(articleTable.categoryName);
      } else itemHolder.nameCategorySimpleArticleTextView.setText("");

      if (!TextUtils.isEmpty(articleTable.title)) {
        itemHolder.nameSimpleArticleTextView.setText(Ant1AppUtils.flattenToAscii(articleTable.title));
      } else itemHolder.nameSimpleArticleTextView.setText("");

      // Play icon and border are visible only for video articles; their images and colors are set
      // by the switch below.
      if (articleTable.isVideo) {
        itemHolder.playVideoImageView.setVisibility(View.VISIBLE);
        itemHolder.borderImageView.setVisibility(View.VISIBLE);
      } else {
        itemHolder.playVideoImageView.setVisibility(View.GONE);
        itemHolder.borderImageView.setVisibility(View.GONE);
      }

      itemHolder.dateSimpleArticleTextView.setText(DateUtils.retrieveDifferenceOfDates(context, articleTable.dateModifiedTimestamp));

      itemHolder.itemView.setOnClickListener(v -> new Handler().postDelayed(() -> {
        Intent intent = new Intent(context, ArticleInnerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(context.getResources().getString(R.string.parentCategoryId), (int) articleTable.parentCategoryId);
        bundle.putInt(context.getResources().getString(R.string.categoryId), (int) articleTable.categoryId);
        ArticleManager.getInstance().setArticleTableList(getArticleList());
        bundle.putInt(context.getResources().getString(R.string.position), getArticleRealPositionInArray(articleTable));
        intent.putExtras(bundle);
        context.startActivity(intent);
      }, 250));

      // Article type selects the color source; lead rows follow their section's type.
      switch (articlesType) {
        case ARTICLE_TYPE_LEAD:
          switch (section.sectionType) {
            case ArticlesRecyclerViewAdapter.SECTION_TYPE_ARTICLES:
              setPlayButton(itemHolder, R.color.bg_color_row_news_two_side, R.mipmap.ic_play_news, R.drawable.drawable_rect_with_border_news);
              break;
            case ArticlesRecyclerViewAdapter.SECTION_TYPE_SPORTS:
              setPlayButton(itemHolder, R.color.bg_color_row_sports_one_side, R.mipmap.ic_play_sports, R.drawable.drawable_rect_with_border_sports);
              break;
            case ArticlesRecyclerViewAdapter.SECTION_TYPE_LIFE:
              setPlayButton(itemHolder, R.color.bg_color_row_life_one_side, R.mipmap.ic_play_life, R.drawable.drawable_rect_with_border_life);
              break;
          }
          break;
        case ARTICLE_TYPE_CATEGORY:
          setArticleType(itemHolder, parentCategoryId);
          break;
        case ARTICLE_TYPE_NEWS:
          setArticleType(itemHolder, (int) articleTable.parentCategoryId);
          break;
      }
    }
  }

  /**
   * Picks a color scheme from the given parent category id; radio only recolors the category label
   * and leaves the play icon and border as they were. An id that matches no Definitions category
   * falls back to the adapter's categoryId, and if that matches none either, nothing is changed.
   */
  private void setArticleType(SimpleViewHolder itemHolder, int parentCategoryId) {
    if (parentCategoryId == Definitions.CATEGORY_NEWS) {
      setPlayButton(itemHolder, R.color.bg_color_row_news_two_side, R.mipmap.ic_play_news, R.drawable.drawable_rect_with_border_news);
    } else if (parentCategoryId == Definitions.CATEGORY_SPORTS) {
      setPlayButton(itemHolder, R.color.bg_color_row_sports_one_side, R.mipmap.ic_play_sports, R.drawable.drawable_rect_with_border_sports);
    } else if (parentCategoryId == Definitions.CATEGORY_ANT1) {
      setPlayButton(itemHolder, R.color.bg_color_row_life_one_side, R.mipmap.ic_play_life, R.drawable.drawable_rect_with_border_life);
    } else if (parentCategoryId == Definitions.CATEGORY_RADIO) {
      itemHolder.nameCategorySimpleArticleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.radio_title_action_bar_color));
    } else {
      // Unknown parent id: fall back to the adapter's category id
      if (this.categoryId == Definitions.CATEGORY_NEWS) {
        setPlayButton(itemHolder, R.color.bg_color_row_news_two_side, R.mipmap.ic_play_news, R.drawable.drawable_rect_with_border_news);
      } else if (this.categoryId == Definitions.CATEGORY_SPORTS) {
        setPlayButton(itemHolder, R.color.bg_color_row_sports_one_side, R.mipmap.ic_play_sports, R.drawable.drawable_rect_with_border_sports);
      } else if (this.categoryId == Definitions.CATEGORY_ANT1) {
        setPlayButton(itemHolder, R.color.bg_color_row_life_one_side, R.mipmap.ic_play_life, R.drawable.drawable_rect_with_border_life);
      }
    }
  }

  /**
   * Applies one color scheme: category label background, play icon and border drawable.
   */
  private void setPlayButton(SimpleViewHolder itemHolder, int colorId, int playIconId, int borderDrawableId) {
    itemHolder.nameCategorySimpleArticleTextView.setBackgroundColor(ContextCompat.getColor(context, colorId));
    itemHolder.playVideoImageView.setImageResource(playIconId);
    itemHolder.borderImageView.setBackground(ContextCompat.getDrawable(context, borderDrawableId));
  }

  /**
   * The same color resource tints the section title and is also used as the indicator image.
   */
  private void setTextColorAndImage(AdMobViewHolder itemHolder, String adSectionName, int colorId) {
    itemHolder.titleSectionTextView.setText(adSectionName);
    itemHolder.titleSectionTextView.setTextColor(ContextCompat.getColor(context, colorId));
    itemHolder.indicatorImageView.setImageResource(colorId);
  }

  /**
   * Total positions: one for the header if set, plus each section's ad slot and articles.
   */
  @Override
  public int getItemCount() {
    int total = 0;
    if (header != null) {
      total = 1;
    }
    for (Section section : sections) {
      total += section.getItemCount();
    }
    return total;
  }

  /**
   * Walks the sections with a local position, subtracting each section's item count until one
   * claims it. Example: a header, a first section of 10 articles, then a second section with an
   * ad. Position 12 becomes 11, falls outside the first section and becomes 1 in the second. There
   * it is the headline card if the section has one, else a row.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == 0 && header != null) {
      return VIEW_TYPE_HEADER;
    }

    if (header != null) {
      // Positions after the header are shifted so that sections count from 0.
      position--;
    }

    for (Section section : sections) {
      int sectionViewType = section.getViewType(position);
      if (sectionViewType != VIEW_TYPE_NONE) {
        return sectionViewType;
      }
      position -= section.getItemCount();
    }

    return VIEW_TYPE_NONE;
  }

  /**
   * True for the leading header and for section ad rows; headline cards and article rows give
   * false.
   */
  public boolean isHeader(int position) {
    int viewType = getItemViewType(position);
    return viewType == VIEW_TYPE_SECTION_AD || viewType == VIEW_TYPE_HEADER;
  }

  /**
   * Unlike getItemViewType, position 0 is not shifted when a header exists; only rows reach this
   * method. Returns null when no section reports a plain row at the position.
   */
  private ArticleTable getItem(int position) {
    if (position > 0 && header != null) {
      position--;
    }
    ArticleTable result = null;
    for (Section section : sections) {
      if (ArticlesRecyclerViewAdapter.VIEW_TYPE_ROW == section.getViewType(position)) {
        return section.getItem(position);
      }
      position -= section.getItemCount();
    }
    return result;
  }

  /**
   * Returns the first section whose range covers the position, or null if none does.
   */
  private Section getSection(int position) {
    if (position > 0 && header != null) {
      position--;
    }
    Section result = null;
    for (Section section : sections) {
      if (VIEW_TYPE_NONE != section.getViewType(position)) {
        return section;
      }
      position -= section.getItemCount();
    }
    return result;
  }

  @NotNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

    // The header view is wrapped as given, not inflated, so one instance serves position 0.
    if (viewType == VIEW_TYPE_HEADER) {
      return new HeaderViewHolder(header);
    }
    if (viewType == VIEW_TYPE_SECTION_AD) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_articles_ad_section, parent, false);
      return new AdMobViewHolder(view);
    } else if (viewType == VIEW_TYPE_SECTION_HEADER) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_articles_header, parent, false);
      return new SectionHeaderViewHolder((view));
    }
    View view;
    // Plain rows use the grid layout or the list layout; in grid mode sections also get no
    // headline cards, as Section.getViewType shows.
    if (isGrid) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_articles_simple_grid, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_articles, parent, false);
    }
    return new SimpleViewHolder(view);
  }

  /**
   * Builds a fresh list on each call: carousel articles first for lead lists, then every section's
   * articles in order, including those shown as headline cards.
   */
  private ArrayList<ArticleTable> getArticleList() {
    ArrayList<ArticleTable> articles = new ArrayList<>();

    if (sections == null) {
      return articles;
    }

    if (articlesType == ARTICLE_TYPE_LEAD) {
      articles.addAll(ArticleTable.getCarouselArticles());
    }

    for (Section section : sections) {
      articles.addAll(section.articles);
    }

    return articles;
  }

  /**
   * Index of the article in getArticleList, found through indexOf and so through ArticleTable's
   * equals. For lead lists it counts the carousel articles placed first. A null article or one not
   * found gives 0.
   */
  private int getArticleRealPositionInArray(ArticleTable article) {
    if (article == null || sections == null) {
      return 0;
    } else {
      int articlePosition = getArticleList().indexOf(article);
      if (articlePosition == -1) {
        return 0;
      }
      return articlePosition;
    }
  }

  /**
   * Views of a plain article row, found by id in either row layout, so both layouts must define
   * these ids.
   */
  private static class SimpleViewHolder extends RecyclerView.ViewHolder {

    private TextView nameSimpleArticleTextView;
    private TextView nameCategorySimpleArticleTextView;
    private TextView dateSimpleArticleTextView;
    private ImageView simpleArticlePlaceHolderPhotoView;
    private ImageView playVideoImageView;
    private ImageView borderImageView;

    private SimpleViewHolder(View itemView) {
      super(itemView);
      simpleArticlePlaceHolderPhotoView = itemView.findViewById(R.id.placeHolderArticleThumbPhotoView);
      nameSimpleArticleTextView = itemView.findViewById(R.id.titleArticleTextView);
      nameCategorySimpleArticleTextView = itemView.findViewById(R.id.categoryNameArticleTextView);
      dateSimpleArticleTextView = itemView.findViewById(R.id.dateTextView);
      playVideoImageView = itemView.findViewById(R.id.playVideoImageView);
      borderImageView = itemView.findViewById(R.id.borderImageView);

    }
  }

  /**
   * Wraps the external header view; nothing is bound to it.
   */
  private static class HeaderViewHolder extends RecyclerView.ViewHolder {
    private HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Views of a section headline card, which shows the section's first article.
   */
  private static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    private ImageView headlineArticlePlaceHolderPhotoView;
    private TextView nameHeadlineArticleTextView;
    private TextView summaryHeadlineArticleTextView;
    private TextView dateHeadlineArticleTextView;

    private SectionHeaderViewHolder(View itemView) {
      super(itemView);
      headlineArticlePlaceHolderPhotoView = itemView.findViewById(R.id.thumbImageHeadlineArticle);
      summaryHeadlineArticleTextView = itemView.findViewById(R.id.summaryHeadlinesArticle);
      nameHeadlineArticleTextView = itemView.findViewById(R.id.titleHeadlineTextView);
      dateHeadlineArticleTextView = itemView.findViewById(R.id.dateHeadlineArticle);
    }
  }


  /**
   * Views of a section ad row: section title, color indicator and an ad block that may be hidden.
   */
  private static class AdMobViewHolder extends RecyclerView.ViewHolder {

    private TextView titleSectionTextView;
    private ImageView indicatorImageView;
    private AdView adView;
    private View adsIncludeView;

    private AdMobViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      titleSectionTextView = itemView.findViewById(R.id.section_text);
      indicatorImageView = itemView.findViewById(R.id.section_indicator);
      adView = itemView.findViewById(R.id.adView);
      adsIncludeView = itemView.findViewById(R.id.adsIncludeView);
    }
  }

  /**
   * One group of articles plus its optional ad slot and headline card, mapped onto local positions
   * starting at 0. With the ad shown, local 0 is the ad and article i sits at i + 1; without it,
   * article i sits at i. A headline card takes the first article's position when the section has
   * one and the adapter is not a grid.
   */
  private class Section {
    private int sectionType;
    private List<ArticleTable> articles;
    private boolean hasAdView;
    private boolean hasSectionHeader;
    /**
     * Index in the adapter's section list at creation; index 0 never gets an ad slot.
     */
    private int sectionPosition;
    private boolean isLead;

    Section(int sectionType, List<ArticleTable> articles, boolean hasAdView, boolean hasSectionHeader, int sectionPosition, boolean isLead) {
      this.sectionType = sectionType;
      this.articles = articles;
      this.hasAdView = hasAdView;
      this.hasSectionHeader = hasSectionHeader;
      this.sectionPosition = sectionPosition;
      this.isLead = isLead;
    }

    /**
     * Ad slot plus articles; a null or empty article list counts only the ad slot.
     */
    int getItemCount() {
      int total = shouldShowAdView() ? 1 : 0;
      if (articles != null && !articles.isEmpty()) {
        total += articles.size();
      }
      return total;
    }

    /**
     * Covers locals 0 to articles.size() - 1, plus articles.size() when the ad slot shifts
     * everything by one. Example: 5 articles with an ad cover 0 through 5.
     */
    boolean isInRange(int position) {
      return position >= 0 && (position < articles.size() ||
          (position == articles.size() && shouldShowAdView()));
    }

    boolean shouldShowAdView() {
      return hasAdView && sectionPosition != 0;
    }

    /**
     * Local 0 is the ad when shown, otherwise the headline card if enabled. Local 1 is the
     * headline card when the ad comes before it. Everything else in range is a plain row.
     */
    int getViewType(int position) {
      if (!isInRange(position)) {
        return VIEW_TYPE_NONE;
      }

      if (position == 0) {
        if (hasAdView && sectionPosition != 0) {
          return VIEW_TYPE_SECTION_AD;
        }
        if (hasSectionHeader && !isGrid) {
          return VIEW_TYPE_SECTION_HEADER;
        }
      }

      if (position == 1 && shouldShowAdView() && hasSectionHeader && !isGrid) {
        return VIEW_TYPE_SECTION_HEADER;
      }

      return VIEW_TYPE_ROW;
    }

    /**
     * Maps a local position to its article by removing the ad slot; local 0 with an ad gives null,
     * as does anything past the list.
     */
    ArticleTable getItem(int position) {
      ArticleTable result = null;
      if (shouldShowAdView()) {
        position--;
      }
      if (position >= 0 && position < articles.size()) {
        result = articles.get(position);
      }
      return result;
    }
  }
}
