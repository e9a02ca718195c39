/*
 * Tests the comment screens: listing and paging an article's comments, posting a new comment with
 * its field checks, and listing stored comments offline. openComments starts the list screen for
 * an article id, always with category ids 22 and 19. listed counts the list's groups.
 * openNewComment reaches the form through the add button, so the form gets the intent the list
 * screen builds. send fills all three fields before pressing send, so each call replaces the
 * previous input.
 */
package gr.callavex.ant1iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import gr.callavex.ant1iwo.activity.news.comment.CommentActivity;
import gr.callavex.ant1iwo.activity.news.comment.CommentNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommentsTest extends AppTest {

    static CommentActivity openComments(int articleId) {
        Bundle extras = new Bundle();
        extras.putInt(string(R.string.articleId), articleId);
        extras.putInt(string(R.string.categoryId), 22);
        extras.putInt(string(R.string.parentCategoryId), 19);
        return open(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtras(extras));
    }

    static int listed(CommentActivity comments) {
        ExpandableListView list = comments.commentsExpandableListView;
        // Gives 0 while no adapter is set, so waits can poll it before the first load ends.
        return list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getGroupCount();
    }

    private static CommentNewActivity openNewComment() {
        CommentActivity comments = openComments(1002);
        comments.addCommentButton.performClick();
        Intent form = shadowOf(comments).getNextStartedActivity();
        // The add button itself must start the form activity, and the captured intent is then
        // opened so the form gets the list screen's extras.
        assertEquals(CommentNewActivity.class.getName(), form.getComponent().getClassName());
        return open(CommentNewActivity.class, form);
    }

    private static void send(CommentNewActivity form, String name, String email, String comment) {
        form.nameEditText.setText(name);
        form.emailEditText.setText(email);
        form.commentEditText.setText(comment);
        form.sendCommentButton.performClick();
    }

    @Test
    public void theCommentsOfAnArticleAreListedAndPaged() {
        CommentActivity comments = openComments(1001);
        assertTrue(waitFor(() -> listed(comments) >= 10));
        // Selecting the position past the last group scrolls to the end, which asks for the next
        // page. Article 1001 has 25 comments in all, so the wait ends once every page has arrived.
        assertTrue(waitFor(() -> {
            comments.commentsExpandableListView.setSelection(listed(comments));
            return listed(comments) == 25;
        }));
        // The empty last page may arrive later and rebuild the list at its top, so scroll again.
        assertTrue(waitFor(() -> {
            comments.commentsExpandableListView.setSelection(listed(comments));
            return texts(comments).contains("Comment 1 on this story.");
        }));
    }

    @Test
    public void aNewCommentIsPostedAndListedWhenTheCommentsLoadAgain() {
        CommentNewActivity form = openNewComment();
        send(form, "Maria", "maria@mail", "A fine story.");
        // An address with no dot after the at sign is refused, so the first send must not post.
        assertTrue(waitFor(() -> texts(form).contains("The e-mail is not valid")));
        send(form, "Maria", "maria@mail.example", "A fine story.");
        assertTrue(waitFor(() -> texts(form).contains(string(R.string.complete_post_comment))));
        // A successful post clears the name and comment fields; the e-mail field is not checked
        // here.
        assertEquals("", form.nameEditText.getText().toString());
        assertEquals("", form.commentEditText.getText().toString());

        CommentActivity again = openComments(1002);
        // Opening the list again for article 1002 must show 3 comments, the posted text among
        // them.
        assertTrue(waitFor(() -> listed(again) == 3 && texts(again).contains("A fine story.")));
    }

    @Test
    public void theNewCommentFieldsAreCheckedBeforeSending() {
        CommentNewActivity form = openNewComment();
        // Empty fields are reported as incomplete. An address without an at sign is reported as
        // invalid while the name is kept. A valid address with an empty comment is again
        // incomplete.
        send(form, "", "", "");
        assertTrue(waitFor(() -> texts(form).contains(string(R.string.complete_all_fields))));
        send(form, "Maria", "maria.mail.example", "A fine story.");
        assertTrue(waitFor(() -> texts(form).contains(string(R.string.not_valid_email))));
        assertEquals("Maria", form.nameEditText.getText().toString());
        send(form, "Maria", "maria@mail.example", "");
        assertTrue(waitFor(() -> texts(form).contains(string(R.string.complete_all_fields))));
    }

    @Test
    public void offlineTheStoredCommentsAreListed() {
        CommentActivity online = openComments(1003);
        assertTrue(waitFor(() -> listed(online) == 2));
        offline();
        CommentActivity comments = openComments(1003);
        // There is no wait here: the 2 comments stored by the online load must already be listed
        // once the offline screen has opened.
        assertEquals(2, listed(comments));
        comments.addCommentButton.performClick();
        // Offline, the add button shows the no-internet message instead of opening the form.
        assertTrue(waitFor(() -> texts(comments).contains(string(R.string.no_internet))));
    }
}
