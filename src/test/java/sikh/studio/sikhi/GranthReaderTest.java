/*
 * Drives ReadGurbaniActivity under Robolectric against the local test server, checking page turns,
 * jumps, recovery from an empty page, sharing and remembered settings, plus the screen that
 * launches the other collections. The helpers open the reader with the "ch" extra, which picks the
 * collection. They then block until a page has settled, so every assert reads a finished page.
 * goTo drives the jump dialog and waits again. row inflates a fresh list row, so assertions see
 * the current display settings. The tests depend on the server's data, such as ang 1 having four
 * lines and ang 3 having none.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading the Granth and the other collections page by page. */
@RunWith(RobolectricTestRunner.class)
public class GranthReaderTest {

    @Before
    public void setUp() {
        // Every test needs the server's page responses running before any activity starts its
        // first fetch.
        TestSupport.startServer();
    }

    private static ActivityController<ReadGurbaniActivity> open(char collection) {
        // setup() runs the whole create-start-resume sequence, so the first page fetch is already
        // under way when the wait begins.
        ActivityController<ReadGurbaniActivity> controller =
                Robolectric.buildActivity(ReadGurbaniActivity.class, new Intent().putExtra("ch", collection)).setup();
        waitForPage(controller.get());
        return controller;
    }

    private static void waitForPage(ReadGurbaniActivity reader) {
        // All three conditions must hold together: no fetch running, no progress dialog, and a
        // filled page label. The label check keeps the wait from passing before the first page has
        // been shown at all.
        TestSupport.waitFor(() -> !reader.fetching && !reader.progressDialog.isShowing() && reader.angNoView.getText().length() > 0);
    }

    private static void goTo(ReadGurbaniActivity reader, String page) {
        reader.changeAngButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every jump also confirms that the dialog states the bound of 1 to 1430.
        assertEquals("Range 1 to 1430", ((TextView) dialog.findViewById(R.id.tv_range)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etGoto)).setText(page);
        // The page loads asynchronously after Go is pressed, so the caller gets control back only
        // once the new page has settled.
        dialog.findViewById(R.id.btGoto).performClick();
        waitForPage(reader);
    }

    private static View row(ReadGurbaniActivity reader, int position) {
        // A null convertView makes the adapter inflate a new row, so visibility and text size
        // reflect the settings now in force rather than a recycled view.
        return reader.adapter.getView(position, null, reader.linesView);
    }

    @Test
    public void granthPagesTurnJumpAndAreRemembered() {
        ActivityController<ReadGurbaniActivity> controller = open('G');
        ReadGurbaniActivity reader = controller.get();
        assertEquals("AMg - 1", reader.angNoView.getText().toString());
        assertEquals(4, reader.lines.size());
        assertEquals("swcw nwmu sdw mn iDAwie", ((TextView) row(reader, 0).findViewById(R.id.tvGurmukhi)).getText().toString());

        TestSupport.assertListInStep(reader.linesView, () -> reader.nextButton.performClick());
        waitForPage(reader);
        assertEquals("AMg - 2", reader.angNoView.getText().toString());
        assertEquals(2, reader.lines.size());

        // Ang 3 has no lines: the last good page comes back.
        reader.nextButton.performClick();
        // Task by task, so that share is tapped while the last good page is fetched again: it does nothing.
        while (!"Invalid page number".equals(ShadowToast.getTextOfLatestToast())) shadowOf(Looper.getMainLooper()).runOneTask();
        // Share is tapped while that refetch is still running; the asserts that follow show it
        // changes nothing.
        shadowOf(reader).clickMenuItem(R.id.share);
        waitForPage(reader);
        assertEquals("AMg - 2", reader.angNoView.getText().toString());
        // pageNo must also be back at 2, not just the label, so the failed step left no trace in
        // the reader's state.
        assertEquals(2, reader.pageNo);

        reader.prevButton.performClick();
        waitForPage(reader);
        assertEquals("AMg - 1", reader.angNoView.getText().toString());

        // The raag maala pages come from the bundled files.
        goTo(reader, "1430");
        // Ang 1430 comes from the bundled files, and its rows hide the Punjabi translation view.
        assertEquals("AMg - 1430", reader.angNoView.getText().toString());
        assertEquals("ipRQm rwg BYrau vY krhI ]", reader.lines.get(0).gurmukhiAkhar);
        assertEquals(View.GONE, row(reader, 0).findViewById(R.id.tvPunjabi).getVisibility());
        goTo(reader, "1429");
        // Jumping back to 1429 also reads bundled data; its last line is the one checked.
        assertEquals("rwgmwlw ]", reader.lines.get(reader.lines.size() - 1).gurmukhiAkhar);

        shadowOf(reader).clickMenuItem(R.id.translation_options);
        Dialog options = ShadowDialog.getLatestDialog();
        ((CheckBox) options.findViewById(R.id.cb_english_translation)).setChecked(false);
        // Pressing OK applies the choice at once: a freshly built row hides tvEnglish without
        // reloading the page.
        options.findViewById(R.id.btOK).performClick();
        assertEquals(View.GONE, row(reader, 0).findViewById(R.id.tvEnglish).getVisibility());

        // commit() writes synchronously, so the values are stored before the resume below reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(reader).edit().putString("ggs_font_size_new", "30")
                .putBoolean("night_mode_sggs", true).commit();
        controller.pause().resume();
        // The stored "30" comes back as a text size of 30 at the test's default density; the
        // tolerance only covers float rounding.
        assertEquals(30f, ((TextView) row(reader, 0).findViewById(R.id.tvGurmukhi)).getTextSize(), 0.01f);

        controller.pause().stop().destroy();
        // A brand-new reader for 'G' opens on 1429 with English off and Punjabi on, so the page
        // and the translation choices both outlive destroy.
        ReadGurbaniActivity again = open('G').get();
        assertEquals("AMg - 1429", again.angNoView.getText().toString());
        assertFalse(again.englishEnabled);
        assertTrue(again.punjabiEnabled);
    }

    @Test
    public void aSavedPageThatFailsIsNotFetchedOverAndOver() throws InterruptedException {
        // The controller is built without setup so the saved page can be written before onCreate
        // reads it.
        ActivityController<ReadGurbaniActivity> controller = Robolectric.buildActivity(ReadGurbaniActivity.class, new Intent().putExtra("ch", 'G'));
        // Mode 0 is the activity's private preferences. "pageno_g" is set to ang 3, which the
        // server serves with no lines.
        controller.get().getPreferences(0).edit().putInt("pageno_g", 3).commit();
        ReadGurbaniActivity reader = controller.setup().get();
        TestSupport.waitFor(() -> "Invalid page number".equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and idle give any repeated fetch time to post a second toast; exactly one
        // toast proves the failure was not retried in a loop.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(reader.progressDialog.isShowing());
    }

    @Test
    public void granthPageIsShared() {
        ShabadSearchTest.addShareApp();
        ReadGurbaniActivity reader = open('G').get();
        shadowOf(reader).clickMenuItem(R.id.share);
        String text = ShabadSearchTest.sharedText(reader);
        // Only the start is checked: the title, a heading carrying the ang number, then the first
        // line, each followed by a blank line.
        assertTrue(text, text.startsWith("Sri Guru Granth Sahib Ji\nਮਹਲਾ ੧ (ਅੰਗ-1)\n\nਸਾਚਾ ਨਾਮੁ ਸਦਾ ਮਨ ਧਿਆਇ\n\n"));
    }

    @Test
    public void moreBanisOpenTheirCollections() {
        OtherBanisActivity banis = Robolectric.buildActivity(OtherBanisActivity.class).setup().get();
        // Four entries; positions 0, 1 and 3 start the reader with 'D', 'B' and 'U'. The 'Z'
        // default makes a missing extra fail the assert.
        assertEquals(4, banis.banisList.getAdapter().getCount());
        banis.banisList.performItemClick(null, 1, 1);
        Intent intent = shadowOf(banis).getNextStartedActivity();
        assertEquals(ReadGurbaniActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals('B', intent.getCharExtra("ch", 'Z'));

        ReadGurbaniActivity reader = Robolectric.buildActivity(ReadGurbaniActivity.class, intent).setup().get();
        waitForPage(reader);
        // Collection 'B' labels its pages with its own prefix, not the Granth's.
        assertEquals("pMnw - 1", reader.angNoView.getText().toString());
        assertEquals("gurmuiK cwlY pRym ipAwry", reader.lines.get(0).gurmukhiAkhar);

        banis.banisList.performItemClick(null, 0, 0);
        assertEquals('D', shadowOf(banis).getNextStartedActivity().getCharExtra("ch", 'Z'));
        banis.banisList.performItemClick(null, 3, 3);
        assertEquals('U', shadowOf(banis).getNextStartedActivity().getCharExtra("ch", 'Z'));
    }
}
