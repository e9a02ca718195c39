/*
 * Holds the app's shared constants: file-logging settings, client and OS request keys, category
 * and content-type codes, paging and timeout values, and the server endpoint addresses. All
 * members are static, so code reads the values directly from the class. A few of them
 * (FILE_ENABLE_LOGGING, NOTIFICATION_CHANNEL, TIMESTAMP_OFFSET) are not final, so any code can
 * change them at run time and every later reader sees the new value. Several groups reuse the same
 * numbers, so a value alone does not tell which group it came from.
 */
package gr.callavex.ant1iwo.common;

public class Definitions
{
    // File logging
    public static final String LOGGING_DIRECTORY          = "/newsportal.example";
    /**
     * Ant1Application passes this name to FileLoggingTree when file logging is on.
     */
    public static final String LOGGING_FILE_NAME          = "logs.html";
    /**
     * Defaults to false; Ant1Application checks it only once, in onCreate, so it must be set
     * before then for the file tree to be planted.
     */
    public static       boolean FILE_ENABLE_LOGGING;

    // Client
    public static final String  CLIENT_TYPE   = "1"; // Android

    /**
     * Android hands this request code back with the permission result, so the result handler must
     * compare against this same value.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL = 20;

    // Notification
    public static final String CHANNEL_ID       = "newsportal.example";
    /**
     * Not final, unlike CHANNEL_ID, so it can be reassigned at run time.
     */
    public static       String NOTIFICATION_CHANNEL = "news_portal";

    // Keys
    public static final String PARAM_BUILD_NUMBER = "buildNumber";
    public static final String PARAM_OS_NAME      = "os";
    public static final String PARAM_OS_ANDROID   = "1";
    public static final String PARAM_OS_VERSION   = "OSVersion";

    // Category
    public static final int CATEGORY_ALL_ID            = 0;
    /**
     * All three share the value 0, as does CATEGORY_CAROUSEL, so a check against one of them also
     * matches the others.
     */
    public static final int CATEGORY_HOME_ID           = 0;
    public static final int CATEGORY_PARENT_ID         = 0; // Main categories

    // Special categories
    public static final int CATEGORY_WEB_TV_ID         = -2;
    public static final int CATEGORY_RADIO_ID          = -3;
    public static final int CATEGORY_SEARCH            = -4;
    public static final int CATEGORY_TEAMS             = -5;
    public static final int CATEGORY_WEB_TV_LIVE       = -6;
    public static final int CATEGORY_RADIO_LIVE        = -7;
    public static final int CATEGORY_NEWS_FEED_LIVE    = -8;
    public static final int CATEGORY_CAROUSEL          = 0;
    public static final int CATEGORY_NON_CAROUSEL      = 1;

    public static final int CATEGORY_NEWS              = 19;
    public static final int CATEGORY_SPORTS            = 20;
    public static final int CATEGORY_ANT1              = 21;
    public static final int CATEGORY_RADIO             = 51;

    /**
     * IS_LEAD/IS_ARTICLE and the IS_GUIDE group are separate code sets that overlap at 0 and 1.
     */
    public static final int IS_LEAD                    = 0;
    public static final int IS_ARTICLE                 = 1;
    public static final int IS_GUIDE                   = 0;
    public static final int IS_NON_GUIDE               = 1;
    public static final int IS_SEARCH                  = 2;
    public static final int IS_TEAM                    = 3;
    public static final int IS_WEB_TV_SHOW             = 4;
    public static final int IS_RADIO_NEWS              = 5;
    public static final int IS_NEWS_FEED               = 6;
    public static final int IS_PUSH_NOTIFICATION       = 7;

    /**
     * Page size held as text rather than an int, ten items per page.
     */
    public static final String PAGESIZE                       = "10";
    /**
     * 120 seconds, that is two minutes.
     */
    public static final int CLIENT_TIMEOUT_IN_SECONDS        = 120;
    /**
     * Not final, so any code can change this offset for every later reader.
     */
    public static       long TIMESTAMP_OFFSET                = -62135596800L;

    // Endpoints
    public static final String URL_CATEGORIES                    = "https://www.newsportal.example/sys/MobileApp/Categories";
    public static final String URL_ARTICLES                      = "https://www.newsportal.example/sys/MobileApp/Articles";
    public static final String URL_LEADS                         = "https://www.newsportal.example/sys/MobileApp/ArticleLeads";
    public static final String URL_RADIO_LEAD                    = "https://www.newsportal.example/sys/MobileApp/radioleads";
    public static final String URL_WEB_TV_LEAD                   = "https://www.newsportal.example/sys/MobileApp/tvleads";
    public static final String URL_WEB_TV_GUIDE                  = "https://www.newsportal.example/sys/MobileApp/tvschedule";
    public static final String URL_WEB_TV_CATEGORY               = "https://www.newsportal.example/sys/MobileApp/ShowCategories";
    /**
     * Same address as URL_RADIO_SHOWS, so web TV shows and radio shows share one endpoint.
     */
    public static final String URL_WEB_TV_SHOWS                  = "https://www.newsportal.example/sys/MobileApp/Shows";
    public static final String URL_WEB_TV_SHOWS_DETAILS          = "https://www.newsportal.example/sys/MobileApp/episodes";
    public static final String URL_RADIO_GUIDE                   = "https://www.newsportal.example/sys/MobileApp/radioschedule";
    public static final String URL_RADIO_CATEGORY                = "https://www.newsportal.example/sys/MobileApp/RadioCategories";
    public static final String URL_RADIO_SHOWS                   = "https://www.newsportal.example/sys/MobileApp/Shows";
    public static final String URL_VERSIONING                    = "https://www.newsportal.example/sys/mobileapp/SystemVersion";
    public static final String URL_TEAMS                         = "https://www.newsportal.example/sys/MobileApp/TeamList";
    public static final String URL_TEAMS_DETAILS                 = "https://www.newsportal.example/sys/MobileApp/Team";
    public static final String URL_SEARCH                        = "https://www.newsportal.example/sys/MobileApp/Search";
    public static final String URL_REGISTER_DEVICE               = "https://www.newsportal.example/sys/MobileApp/Notification";
    public static final String URL_COMMENTS                      = "https://www.newsportal.example/sys/MobileApp/Comments";
    public static final String URL_NEW_COMMENTS                  = "https://www.newsportal.example/sys/MobileApp/AddComment";
    public static final String URL_WEB_TV_LIVE_RIGHT             = "https://www.newsportal.example/sys/MobileApp/TvCurrentGeo";
    public static final String URL_RADIO_LIVE                    = "http://stream.radio.example/radio2/fm/icecast.audio";
    public static final String URL_GET_VIDEO_URL                 = "https://www.newsportal.example/sys/mobileapp/TokenizeUrl";
    public static final String URL_PUSH_NOTIFICATION_DETAILS     = "https://www.newsportal.example/sys/MobileApp/Article";
    public static final String URL_CHECK_AVAILABLE_DEMAND        = "https://www.newsportal.example/sys/MobileApp/CheckOnDemandVideoAvailability";
    /**
     * Contains the literal tokens WIDTH, HEIGHT and {SRC}, which are sent as written unless they
     * are replaced before the request.
     */
    public static final String URL_IMAGE_RESIZER                 = "https://www.newsportal.example/ajax.aspx?m=Callavex.Sites.Ant1iwo.Modules.Fit&w=WIDTH&h=HEIGHT&img={SRC}";
}
