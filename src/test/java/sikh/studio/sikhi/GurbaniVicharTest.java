/*
 * Checks the list and details screens for the blog's posts against the test server. The list loads
 * twenty posts; next appends the remaining two; tapping a row passes that post's title and id to
 * the details screen. The details tests open posts by id, wait for the progress dialog to close,
 * then read contentText, including for an id the server does not have.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Gurbani Vichar posts of the quote blog, page by page, and one post with its image. */
@RunWith(RobolectricTestRunner.class)
public class GurbaniVicharTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static GurbaniVicharDetailsActivity openPost(String postId) {
        Intent intent = new Intent().putExtra("title", "Gurbani Vichar").putExtra("postid", postId);
        GurbaniVicharDetailsActivity details = Robolectric.buildActivity(GurbaniVicharDetailsActivity.class, intent).setup().get();
        // The helper waits on the dialog rather than on content, so the failure case can use it
        // too; that post closes the screen without ever showing text.
        TestSupport.waitFor(() -> !details.progressDialog.isShowing());
        return details;
    }

    @Test
    public void listPagesThroughThePostsAndOpensOne() {
        GurbaniVicharActivity list = Robolectric.buildActivity(GurbaniVicharActivity.class).setup().get();
        TestSupport.waitFor(() -> !list.progressDialog.isShowing());
        // Posts run newest first. Row 0 is post 22, so once both pages are in, position 21 is post
        // 1 with id 7001.
        assertEquals(20, list.listView.getAdapter().getCount());
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        assertEquals("Gurbani Vichar 22", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        // The next page is added below the first.
        TestSupport.assertListInStep(list.listView, () -> list.findViewById(R.id.next).performClick());
        TestSupport.waitFor(() -> !list.progressDialog.isShowing());
        assertEquals(22, list.listView.getAdapter().getCount());
        // With all 22 posts loaded, next only toasts and adds nothing.
        list.findViewById(R.id.next).performClick();
        assertEquals("Already at last page", ShadowToast.getTextOfLatestToast());

        list.listView.performItemClick(row, 21, 21);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GurbaniVicharDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Gurbani Vichar 1", intent.getStringExtra("title"));
        assertEquals("7001", intent.getStringExtra("postid"));
    }

    @Test
    public void detailsShowTheImagePostsTextAndAPlainPostWhole() {
        // An image post keeps only the text under its image. A plain post keeps its line break;
        // trim just strips surrounding whitespace.
        assertEquals("Gurbani Vichar 22: the quote under its image.", openPost("7022").contentText.getText().toString());
        assertEquals("Gurbani Vichar 21: plain text post.\nSecond line.", openPost("7021").contentText.getText().toString().trim());
    }

    @Test
    public void missingPostTellsOfTheProblemAndCloses() {
        // Id 1234 is unknown to the server, so the screen toasts the connection message and
        // finishes itself.
        GurbaniVicharDetailsActivity details = openPost("1234");
        assertEquals("Connection problem. Please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }
}
