/*
 * Builds one Retrofit proxy for the Ant1Api interface and exposes each endpoint as a static method
 * that returns an RxJava Observable. createApi must run before any getter, because every getter
 * reads the static proxy field without a null check. The OkHttp client has equal connect and read
 * timeouts, a logging interceptor set to log nothing, and a TLSSocketFactoryCompat paired with the
 * platform's default X.509 trust manager. Response bodies are converted with Gson, and call
 * adapters come from RxErrorHandlingCallAdapterFactory.
 */
package gr.callavex.ant1iwo.network.client;

import androidx.annotation.NonNull;

import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.network.api.Ant1Api;
import gr.callavex.ant1iwo.network.error.RxErrorHandlingCallAdapterFactory;
import gr.callavex.ant1iwo.network.parser.live.webtv.WebTvLiveParser;
import gr.callavex.ant1iwo.network.parser.news.article.ArticleParser;
import gr.callavex.ant1iwo.network.parser.news.category.CategoryParser;
import gr.callavex.ant1iwo.network.parser.news.comment.CommentParser;
import gr.callavex.ant1iwo.network.parser.news.comment.newComment.CommentAddParser;
import gr.callavex.ant1iwo.network.parser.news.lead.LeadParser;
import gr.callavex.ant1iwo.network.parser.notification.NotificationParser;
import gr.callavex.ant1iwo.network.parser.push.ArticlePushParser;
import gr.callavex.ant1iwo.network.parser.radio.category.RadioCategoryParser;
import gr.callavex.ant1iwo.network.parser.radio.leads.RadioParser;
import gr.callavex.ant1iwo.network.parser.team.TeamParser;
import gr.callavex.ant1iwo.network.parser.version.VersionParser;
import gr.callavex.ant1iwo.network.parser.webtv.availability.WebTvAvailabilityParser;
import gr.callavex.ant1iwo.network.parser.webtv.category.WebTvCategoryParser;
import gr.callavex.ant1iwo.network.parser.webtv.guide.GuideParser;
import gr.callavex.ant1iwo.network.parser.webtv.leads.WebTvParser;
import gr.callavex.ant1iwo.network.parser.webtv.shows.ShowParser;
import gr.callavex.ant1iwo.network.parser.webtv.shows.episodes.ShowDetailsParser;
import gr.callavex.ant1iwo.network.parser.webtv.shows.episodes.VideoUrl;
import gr.callavex.ant1iwo.network.request.CommentRequest;
import gr.callavex.ant1iwo.network.tls.TLSSocketFactoryCompat;

import io.reactivex.Observable;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class Ant1ApiClient {

    /**
     * Shared proxy, null until createApi runs; calling any getter before that throws
     * NullPointerException.
     */
    private static Ant1Api ant1Api;

    /**
     * Builds the proxy only on the first call; later calls see a non-null field and do nothing.
     */
    public static void createApi() {
        if (ant1Api == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("https://www.broadcaster.example/");
            // The client is built here, so its timeouts, logging and TLS settings apply to every
            // endpoint of the proxy.
            retrofitBuilder.client(getOkHttpClientBuilder().build());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
            // create returns a runtime implementation of Ant1Api, so each interface method becomes
            // an HTTP call through the client above.
            ant1Api = retrofitBuilder.build().create(Ant1Api.class);
        }
    }

    @NonNull
    private static OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(Definitions.CLIENT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(Definitions.CLIENT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level.NONE makes the interceptor log nothing; raising it to a level such as BODY would
        // log every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);

        try {
            // requireNonNull throws NullPointerException when no X.509 trust manager was found;
            // that is not a GeneralSecurityException, so it escapes this catch and fails
            // createApi.
            builder.sslSocketFactory(new TLSSocketFactoryCompat(), Objects.requireNonNull(getJavaDefaultTrustManager()));
        } catch (GeneralSecurityException e) {
            Timber.e(e);
        }

        return builder;
    }

    /**
     * Returns the first X509TrustManager from the default-algorithm factory, or null when none
     * exists or any step throws; failures are logged, not rethrown.
     */
    private static X509TrustManager getJavaDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Init to use the default java keystore
            trustManagerFactory.init((KeyStore) null);
            // Only the first matching manager is used; any later ones are ignored.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error in getJavaDefaultTrustManager");
        }
        return null;
    }

    /**
     * Each wrapper from here on forwards its arguments unchanged, in the same order, to the
     * Ant1Api method of the same name and returns that Observable.
     */
    public static Observable<CategoryParser> getCategories() {
        return ant1Api.getCategories();
    }

    public static Observable<ArticleParser> getArticles(String categoryId, String page, String pageSize) {
        return ant1Api.getArticles(categoryId, page, pageSize);
    }

    public static Observable<LeadParser> getLeads() {
        return ant1Api.getLeads();
    }

    /**
     * Unlike getArticles, this takes pageSize before page, so callers must pass them in this
     * order.
     */
    public static Observable<ArticleParser> getSearch(String query, String pageSize, String page) {
        return ant1Api.getSearch(query, pageSize, page);
    }

    public static Observable<CommentParser> getComments(String articleId, String page, String pageSize) {
        return ant1Api.getComments(articleId, page, pageSize);
    }

    public static Observable<CommentAddParser> postNewComments(CommentRequest commentRequest) {
        return ant1Api.postNewComments(commentRequest);
    }

    public static Observable<TeamParser> getTeams() {
        return ant1Api.getTeams();
    }

    public static Observable<ArticleParser> getTeamsDetails(String teamId, String page, String pageSize) {
        return ant1Api.getTeamsDetails(teamId, page, pageSize);
    }

    public static Observable<WebTvParser> getWebTvLead() {
        return ant1Api.getWebTvLead();
    }

    public static Observable<WebTvCategoryParser> getWebTvCategories() {
        return ant1Api.getWebTvCategories();
    }

    public static Observable<GuideParser> getWebTvGuide(String date) {
        return ant1Api.getWebTvGuide(date);
    }

    public static Observable<ShowParser> getWebTvShows(String categoryId) {
        return ant1Api.getWebTvShows(categoryId);
    }

    public static Observable<ShowDetailsParser> getWebTvShowsDetails(String showId) {
        return ant1Api.getWebTvShowsDetails(showId);
    }

    public static Observable<WebTvLiveParser> getWebTvLiveRight() {
        return ant1Api.getWebTvLiveRight();
    }

    public static Observable<RadioParser> getRadioLead() {
        return ant1Api.getRadioLead();
    }

    public static Observable<RadioCategoryParser> getRadioCategory() {
        return ant1Api.getRadioCategory();
    }

    /**
     * Fully qualified because the radio GuideParser differs from the web TV GuideParser imported
     * above.
     */
    public static Observable<gr.callavex.ant1iwo.network.parser.radio.guide.GuideParser> getRadioGuide(String date) {
        return ant1Api.getRadioGuide(date);
    }

    /**
     * Fully qualified because the radio ShowParser differs from the web TV ShowParser imported
     * above.
     */
    public static Observable<gr.callavex.ant1iwo.network.parser.radio.shows.ShowParser> getRadioShows(String categoryId) {
        return ant1Api.getRadioShows(categoryId);
    }

    public static Observable<NotificationParser> getRegisterDevice(String clientType, String deviceToken) {
        return ant1Api.getRegisterDevice(clientType, deviceToken);
    }

    public static Observable<ArticlePushParser> getNotificationDetails(String articleId, String hash) {
        return ant1Api.getNotificationDetails(articleId, hash);
    }

    public static Observable<WebTvAvailabilityParser> getWebTVAvailability(long videoStreamingId) {
        return ant1Api.getWebTVAvailability(videoStreamingId);
    }

    public static Observable<VideoUrl> getVideoUrl(String episodeId) {
        return ant1Api.getVideoUrl(episodeId);
    }

    public static Observable<VersionParser> getVersion(int buildNumber, String osVersion, String os) {
        return ant1Api.getVersion(buildNumber, osVersion, os);
    }
}
