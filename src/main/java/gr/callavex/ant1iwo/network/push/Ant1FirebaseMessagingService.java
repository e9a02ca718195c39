/*
 * Turns incoming push messages into notifications and registers refreshed tokens with the backend.
 * onMessageReceived reads title, aid and hash from the data payload and derives a notification id
 * from aid and title. It skips ids already showing, then fetches the article, stores it through
 * ArticleTable, and only after that posts a notification that opens
 * ArticlePushNotificationActivity. Both entry points call lazyInitDisposable first, because it
 * prepares the API client and the compositeDisposable field that each request subscription is
 * added to. Network work runs on the io scheduler, and results come back on the main thread.
 */
package gr.callavex.ant1iwo.network.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import gr.callavex.ant1iwo.R;
import gr.callavex.ant1iwo.activity.news.push.ArticlePushNotificationActivity;
import gr.callavex.ant1iwo.callbacks.news.OnNewsCallback;
import gr.callavex.ant1iwo.common.Definitions;
import gr.callavex.ant1iwo.database.news.ArticleTable;
import gr.callavex.ant1iwo.network.client.Ant1ApiClient;
import gr.callavex.ant1iwo.network.parser.news.article.Article;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class Ant1FirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the pending request subscriptions; lazyInitDisposable replaces it with a new container
     * on each message or token callback, unless createApi throws.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void onNewToken(String refreshedToken) {
        Timber.d("Messages  --> refreshedToken --> %s", refreshedToken);

        // Must run before saveRegistrationToServer, which adds to compositeDisposable and calls
        // the API client.
        lazyInitDisposable();

        saveRegistrationToServer(refreshedToken);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        lazyInitDisposable();

        // Keys are read from the data payload, not the notification payload, so a missing key
        // yields null.
        final String title = remoteMessage.getData().get("title");
        final String articleId = remoteMessage.getData().get("aid");
        final String articleHash = remoteMessage.getData().get("hash");

        handlePushNotification(title, articleId, articleHash);
    }

    private void handlePushNotification(final String title, final String id, final String hash) {
        // Without an article id there is nothing to fetch, so the message is dropped.
        if (id == null) {
            Timber.d("Messages  --> articleId --> null");
            return;
        }

        // Long.parseLong throws NumberFormatException if aid is not a decimal long. The same aid
        // and title always map to the same id, which lets the visibility check below recognise a
        // repeated message.
        final int notificationId = generateNotificationIdBasedOnContent(Long.parseLong(id), title);
        final NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(NOTIFICATION_SERVICE);

        // A repeat of a notification still in the shade triggers no fetch and no second post.
        if(isAlreadyVisible(notificationId, notificationManager)){
            Timber.e("Messages -> handlePushNotification -> Notification with notificationId = " + notificationId + " is already visible. Do nothing.");
            return;
        }

        final Ant1FirebaseMessagingService context = this;
        // Each message has its own container, which is disposed once its notification is posted;
        // a later message's container may be in the field by then.
        final CompositeDisposable requests = compositeDisposable;
        requests.add(Ant1ApiClient
                .getNotificationDetails(id, hash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        articleResponse -> {
                            if (articleResponse != null) {
                                // Only the first article of the response is used; a null or empty
                                // list, or a null first entry, ends here with no notification.
                                if (articleResponse.getArticles() != null && articleResponse.getArticles().size() > 0) {
                                    if (articleResponse.getArticles().get(0) != null) {
                                        //We have a detailed article data
                                        Timber.d("Messages  --> getNotificationDetails --> Success");
                                        // Stored first, so the screens opened from the
                                        // notification find the article locally.
                                        ArticleTable.syncPushNotificationArticle(articleResponse, new OnNewsCallback() {
                                            @Override public void onCategoriesSuccessCallback() {}
                                            @Override public void onNewsFeedSuccessCallback() {}
                                            // The only callback that acts: once the article is
                                            // stored, the notification is posted and then this
                                            // message's container is disposed.
                                            @Override public void onArticlesSuccessCallback(boolean isLead) {
                                                showNotification(notificationId, title, articleResponse.getArticles().get(0), context.getApplicationContext(), notificationManager);
                                                requests.dispose();
                                                requests.clear();
                                            }
                                            @Override public void onArticlesPagingSuccessCallback(boolean isLead) {}
                                            @Override public void onNewsFeedPagingSuccessCallback() {}
                                        }, articleResponse.getArticles().get(0).getId());
                                    }
                                }
                            }

                        },
                        throwable -> {
                            // On failure only a log line is written; no notification is shown for
                            // this message.
                            if (throwable != null) {
                                Timber.e("Messages --> Received push notification -> Failed to retrieve full detailed data from the server: %s ", throwable.toString());
                            }
                        }
                ));

    }

    private void saveRegistrationToServer(String token) {
        // Sends the token together with Definitions.CLIENT_TYPE; the server's answer is only
        // logged.
        compositeDisposable.add(Ant1ApiClient
                .getRegisterDevice(Definitions.CLIENT_TYPE, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        notificationResponse -> {
                            if (notificationResponse != null) {
                                Timber.e("Messages --> Registered token -> Token : %s ", notificationResponse.success);
                            }

                        },
                        throwable -> {
                            if (throwable != null) {
                                Timber.e("Messages --> Received push notification -> Failed to retrieve full detailed data from the server: %s ", throwable.toString());
                            }
                        }
                ));

    }

    private void showNotification(final int notificationId, final String message, final Article articleResponse,
                                  final Context context, final NotificationManager notificationManager) {
        // A missing article or title posts nothing.
        if (articleResponse == null) {
            return;
        }
        if (message == null) {
            return;
        }


        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Definitions.NOTIFICATION_CHANNEL);

        final Intent notificationIntent = new Intent(context, ArticlePushNotificationActivity.class);
        final Bundle args = new Bundle();
        // The article itself travels as a Parcelable extra under the key from R.string.articleId,
        // for ArticlePushNotificationActivity to read.
        args.putParcelable(context.getResources().getString(R.string.articleId), articleResponse);
        notificationIntent.putExtras(args);

        // A request code taken from the current time keeps each notification's PendingIntent
        // distinct; with a shared code and flags 0, Android would hand back the existing
        // PendingIntent carrying the earlier article extra.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);

        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(message);
        builder.setAutoCancel(true);
        builder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
        builder.setPriority(NotificationCompat.PRIORITY_MAX);


        if (notificationManager != null) {

            // Channels exist only from Android O; creating a channel whose id already exists
            // doesn't add a second one, so repeating this on every post leaves a single channel
            // named by Definitions.NOTIFICATION_CHANNEL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("\u0391\u039d\u03a41.com.cy",
                        Definitions.NOTIFICATION_CHANNEL,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);

                // Replaces the channel id passed to the builder constructor, so the notification
                // goes to the channel just created.
                builder.setChannelId("\u0391\u039d\u03a41.com.cy");
            }
            // Posting with an id that is already shown replaces that notification.
            notificationManager.notify(notificationId, builder.build());

        }
    }

    private void lazyInitDisposable() {
        try {
            // If createApi throws, the field keeps its previous container, which is then disposed;
            // RxJava disposes anything later added to a disposed CompositeDisposable at once, so
            // such requests never run.
            Ant1ApiClient.createApi();
            compositeDisposable = new CompositeDisposable();
        } catch (Exception e) {
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
                compositeDisposable.clear();
            }

            Timber.e("Messages --> Received push notification Exception -> %s: ", e);
        }
    }

    /**
     *
     * @param id the sent notification id
     * @param title the sent notification title
     * @return id of a specific notification related to the id, title
     */
    private int generateNotificationIdBasedOnContent(long id, String title) {
        // Folds the 64-bit id into an int and mixes in the title hash, with int overflow wrapping.
        // Example: id 5 and title "A" (hash 65) give 5*37+1+65*37 = 186+2405 = 2591; a null title
        // counts as 0, giving 186.
        return ((int) (id ^ (id >>> 32))) * 37 + 1 + (title == null ? 0 : title.hashCode()) * 37;
    }

    /**
     * Checks whether the body of a specific notification is currently visible
     * and returns TRUE in this case.
     * @param notificationId the id of the notification in question
     * @param notificationManager the {@link NotificationManager} instance associated with the app
     * @return TRUE if the notification in question is currently visible in the notification bar
     */
    private boolean isAlreadyVisible(int notificationId, final NotificationManager notificationManager) {
        // getActiveNotifications exists only from API 23, so older devices never report a repeat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (notificationManager == null) return false;

        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        if (notifications == null || notifications.length <= 0) return false;

        for (StatusBarNotification notification : notifications) {
            // Matches on id alone, ignoring any tag.
            if (notification.getId() == notificationId) return true;
        }

        return false;
    }
}
