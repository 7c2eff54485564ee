/*
 * Drives the Nitnem translation list and its reader through Robolectric. openRow clicks one list
 * row and returns the intent that the click started, and english renders one adapter row of the
 * reader to read its English text. The first test follows one bani from its intent extras through
 * paging with the back and next menu items, the go-to dialog and its range check, and the language
 * options dialog. It then builds a second reader from the same intent to show that the hidden
 * language stays hidden. The second test walks every page of eleven list rows and requires exactly
 * one line on each.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Nitnem translation list and its page reader. */
@RunWith(RobolectricTestRunner.class)
public class NitnemTranslationTest {

    /**
     * Builds and sets up a fresh list activity on every call, then clicks the row at the given
     * position, passing the position as the id too. It returns the intent that the click started,
     * which callers use to build the reader themselves.
     */
    private static Intent openRow(int position) {
        NitnemTraslationListActivity list = Robolectric.buildActivity(NitnemTraslationListActivity.class).setup().get();
        list.pathList.performItemClick(null, position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Asks the adapter for a new view with no recycled view passed, so the text reflects the
     * adapter's current data and settings.
     */
    private static String english(ReadNitnemTranslationActivity reader, int position) {
        return ((TextView) reader.adapter.getView(position, null, reader.listView).findViewById(R.id.tvEnglishTranslation)).getText().toString();
    }

    @Test
    public void translationPagesTurnJumpAndHideLanguages() {
        // Row 2 is expected to open a four-page bani, and the page count travels in the
        // "files_count" extra.
        Intent intent = openRow(2);
        assertEquals(ReadNitnemTranslationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("files_count", 0));
        assertEquals("Tav Parsad Sawaiye", intent.getStringExtra("path_name_in_english"));

        ActivityController<ReadNitnemTranslationActivity> controller = Robolectric.buildActivity(ReadNitnemTranslationActivity.class, intent).setup();
        ReadNitnemTranslationActivity reader = controller.get();
        assertEquals("1/4", reader.pageNumberView.getText().toString());
        assertEquals("By thinking, He cannot be reduced to thought (page 1).", english(reader, 0));
        // On page 1, back does not move and only raises a toast, while next moves the reader to
        // 2/4.
        shadowOf(reader).clickMenuItem(R.id.back);
        assertEquals("Already at first page", ShadowToast.getTextOfLatestToast());
        shadowOf(reader).clickMenuItem(R.id.next);
        assertEquals("2/4", reader.pageNumberView.getText().toString());

        shadowOf(reader).clickMenuItem(R.id.go);
        Dialog go = ShadowDialog.getLatestDialog();
        assertEquals("Range 1 to 4", ((TextView) go.findViewById(R.id.tv_range)).getText().toString());
        ((EditText) go.findViewById(R.id.etGoto)).setText("4");
        // Entering 4 jumps straight to the last page, and that page's first line names page 4.
        go.findViewById(R.id.btGoto).performClick();
        assertEquals("4/4", reader.pageNumberView.getText().toString());
        assertEquals("By thinking, He cannot be reduced to thought (page 4).", english(reader, 0));
        shadowOf(reader).clickMenuItem(R.id.next);
        assertEquals("Already at last page", ShadowToast.getTextOfLatestToast());

        shadowOf(reader).clickMenuItem(R.id.go);
        go = ShadowDialog.getLatestDialog();
        ((EditText) go.findViewById(R.id.etGoto)).setText("5");
        // 5 is one past the shown range of 1 to 4, so it is refused with a toast and the page
        // stays 4/4.
        go.findViewById(R.id.btGoto).performClick();
        assertEquals("Invalid Page Number", ShadowToast.getTextOfLatestToast());
        assertEquals("4/4", reader.pageNumberView.getText().toString());

        shadowOf(reader).clickMenuItem(R.id.translation_options);
        Dialog options = ShadowDialog.getLatestDialog();
        ((CheckBox) options.findViewById(R.id.cb_punjabi_translation)).setChecked(false);
        // Unchecking Punjabi and confirming hides the Punjabi view in newly made rows, while
        // English stays visible.
        options.findViewById(R.id.btOK).performClick();
        View row = reader.adapter.getView(0, null, reader.listView);
        assertEquals(View.GONE, row.findViewById(R.id.tvPunjabiTranslation).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvEnglishTranslation).getVisibility());

        // The choice is kept for the next reader.
        controller.pause().stop().destroy();
        // The second reader gets the same intent as the first, so punjabiEnabled being false there
        // can only come from the stored choice.
        assertFalse(Robolectric.buildActivity(ReadNitnemTranslationActivity.class, intent).setup().get().punjabiEnabled);
    }

    @Test
    public void everyListedPageOfEveryBaniHasText() {
        // Positions 0 to 10 are the rows checked, and each one gets its own reader built from that
        // row's intent.
        for (int position = 0; position < 11; position++) {
            ReadNitnemTranslationActivity reader = Robolectric.buildActivity(ReadNitnemTranslationActivity.class, openRow(position)).setup().get();
            for (int page = 1; page <= reader.pageCount; page++) {
                // The message "row/page" names the failing bani and page. Next is clicked after
                // each check, so on the last page that click only raises the last-page toast.
                assertEquals(position + "/" + page, 1, reader.lines.size());
                shadowOf(reader).clickMenuItem(R.id.next);
            }
        }
    }
}
