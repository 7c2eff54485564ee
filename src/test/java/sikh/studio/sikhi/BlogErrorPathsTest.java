/*
 * Drives the Blogger-fed screens into their failure paths against the server
 * TestSupport.startServer starts, reusing open and settle from BlogScreensTest. Most tests let the
 * first page load, then point the screen's currentUrl at a different request and call its fetch
 * method directly, so that the next answer is the failing one.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sikh.studio.sikhi.BlogScreensTest.open;
import static sikh.studio.sikhi.BlogScreensTest.settle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Offline, empty and failed fetches of the Blogger-fed screens, and leaving while loading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BlogErrorPathsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void offlineListOnlyToastsAndFetchesNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which the screen checks before it fetches; it
        // then creates no progress dialog, loads nothing and stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        SikhGurdwarasActivity list = open(SikhGurdwarasActivity.class, new Intent());
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(list.progressDialog);
        assertTrue(list.gurdwaras.isEmpty());
        assertFalse(list.isFinishing());
    }

    @Test
    public void replyWithoutItemsKeepsTheListAndSaysNoData() {
        DailyUpdatesActivity list = open(DailyUpdatesActivity.class, new Intent());
        settle(() -> list.progressDialog);
        // A single post answers with no "items" array.
        list.currentUrl = GlobalApp.searchUrlPrefix + "4660049087847820697" + GlobalApp.searchUrlSuffix + "/101?key=" + GlobalApp.apiKeyBackup;
        // After the first page has filled 20 rows, a reply with no items only toasts, so the count
        // stays 20 and the screen stays open.
        list.fetchUpdates(1);
        settle(() -> list.progressDialog);
        assertEquals("No data found !!", ShadowToast.getTextOfLatestToast());
        assertEquals(20, list.items.size());
        assertFalse(list.isFinishing());
    }

    @Test
    public void failedListFetchClosesTheScreen() {
        SikhStoriesActivity list = open(SikhStoriesActivity.class, new Intent());
        settle(() -> list.progressDialog);
        // Blog id "0" gives a request this screen cannot load; unlike the empty reply above, a
        // failed fetch finishes the screen.
        list.currentUrl = GlobalApp.searchUrlPrefix + "0" + GlobalApp.searchUrlSuffix + "?key=" + GlobalApp.apiKeyBackup;
        list.fetchPage(0);
        settle(() -> list.progressDialog);
        assertEquals("Connection problem. Please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void unknownPostClosesEachReader() {
        // One intent with postid 999 serves both readers; each finishes after its load, and only
        // the toast of the last is checked.
        Intent intent = new Intent().putExtra("title", "Gone").putExtra("postid", "999");
        ReadSikhHistoryCardsActivity cards = open(ReadSikhHistoryCardsActivity.class, intent);
        settle(() -> cards.progressDialog);
        assertTrue(cards.isFinishing());
        ReadMotivationalStoryActivity story = open(ReadMotivationalStoryActivity.class, intent);
        settle(() -> story.progressDialog);
        assertTrue(story.isFinishing());
        assertEquals("Connection problem. Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelWhileLoadingLeavesTheScreen() {
        SikhHistoryCardsActivity grid = open(SikhHistoryCardsActivity.class, new Intent());
        // The progress dialog's positive button cancels the load; the screen finishes only
        // afterward, hence the wait rather than an immediate check.
        grid.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(grid::isFinishing);
        assertFalse(grid.progressDialog.isShowing());
    }

    @Test
    public void deniedStoragePermissionAsksToAllowItFromSettings() {
        ReadDailyUpdatesActivity reader = open(ReadDailyUpdatesActivity.class, new Intent().putExtra("postid", "101"));
        settle(() -> reader.progressDialog);
        // Granting read but denying write is enough for the reader to show the settings dialog
        // instead of going on.
        reader.onRequestPermissionsResult(2343, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("All Permissions are required"));
    }
}
