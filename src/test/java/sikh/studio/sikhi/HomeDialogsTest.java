/*
 * Tests the dialogs MainActivity opens, using the HomeScreenTest helpers to start the screen and
 * find dialogs. Favourites are backed by the SQLite file at DB. Each test deletes that file first,
 * so the app starts from an empty favourites table it creates itself, which the tests then seed
 * and count directly. The date and quote dialogs open from the grid menu, load asynchronously, and
 * are then checked for what they display and what their share button sends.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sikh.studio.sikhi.HomeScreenTest.latestDialog;
import static sikh.studio.sikhi.HomeScreenTest.nextStarted;
import static sikh.studio.sikhi.HomeScreenTest.startHome;
import static sikh.studio.sikhi.HomeScreenTest.tapRow;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

/** The dialogs the home screen opens: favourites, today's Nanakshahi date and the Gurbani quote. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {
    /**
     * This is the app's database file; the tests open it directly to insert and count favourites.
     */
    static final String DB = "/data/data/sikh.studio.sikhi/database/db_path";

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Deleting the file makes every test start with no favourites, whatever an earlier test
        // stored.
        new File(DB).delete();
    }

    static int favCount() {
        // Counting straight from the file, independently of the dialog's adapter, confirms a
        // removal reached storage.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM fav", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    @Test
    public void favouritesListOpensAndRemovesShabads() {
        MainActivity activity = startHome();
        // The row with menu id 6 is favourites; with no rows it only toasts.
        tapRow(activity, 6);
        assertEquals("Favourite list is empty", ShadowToast.getTextOfLatestToast());

        // Saved as FullShabadActivity saves them: id, page, shabad, writer, source.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
        // Values follow the table's column order: id, page, shabad, writer, source. The first
        // inserted row shows at list position 0.
        db.execSQL("INSERT INTO fav VALUES (?,?,?,?,?)", new Object[]{3571, 682, "jo mwgih Twkur Apuny qy", "mhlw 5", "SRI gurU gRMQ swihb jI"});
        db.execSQL("INSERT INTO fav VALUES (?,?,?,?,?)", new Object[]{5000, 1, "ik EAMkwr", "mhlw 1", "SRI gurU gRMQ swihb jI"});
        db.close();

        tapRow(activity, 6);
        Dialog dialog = latestDialog();
        ListView list = dialog.findViewById(R.id.lvfav);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("jo mwgih Twkur Apuny qy", ((TextView) row.findViewById(R.id.tvShabad)).getText().toString());

        // Tapping a row starts FullShabadActivity with the id as a string and the page as an int,
        // and dismisses the dialog.
        list.performItemClick(row, 0, 0);
        Intent open = nextStarted(activity);
        assertEquals(FullShabadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3571", open.getStringExtra("shabadid"));
        assertEquals(682, open.getIntExtra("pageno", 0));
        assertEquals("mhlw 5", open.getStringExtra("writer"));
        assertEquals("jo mwgih Twkur Apuny qy", open.getStringExtra("shabad"));
        assertFalse(dialog.isShowing());

        tapRow(activity, 6);
        list = latestDialog().findViewById(R.id.lvfav);
        // The second row's button removes that favourite. The adapter drops it at once and the
        // table keeps one row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ibt_fav).performClick();
        assertEquals("Favourite Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, favCount());
    }

    @Test
    public void nanakshahiDateIsShownAndShared() {
        MainActivity activity = startHome();
        shadowOf(activity).clickMenuItem(R.id.custom_menu);
        ((GridView) latestDialog().findViewById(R.id.gv1)).performItemClick(null, 2, 2);
        Dialog dialog = latestDialog();
        View content = dialog.findViewById(R.id.lldatetime);
        TestSupport.waitFor(() -> content.getVisibility() == View.VISIBLE);

        Calendar today = Calendar.getInstance();
        String gregorian = ((TextView) dialog.findViewById(R.id.tv1)).getText().toString();
        // The Gregorian line starts with the day number and a space, and contains the year
        // followed by a comma.
        assertTrue(gregorian, gregorian.startsWith(today.get(Calendar.DATE) + " "));
        assertTrue(gregorian, gregorian.contains(" " + today.get(Calendar.YEAR) + ", "));
        // The Nanakshahi year counts from 1469.
        int nanakshahiYear = today.get(Calendar.YEAR) - 1468 - (today.get(Calendar.MONTH) < 2 || today.get(Calendar.MONTH) == 2 && today.get(Calendar.DATE) < 14 ? 1 : 0);
        String english = ((TextView) dialog.findViewById(R.id.tv3)).getText().toString();
        assertTrue(english, english.contains(" " + nanakshahiYear + ", "));
        assertEquals(View.GONE, dialog.findViewById(R.id.pbloading).getVisibility());

        // Sharing sends a chooser wrapping a text intent. That text starts with the starred
        // heading and the Gregorian line, and includes the whole English line.
        dialog.findViewById(R.id.btsharequote).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("*Today's Nanakshahi Date*\n\n" + gregorian + "\n"));
        assertTrue(text, text.contains(english));
    }

    @Test
    public void gurbaniQuoteShowsTheImageAndSharesIt() {
        MainActivity activity = startHome();
        shadowOf(activity).clickMenuItem(R.id.custom_menu);
        ((GridView) latestDialog().findViewById(R.id.gv1)).performItemClick(null, 1, 1);
        Dialog dialog = latestDialog();
        ImageView image = dialog.findViewById(R.id.iv);
        // Picasso hands its results over in batches after a delay on the host's clock, so the clock is moved on.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Requiring Picasso's own drawable class waits for the loaded image, not just any
            // drawable on the view.
            return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // todayShabad holds the image URL the server returned for today's quote.
        assertEquals("http://app.example/img/vichar22.png", activity.todayShabad);
        assertEquals(View.GONE, dialog.findViewById(R.id.pbloading).getVisibility());

        // Sharing writes quote.png to the external cache dir and sends it as a content URI under
        // the app's provider authority.
        dialog.findViewById(R.id.btsharequote).performClick();
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("sikh.studio.sikhi.provider", stream.getAuthority());
        assertTrue(new File(activity.getExternalCacheDir(), "quote.png").length() > 0);

        // btmore opens the full list of posts.
        dialog.findViewById(R.id.btmore).performClick();
        assertEquals(GurbaniVicharActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
