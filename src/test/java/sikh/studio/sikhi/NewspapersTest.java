/*
 * Tests the Punjabi newspapers grid opened from home row 23, the full-screen reader a grid tap
 * starts, and the page viewer opened from home row 33. openGrid returns the grid activity built
 * from the intent the home tap started; the tests then tap cells and build the next screen from
 * that screen's started intent. Both the reader and the page viewer load their URL into a WebView,
 * show a toast naming the page, keep a progress dialog up while loading, and close when fabClose
 * is clicked.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sikh.studio.sikhi.HomeScreenTest.nextStarted;
import static sikh.studio.sikhi.HomeScreenTest.startHome;
import static sikh.studio.sikhi.HomeScreenTest.tapRow;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Punjabi newspapers grid, the full-screen reader, and the Facebook page viewer. */
@RunWith(RobolectricTestRunner.class)
public class NewspapersTest {

    static PunjabiNewspapersActivity openGrid() {
        MainActivity home = startHome();
        tapRow(home, 23);
        Intent intent = nextStarted(home);
        assertEquals(PunjabiNewspapersActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PunjabiNewspapersActivity.class, intent).setup().get();
    }

    @Test
    public void aNewspaperOpensInTheFullScreenReader() throws Exception {
        PunjabiNewspapersActivity papers = openGrid();
        GridView grid = papers.gridView;
        // Thirty newspapers, one grid cell each.
        assertEquals(30, grid.getAdapter().getCount());
        // Every logo the grid names is bundled.
        for (PunjabiNewspapersActivity.NewsPaper paper : papers.newspapers) {
            // AssetManager.open throws when the file is missing, which fails the test for any logo
            // not bundled.
            papers.getAssets().open("newspaper_logos/" + paper.logo).close();
        }

        grid.performItemClick(null, 1, 1);
        Intent intent = nextStarted(papers);
        assertEquals(ReadNewspaperActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP alone, so any other flag added to the
        // intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        ReadNewspaperActivity reader = Robolectric.buildActivity(ReadNewspaperActivity.class, intent).setup().get();
        assertEquals("http://rozanaspokesman.com/", shadowOf(reader.webView).getLastLoadedUrl());
        // The reader shows the paper's name as a toast when it opens.
        assertEquals("Rozana Spokesman", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.progressDialog.isShowing());

        reader.findViewById(R.id.fabClose).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void offlineANewspaperDoesNotOpen() {
        PunjabiNewspapersActivity papers = openGrid();
        // The grid is opened online and the connection goes off afterwards, so the check has to
        // happen when the cell is tapped.
        HomeScreenTest.offline();
        papers.gridView.performItemClick(null, 0, 0);
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        // A null intent means the tap started no activity.
        assertNull(nextStarted(papers));
    }

    @Test
    public void facebookPageOpensFromTheHomeList() {
        MainActivity home = startHome();
        tapRow(home, 33);
        Intent intent = nextStarted(home);
        assertEquals(FacebookPageActivity.class.getName(), intent.getComponent().getClassName());
        FacebookPageActivity page = Robolectric.buildActivity(FacebookPageActivity.class, intent).setup().get();
        // The viewer loads the address held in GlobalApp.facebookPageUrl.
        assertEquals(GlobalApp.facebookPageUrl, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Sikhism Android App", ShadowToast.getTextOfLatestToast());
        // A fast load may report 100 without passing through 70 to 90.
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
        // Reaching 100 closes the dialog whatever progress came before.
        assertFalse(page.progressDialog.isShowing());

        page.findViewById(R.id.fabClose).performClick();
        assertTrue(page.isFinishing());
    }
}
