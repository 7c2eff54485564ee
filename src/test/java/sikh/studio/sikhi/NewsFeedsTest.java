/*
 * Tests the three news feeds reached from the home screen's news dialog, and the article reader
 * each one opens. fromNewsDialog opens the dialog and returns the intent its button started; each
 * test builds the news activity from that intent, waits for its progress dialog to close, and then
 * reads rows through the list adapter's getView. openRow taps a row and builds
 * SikhNewsDetailsActivity from the intent that tap started, so the reader's loaded URL and title
 * can be checked. setUp starts the feed server before each test.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sikh.studio.sikhi.HomeScreenTest.latestDialog;
import static sikh.studio.sikhi.HomeScreenTest.nextStarted;
import static sikh.studio.sikhi.HomeScreenTest.startHome;
import static sikh.studio.sikhi.HomeScreenTest.tapRow;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The news dialog's three feeds against the stand-in server, and the article reader. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Opens the home's news dialog (menu entry 22) and taps one of its buttons. */
    static Intent fromNewsDialog(int button) {
        MainActivity home = startHome();
        tapRow(home, 22);
        Dialog dialog = latestDialog();
        dialog.findViewById(button).performClick();
        // Each button closes the dialog as well as starting its screen.
        assertFalse(dialog.isShowing());
        return nextStarted(home);
    }

    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        // Text is trimmed, so leading or trailing whitespace around a row's text is not checked.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    static SikhNewsDetailsActivity openRow(android.app.Activity screen, ListView list, int position) {
        list.performItemClick(null, position, position);
        Intent intent = nextStarted(screen);
        assertEquals(SikhNewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SikhNewsDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void sikhNetNewsListsTheFeedRefreshesAndOpensAnArticle() {
        Intent intent = fromNewsDialog(R.id.bt3);
        assertEquals(SikhNewsActivity.class.getName(), intent.getComponent().getClassName());
        SikhNewsActivity news = Robolectric.buildActivity(SikhNewsActivity.class, intent).setup().get();
        // The progress dialog closing marks the end of the feed load; no toast afterwards means no
        // error was shown.
        TestSupport.waitFor(() -> !news.progressDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        ListView list = news.listView;
        // The feed has three items, and row 0's title, description and publication date come from
        // the first of them.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Gurpurab celebrated across the world", rowText(list, 0, R.id.tvtitle));
        assertEquals("Sangats gathered for kirtan and langar.", rowText(list, 0, R.id.tvdescription));
        assertEquals("Sat, 16 Mar 2024 10:00:00 +0000", rowText(list, 0, R.id.tvpubdate));
        // The enclosure follows pubDate in the feed and still belongs to its own item.
        assertEquals("http://app.example/img/sikhnet1.png", news.newsItems.get(0).imageUrl);
        assertEquals("http://app.example/img/sikhnet3.png", news.newsItems.get(2).imageUrl);

        // The refresh is run inside TestSupport.assertListInStep, which is given the list.
        TestSupport.assertListInStep(list, () -> shadowOf(news).clickMenuItem(R.id.refresh));
        // Refresh shows the progress dialog right away, before its load ends.
        assertTrue(news.progressDialog.isShowing());
        TestSupport.waitFor(() -> !news.progressDialog.isShowing());
        assertEquals(3, list.getAdapter().getCount());

        SikhNewsDetailsActivity reader = openRow(news, list, 1);
        // The reader loads the item's link and shows the item's title in the action bar.
        assertEquals("http://feeds.feedburner.com/SikhnetNews/2", shadowOf(reader.webView).getLastLoadedUrl());
        assertEquals("Youth camp opens in summer", reader.getSupportActionBar().getTitle().toString());
        // The dialog still shows because the page load has not reported its end.
        assertTrue(reader.progressDialog.isShowing());
    }

    @Test
    public void sikhSiyasatShowsTheFeedItsIndexNames() {
        String[][] feeds = {
                {"Panthic gathering held at Akal Takht", "Jathebandis met to discuss the coming year.",
                        "http://app.example/img/info1.png", "https://www.sikhsiyasat.info/2024/03/news-1/"},
                {"Seminar on Punjab waters", "Speakers spoke of the rivers of Punjab.",
                        "http://app.example/img/net1.png", "https://sikhsiyasat.net/2024/03/news-1/"}};
        int[] buttons = {R.id.bt1, R.id.bt2};
        for (int index = 0; index < 2; index++) {
            Intent intent = fromNewsDialog(buttons[index]);
            // The button decides the index extra: bt1 gives 0 and bt2 gives 1, and that index
            // picks the feed, the expected texts and the article links.
            assertEquals(index, intent.getIntExtra("index", -1));
            ActivityController<SikhSiyasatNewsActivity> screen = Robolectric.buildActivity(SikhSiyasatNewsActivity.class, intent);
            // Once the feed is read off the UI thread, the list view still agrees with its adapter.
            TestSupport.joinThreadsOf(screen::create);
            SikhSiyasatNewsActivity news = screen.get();
            assertEquals(news.adapter.getCount(), news.listView.getCount());
            // Create was already run above with its threads joined, so only the rest of the
            // lifecycle runs here, in the order setup() would use.
            screen.start().postCreate(null).resume().visible().topActivityResumed(true);
            TestSupport.waitFor(() -> !news.progressDialog.isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());

            ListView list = news.listView;
            assertEquals(3, list.getAdapter().getCount());
            assertEquals(feeds[index][0], rowText(list, 0, R.id.tvtitle));
            // The description is cut before "The post ... appeared first on".
            assertEquals(feeds[index][1], rowText(list, 0, R.id.tvdescription));
            // The image URL is read from the parsed item, since the row layout has no text view
            // for it.
            assertEquals(feeds[index][2], news.items.get(0).imageUrl);

            shadowOf(news).clickMenuItem(R.id.refresh);
            TestSupport.waitFor(() -> !news.progressDialog.isShowing());
            // A refresh replaces the list, so the count stays at three and does not grow.
            assertEquals(3, list.getAdapter().getCount());

            SikhNewsDetailsActivity reader = openRow(news, list, 0);
            assertEquals(feeds[index][3], shadowOf(reader.webView).getLastLoadedUrl());
            assertEquals(feeds[index][0], reader.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void sikhNetNewsOfflineLoadsNothing() {
        HomeScreenTest.offline();
        SikhNewsActivity news = Robolectric.buildActivity(SikhNewsActivity.class).setup().get();
        // The condition is already true, so this call only gives tasks already posted a chance to
        // run before the toast is read.
        TestSupport.waitFor(() -> true);
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, the adapter stays empty.
        assertEquals(0, news.listView.getAdapter().getCount());

        // Only the dialog's Cancel button closes the screen.
        news.progressDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The screen closes after the click, so the test waits until isFinishing turns true.
        TestSupport.waitFor(news::isFinishing);
    }
}
