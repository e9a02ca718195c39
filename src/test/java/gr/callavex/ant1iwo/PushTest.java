/*
 * Tests the push messaging service and the article screen its notifications open. Each call to
 * service builds and creates a new service. push builds the RemoteMessages fed to it, and
 * notifications reads what was posted from the shadow NotificationManager. openNotification then
 * opens the intent saved in the first notification's PendingIntent. One test swaps RxJava's io
 * scheduler for a TestScheduler, so network work runs only when the test triggers it.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import gr.callavex.ant1iwo.activity.news.comment.CommentActivity;
import gr.callavex.ant1iwo.activity.news.push.ArticlePushNotificationActivity;
import gr.callavex.ant1iwo.network.push.Ant1FirebaseMessagingService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import start.Host;

public class PushTest extends AppTest {

    private static Ant1FirebaseMessagingService service() {
        return Robolectric.buildService(Ant1FirebaseMessagingService.class).create().get();
    }

    private static RemoteMessage push(String title, String aid) {
        // The hash is "h" plus the aid, so a message without an aid carries "hnull". Title and aid
        // are added only when given, so tests can send messages that lack either.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.example").addData("hash", "h" + aid);
        if (title != null) message.addData("title", title);
        if (aid != null) message.addData("aid", aid);
        return message.build();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static ArticlePushNotificationActivity openNotification(String title, String aid) {
        service().onMessageReceived(push(title, aid));
        assertTrue(waitFor(() -> notifications().size() == 1));
        // The saved intent is what a tap on the notification would send, so opening it acts as the
        // tap.
        Intent tapped = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        return open(ArticlePushNotificationActivity.class, tapped);
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServer() {
        service().onNewToken("token-42");
        // Registration happens asynchronously, so the test polls server.data.deviceTokens until
        // the token arrives.
        assertTrue(waitFor(() -> server.data.deviceTokens.contains("token-42")));
    }

    @Test
    public void aMessageFetchesItsArticleAndPostsANotification() {
        service().onMessageReceived(push("Breaking news", "1008"));
        assertTrue(waitFor(() -> notifications().size() == 1));
        assertEquals("Breaking news", shadowOf(notifications().get(0)).getContentTitle().toString());
    }

    @Test
    public void aSecondMessageWhileTheFirstIsFetchedGetsItsOwnNotification() {
        TestScheduler network = new TestScheduler();
        // Every io scheduler request now gets the same TestScheduler, so fetches run only at
        // triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        try {
            Ant1FirebaseMessagingService service = service();
            service.onMessageReceived(push("Breaking news", "1008"));
            // The first trigger completes the fetch for 1008. The fetch for 1009 stays queued, so
            // there is one notification until the second trigger and two after it.
            network.triggerActions();
            service.onMessageReceived(push("More news", "1009"));
            assertTrue(waitFor(() -> notifications().size() == 1));
            network.triggerActions();
            assertTrue(waitFor(() -> notifications().size() == 2));
        } finally {
            // Resets all RxJava hooks, so later tests use the real schedulers again.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aMessageWithoutArticleOrRepeatedWhileShownPostsNoNewNotification() {
        // A message with no aid or no title posts nothing; only the complete 1008 message posts a
        // notification.
        service().onMessageReceived(push("No article", null));
        service().onMessageReceived(push(null, "1009"));
        service().onMessageReceived(push("Breaking news", "1008"));
        assertTrue(waitFor(() -> notifications().size() == 1));
        service().onMessageReceived(push("Breaking news", "1008"));
        // The condition never holds, so this idles the full 3_000; a duplicate posted in that time
        // would then show in the count.
        Host.idleUntil(() -> false, 3_000);
        assertEquals(1, notifications().size());
    }

    @Test
    public void theNotificationOpensThePushedArticleWithShareAndComments() {
        ArticlePushNotificationActivity article = openNotification("Breaking news", "1001");
        assertTrue(waitFor(() -> findWebView(article.getWindow().getDecorView()) != null));
        // The pushed article is loaded as its web page, in the web view found under the decor
        // view.
        assertEquals("https://www.tvstation.example/articles/1001.html",
                shadowOf(findWebView(article.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("News", article.mToolBar.getTitle().toString());

        article.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(article).getNextStartedActivity();
        assertEquals("Story 1 about elections", share.getStringExtra(Intent.EXTRA_SUBJECT));

        article.containerCommentsFrameLayout.performClick();
        CommentActivity comments = open(CommentActivity.class, shadowOf(article).getNextStartedActivity());
        // The comment screen opened from the pushed article shows its first 10 comments and the
        // article's title in the header.
        assertTrue(waitFor(() -> CommentsTest.listed(comments) == 10));
        TextView header = comments.findViewById(R.id.titleCommentsHeaderTextView);
        assertEquals("Story 1 about elections", header.getText().toString());
    }
}
