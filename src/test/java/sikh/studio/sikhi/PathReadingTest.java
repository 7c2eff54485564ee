/*
 * Exercises the Nitnem paths list, a single path reader, the page-by-page Sukhmani Sahib reader
 * and the settings screen. All of them read a copy of the bundled db_path asset that setUp writes
 * before every test. The list fills its adapter later than setup, so openPathList polls with
 * TestSupport.waitFor before any test reads rows. Tests move between screens by taking the intent
 * a click started and building the next activity from it by hand. The settings test links screens
 * through stored preferences: changes made in SettingsActivity must reach an already running
 * PathActivity after onResume, and also a freshly built pagewise reader.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nitnem paths list, one path with its headings and auto-scroll, Sukhmani Sahib, settings. */
@RunWith(RobolectricTestRunner.class)
public class PathReadingTest {

    /** Puts the bundled database where MainActivity copies it on the first start. */
    static void installDatabase() throws Exception {
        // The path is fixed under the app's package data directory. mkdirs creates the database
        // folder when it is missing, and REPLACE_EXISTING lets each test overwrite the copy left
        // by an earlier one, so every test starts from the asset's contents.
        File file = new File("/data/data/sikh.studio.sikhi/database/db_path");
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("db_path")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Before
    public void setUp() throws Exception {
        installDatabase();
    }

    private PathListActivity openPathList() {
        PathListActivity list = Robolectric.buildActivity(PathListActivity.class).setup().get();
        // Returns only once an adapter is set, because calling getCount on a null adapter would
        // throw a NullPointerException.
        TestSupport.waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    private static String rowText(ListView listView, int position, int textId) {
        // Renders a fresh row view for the position and reads the text of one TextView by its id.
        return ((TextView) listView.getAdapter().getView(position, null, listView).findViewById(textId)).getText().toString();
    }

    @Test
    public void pathListOpensAPathWithItsHeadings() {
        PathListActivity list = openPathList();
        // The list has twelve rows, with Sukhmani Sahib at index 10; clicking that row opens the
        // choice dialog used in a later test.
        assertEquals(12, list.listView.getAdapter().getCount());
        assertEquals("jpujI swihb", rowText(list.listView, 0, R.id.tvPathNameInPunjabi));
        assertEquals("Sukhmani Sahib", rowText(list.listView, 10, R.id.tvPathNameInEnglish));

        list.listView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PathActivity.class.getName(), intent.getComponent().getClassName());
        // Row 0 carries path_id 1, and row 10 carries id 11 as the Sukhmani test shows, so for
        // these rows the id is one more than the position.
        assertEquals(1, intent.getIntExtra("path_id", 0));

        PathActivity path = Robolectric.buildActivity(PathActivity.class, intent).setup().get();
        // The path is split into three text views, matching the three entries of the heading list.
        assertEquals(3, path.lyricsContainer.getChildCount());
        // The digit codes of the stored text are shown as digits.
        assertTrue(((TextView) path.lyricsContainer.getChildAt(0)).getText().toString().endsWith("]1]"));
        assertEquals(3, path.headingList.getAdapter().getCount());
        assertEquals("pauVI 3", path.headingList.getAdapter().getItem(2));

        // Clicking heading 2 gives focus to child 2 of the container, so heading i maps to child
        // i.
        path.headingList.performItemClick(null, 2, 2);
        assertTrue(path.lyricsContainer.getChildAt(2).hasFocus());
    }

    @Test
    public void autoScrollMovesThePathUntilItsDialogOpensAgain() {
        // The intent is built by hand with only the id and the Punjabi name extras for path 11.
        Intent intent = new Intent().putExtra("path_id", 11).putExtra("path_name_in_punjabi", "suKmnI swihb");
        PathActivity path = Robolectric.buildActivity(PathActivity.class, intent).setup().get();
        shadowOf(path).clickMenuItem(R.id.autoscroll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekbar1)).setProgress(3);
        // Seek bar progress 3 becomes scrollSpeed 3 once the dialog's button is pressed.
        dialog.findViewById(R.id.bt1).performClick();
        // Scrolling starts after the click rather than during it, so the test polls first for the
        // flag and then for a scroll offset above zero.
        TestSupport.waitFor(() -> path.autoScrolling);
        TestSupport.waitFor(() -> path.scrollView.getScrollY() > 0);
        assertEquals(3, path.scrollSpeed);

        // Opening the dialog again stops scrolling, and its seek bar shows the speed chosen last.
        shadowOf(path).clickMenuItem(R.id.autoscroll);
        assertFalse(path.autoScrolling);
        assertEquals(3, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar1)).getProgress());
    }

    @Test
    public void sukhmaniSahibOpensAsParagraphsOrPageByPage() {
        PathListActivity list = openPathList();
        list.listView.performItemClick(null, 10, 10);
        Dialog options = ShadowDialog.getLatestDialog();
        // btPara starts the paragraph reader with path_id 11, while btLine below starts
        // SukhmaniSahibPagewiseActivity instead.
        options.findViewById(R.id.btPara).performClick();
        assertEquals(11, shadowOf(list).getNextStartedActivity().getIntExtra("path_id", 0));

        list.listView.performItemClick(null, 10, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.btLine).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SukhmaniSahibPagewiseActivity.class.getName(), intent.getComponent().getClassName());

        SukhmaniSahibPagewiseActivity pages = Robolectric.buildActivity(SukhmaniSahibPagewiseActivity.class, intent).setup().get();
        // There are 24 pages, each starting with a heading line that carries its page number, so
        // pageLines.get(0) shows where a jump landed.
        assertEquals("1/24", pages.pageNumberView.getText().toString());
        assertEquals("AstpdI 1", pages.pageLines.get(0));
        shadowOf(pages).clickMenuItem(R.id.back);
        assertEquals("Already at first page", ShadowToast.getTextOfLatestToast());
        shadowOf(pages).clickMenuItem(R.id.next);
        assertEquals("2/24", pages.pageNumberView.getText().toString());

        shadowOf(pages).clickMenuItem(R.id.go);
        Dialog go = ShadowDialog.getLatestDialog();
        ((EditText) go.findViewById(R.id.etGoto)).setText("24");
        go.findViewById(R.id.btGoto).performClick();
        assertEquals("24/24", pages.pageNumberView.getText().toString());
        assertEquals("AstpdI 24", pages.pageLines.get(0));
        shadowOf(pages).clickMenuItem(R.id.next);
        assertEquals("Already at last page", ShadowToast.getTextOfLatestToast());

        shadowOf(pages).clickMenuItem(R.id.go);
        go = ShadowDialog.getLatestDialog();
        ((EditText) go.findViewById(R.id.etGoto)).setText("25");
        // 25 is one past the last page, so it is refused with a toast and the page stays 24/24.
        go.findViewById(R.id.btGoto).performClick();
        assertEquals("Invalid Page Number", ShadowToast.getTextOfLatestToast());
        assertEquals("24/24", pages.pageNumberView.getText().toString());
    }

    /** Clicks the row of the settings screen that holds the preference with this key. */
    private static void clickSetting(PreferenceActivity settings, String key) {
        // Walks every adapter row instead of assuming positions, and the instanceof check skips
        // rows that are not a Preference.
        ListView listView = settings.getListView();
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                listView.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when no row has the key, so a renamed key cannot let the test pass with nothing
        // clicked.
        throw new AssertionError("no setting " + key);
    }

    @Test
    public void settingsChangeTheReadersFontAndNightMode() {
        PathListActivity list = openPathList();
        list.listView.performItemClick(null, 0, 0);
        Intent pathIntent = shadowOf(list).getNextStartedActivity();
        PathActivity path = Robolectric.buildActivity(PathActivity.class, pathIntent).setup().get();
        // 25 is the text size before any setting is changed, and it is the baseline for the 35
        // checked later.
        assertEquals(25f, ((TextView) path.lyricsContainer.getChildAt(0)).getTextSize(), 0.01f);

        shadowOf(path).clickMenuItem(R.id.settings);
        Intent settingsIntent = shadowOf(path).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // Clicking the night mode and font style rows toggles them, while clicking font size opens
        // a list dialog.
        clickSetting(settings, "night_mode_new");
        clickSetting(settings, "font_size_new");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // "35"
        // The list preference posts its dismissal to the dialog's window, which the host does not
        // run; dismissing is what stores the choice.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Runs the main looper's queued tasks so the work left by the dismissal finishes before
        // the next row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        clickSetting(settings, "font_style_new");

        // onResume is called directly on the running reader so that it applies the new settings.
        // The background takes the night colour, the three text views are rebuilt at size 35, and
        // thickFont turns false after the style toggle.
        path.onResume();
        int night = path.getResources().getColor(R.color.nightmode_bg);
        assertEquals(night, ((ColorDrawable) path.contentLayout.getBackground()).getColor());
        assertEquals(3, path.lyricsContainer.getChildCount());
        assertEquals(35f, ((TextView) path.lyricsContainer.getChildAt(0)).getTextSize(), 0.01f);
        assertFalse(path.thickFont);

        // This reader is built with no intent, yet it still sees night mode and size 35, so both
        // values come from stored settings.
        SukhmaniSahibPagewiseActivity pages = Robolectric.buildActivity(SukhmaniSahibPagewiseActivity.class).setup().get();
        assertTrue(pages.nightMode);
        assertEquals(35, pages.fontSize);
    }
}
