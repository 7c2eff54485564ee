/*
 * Robolectric tests that open the Sikh Gurus list, the Sikhism topics and the Rehat Maryada pages
 * from home-screen rows 16, 17 and 18. Each test checks the shown text and the loaded page, then
 * opens every image or page the screen can show from the assets, so a missing bundled file fails
 * the test. Screens are built from the intent the home screen started, through the HomeScreenTest
 * helpers.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sikh.studio.sikhi.HomeScreenTest.latestDialog;
import static sikh.studio.sikhi.HomeScreenTest.nextStarted;
import static sikh.studio.sikhi.HomeScreenTest.startHome;
import static sikh.studio.sikhi.HomeScreenTest.tapRow;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Sikh Gurus list, the Sikhism topics and their bundled pages, and the Rehat Maryada pages. */
@RunWith(RobolectricTestRunner.class)
public class SikhismPagesTest {

    /**
     * Checks the intent's target before building, so a tap that started some other screen fails
     * here. Otherwise the test would go on to build SikhismDetailsActivity from an unrelated
     * intent.
     */
    static SikhismDetailsActivity openDetails(Intent intent) {
        assertEquals(SikhismDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SikhismDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aGuruRowShowsThatGurusNameAndImage() throws Exception {
        MainActivity home = startHome();
        tapRow(home, 16);
        SikhGurusActivity gurus = Robolectric.buildActivity(SikhGurusActivity.class, nextStarted(home)).setup().get();
        ListView list = gurus.listView;
        assertEquals(11, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tvGuruName);
        assertEquals("SRI gurU nwnk dyv jI", name.getText().toString());
        for (GuruInfo guru : gurus.gurus) {
            // AssetManager.open throws IOException when the file is absent, so opening and closing
            // each Guru's imageFile proves every image is bundled under guru_details.
            gurus.getAssets().open("guru_details/" + guru.imageFile).close();
        }

        // Passes a null view, with position and id 9. That is the tenth row, whose dialog is
        // titled with the tenth Guru's name.
        list.performItemClick(null, 9, 9);
        AlertDialog dialog = (AlertDialog) latestDialog();
        // alertTitle is the title view in the support library's AlertDialog layout.
        TextView title = dialog.findViewById(R.id.alertTitle);
        assertEquals("Sri Guru Gobind Singh Ji", title.getText().toString());
    }

    @Test
    public void aTopicOpensItsBundledPage() throws Exception {
        MainActivity home = startHome();
        tapRow(home, 17);
        SikhismActivity topics = Robolectric.buildActivity(SikhismActivity.class, nextStarted(home)).setup().get();
        assertEquals(7, topics.listView.getAdapter().getCount());

        topics.listView.performItemClick(null, 3, 3);
        SikhismDetailsActivity page = openDetails(nextStarted(topics));
        assertEquals("file:///android_asset/panj_kakaar/panj_kakar.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Five Symbols", page.getSupportActionBar().getTitle().toString());
        // Every page the screen can show is bundled.
        for (String asset : page.pageAssets) {
            page.getAssets().open(asset.substring("file:///android_asset/".length())).close();
        }
    }

    @Test
    public void rehatMaryadaOpensInPunjabiAndEnglish() {
        MainActivity home = startHome();
        String[] pages = {"sikh_rehat_maryada.html", "sikh_rehat_maryada_english.html"};
        int[] buttons = {R.id.btPun, R.id.btEng};
        // Row 18 is tapped once per language because the button click dismisses the dialog, as the
        // next assert checks.
        for (int i = 0; i < 2; i++) {
            tapRow(home, 18);
            Dialog dialog = latestDialog();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            SikhismDetailsActivity page = openDetails(nextStarted(home));
            assertEquals("file:///android_asset/sikh_rehat_maryada/" + pages[i], shadowOf(page.webView).getLastLoadedUrl());
            // The index 7 + i gives 7 for the Punjabi page and 8 for the English one, tying the
            // action-bar title to the screen's own pageTitles table.
            assertEquals(page.pageTitles[7 + i], page.getSupportActionBar().getTitle().toString());
        }
    }
}
