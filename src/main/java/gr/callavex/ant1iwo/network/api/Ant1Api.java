/*
 * Retrofit declarations of the app's HTTP calls, each returning an RxJava Observable of the parsed
 * response. Every annotation holds an absolute URL, so Retrofit uses it as written instead of
 * resolving it against a base URL. Most arguments are strings sent as query parameters, and a null
 * value makes Retrofit omit that parameter. GuideParser and ShowParser each exist in both radio
 * and webtv packages, so the webtv ones are written fully qualified.
 */
package gr.callavex.ant1iwo.network.api;

import gr.callavex.ant1iwo.network.parser.live.webtv.WebTvLiveParser;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.network.parser.news.category.CategoryParser;
import gr.callavex.ant1iwo.network.parser.news.comment.CommentParser;
import gr.callavex.ant1iwo.network.parser.news.comment.newComment.CommentAddParser;
import gr.callavex.ant1iwo.network.parser.news.lead.LeadParser;
import gr.callavex.ant1iwo.network.parser.notification.NotificationParser;
import gr.callavex.ant1iwo.network.parser.push.ArticlePushParser;
import gr.callavex.ant1iwo.network.parser.radio.category.RadioCategoryParser;
import gr.callavex.ant1iwo.network.parser.radio.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;
import gr.callavex.ant1iwo.network.parser.radio.shows.ShowParser;
import gr.callavex.ant1iwo.network.parser.team.TeamParser;
import gr.callavex.ant1iwo.network.parser.version.VersionParser;
import gr.callavex.ant1iwo.network.parser.webtv.availability.WebTvAvailabilityParser;
import gr.callavex.ant1iwo.network.parser.webtv.category.WebTvCategoryParser;
import gr.callavex.ant1iwo.network.parser.webtv.leads.WebTvParser;
import gr.callavex.ant1iwo.network.parser.webtv.shows.episodes.ShowDetailsParser;
import gr.callavex.ant1iwo.network.parser.webtv.shows.episodes.VideoUrl;
import gr.callavex.ant1iwo.network.request.CommentRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Ant1Api {

  @GET("https://www.tvstation.example/sys/MobileApp/Categories")
  Observable<CategoryParser> getCategories();

  @GET("https://www.tvstation.example/sys/MobileApp/ArticleLeads")
  Observable<LeadParser> getLeads();

  /**
   * Paging values are strings, so the caller converts numbers itself, for example page "2" with
   * pageSize "20" for the second page of twenty.
   */
  @GET("https://www.tvstation.example/sys/MobileApp/Articles")
  Observable<ArticleParser> getArticles(@Query("categoryId") String categoryId, @Query("page") String page, @Query("pageSize") String pageSize);

  @GET("https://www.tvstation.example/sys/MobileApp/Team")
  Observable<ArticleParser> getTeamsDetails(@Query("teamId") String teamId, @Query("page") String page, @Query("pageSize") String pageSize);

  @GET("https://www.tvstation.example/sys/MobileApp/TeamList")
  Observable<TeamParser> getTeams();

  /**
   * Comments are filtered by the aid value and paged with page and pageSize, in the same way as
   * the article calls.
   */
  @GET("https://www.tvstation.example/sys/MobileApp/Comments")
  Observable<CommentParser> getComments(@Query("aid") String aid, @Query("page") String page, @Query("pageSize") String pageSize);

  /**
   * This is the only POST: the CommentRequest is written as the request body, and the reply is
   * parsed as CommentAddParser.
   */
  @POST("https://www.tvstation.example/sys/MobileApp/AddComment")
  Observable<CommentAddParser> postNewComments(@Body CommentRequest request);

  @GET("https://www.tvstation.example/sys/MobileApp/radioleads")
  Observable<RadioParser> getRadioLead();

  @GET("https://www.tvstation.example/sys/MobileApp/RadioCategories")
  Observable<RadioCategoryParser> getRadioCategory();

  @GET("https://www.tvstation.example/sys/MobileApp/radioschedule")
  Observable<GuideParser> getRadioGuide(@Query("date") String date);

  @GET("https://www.tvstation.example/sys/MobileApp/tvleads")
  Observable<WebTvParser> getWebTvLead();

  /**
   * This is fully qualified because the imported GuideParser is the radio one; changing that
   * import would change getRadioGuide's result type.
   */
  @GET("https://www.tvstation.example/sys/MobileApp/tvschedule")
  Observable<gr.callavex.ant1iwo.network.parser.webtv.guide.GuideParser> getWebTvGuide(@Query("date") String date);

  @GET("https://www.tvstation.example/sys/MobileApp/ShowCategories")
  Observable<WebTvCategoryParser> getWebTvCategories();

  /**
   * This call uses the same Shows endpoint and categoryId parameter as getRadioShows; only the
   * ShowParser type it parses into differs.
   */
  @GET("https://www.tvstation.example/sys/MobileApp/Shows")
  Observable<gr.callavex.ant1iwo.network.parser.webtv.shows.ShowParser> getWebTvShows(@Query("categoryId") String categoryId);

  @GET("https://www.tvstation.example/sys/MobileApp/episodes")
  Observable<ShowDetailsParser> getWebTvShowsDetails(@Query("showid") String showId);

  @GET("https://www.tvstation.example/sys/MobileApp/Shows")
  Observable<ShowParser> getRadioShows(@Query("categoryId") String categoryId);

  @GET("https://www.tvstation.example/sys/MobileApp/TvCurrentGeo")
  Observable<WebTvLiveParser> getWebTvLiveRight();

  /**
   * buildNumber is a primitive int, so it is always sent, whereas a null OSVersion or os string
   * would be dropped from the query.
   */
  @GET("https://www.tvstation.example/sys/mobileapp/SystemVersion")
  Observable<VersionParser> getVersion(@Query("buildNumber") int buildNumber, @Query("OSVersion") String osVersion, @Query("os") String os);

  /**
   * The order is term, pageSize, page, unlike getArticles, which takes page before pageSize;
   * mixing them up at a call site requests the wrong page.
   */
  @GET("https://www.tvstation.example/sys/MobileApp/Search")
  Observable<ArticleParser> getSearch(@Query("term") String search, @Query("pageSize") String pageSize, @Query("page") String page);

  @GET("https://www.tvstation.example/sys/MobileApp/Notification")
  Observable<NotificationParser> getRegisterDevice(@Query("clientType") String clientType, @Query("notificationId") String notificationId);

  @GET("https://www.tvstation.example/sys/MobileApp/Article")
  Observable<ArticlePushParser> getNotificationDetails(@Query("id") String articleId, @Query("hash") String hash);

  /**
   * Connection:close asks the server to close the connection after this response, so the
   * connection is not reused; the long videoStreamingID is always sent.
   */
  @GET("https://www.tvstation.example/sys/MobileApp/CheckOnDemandVideoAvailability")
  @Headers("Connection:close")
  Observable<WebTvAvailabilityParser> getWebTVAvailability(@Query("VideoStreamingID") long videoStreamingID);

  @GET("https://www.tvstation.example/sys/mobileapp/TokenizeUrl")
  @Headers("Connection:close")
  Observable<VideoUrl> getVideoUrl(@Query("episodeID") String episodeID);
}
