/*
 * Exercises each Blogger-fed list screen and its reader: open builds the activity, settle waits
 * out the current load, pages checks paging, and tapRow follows a row to its reader intent. Each
 * test opens a list and checks its first page and the page after it. It then opens the reader with
 * the row's intent and checks the post text, image visibility and menu actions such as share and
 * refresh.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/**
 * Each Blogger-fed screen as a user drives it, against the stand-in server. The screen is tall
 * enough to show a whole page, as Robolectric's frames never finish a grid's smooth scroll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BlogScreensTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create through visible, so each screen has already started its first load
        // when open returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen's current progress dialog has closed. */
    static void settle(Supplier<ProgressDialog> dialog) {
        // A Supplier is read on every check because a screen may replace its dialog for each load,
        // as after refresh; a screen whose dialog is still null makes this throw.
        TestSupport.waitFor(() -> !dialog.get().isShowing());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row at position of the screen's list or grid and returns the intent it starts. */
    static Intent tapRow(Activity activity, int position) {
        AbsListView list = activity.findViewById(R.id.lv);
        ListAdapter adapter = list.getAdapter();
        // getView builds a fresh row to pass as the clicked view, and the position doubles as the
        // row id.
        list.performItemClick(adapter.getView(position, null, list), position, position);
        // Returns null if the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A list screen: 20 rows on the first page, the 21st after next, then the last-page toast. */
    static void pages(Activity activity, Supplier<ProgressDialog> dialog, String firstTitle) {
        settle(dialog);
        AbsListView list = activity.findViewById(R.id.lv);
        // Example: the first page fills 20 rows, next appends the second page's single row for 21,
        // and a third next finds no further page and only toasts.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals(firstTitle, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvtitle)).getText());
        TestSupport.assertListInStep(list, () -> activity.findViewById(R.id.next).performClick());
        settle(dialog);
        assertEquals(21, list.getAdapter().getCount());
        activity.findViewById(R.id.next).performClick();
        assertEquals("Already at last page", ShadowToast.getTextOfLatestToast());
    }

    static void assertReader(Intent intent, Class<?> reader, String postId) {
        assertEquals(reader.getName(), intent.getComponent().getClassName());
        // The post id travels as a String extra under postid.
        assertEquals(postId, intent.getStringExtra("postid"));
    }

    @Test
    public void dailyUpdatesPageRefreshReadAndShareImage() throws Exception {
        DailyUpdatesActivity list = open(DailyUpdatesActivity.class, new Intent());
        pages(list, () -> list.progressDialog, "Hukamnama Sahib katha today");
        // Refresh reloads from the first page, so the 21 rows shown drop back to 20 instead of
        // growing.
        shadowOf(list).clickMenuItem(R.id.refresh);
        settle(() -> list.progressDialog);
        assertEquals(20, list.items.size());

        Intent intent = tapRow(list, 0);
        assertReader(intent, ReadDailyUpdatesActivity.class, "101");
        ReadDailyUpdatesActivity reader = open(ReadDailyUpdatesActivity.class, intent);
        settle(() -> reader.progressDialog);
        assertEquals("Katha of today's Hukamnama from Sri Darbar Sahib at 7 pm.", text(reader, R.id.tvstory));
        // The image view is shown for post 101, which has an image; post 102 below has none and
        // hides it.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.iv).getVisibility());

        // With both storage permissions granted the share goes straight out as ACTION_SEND, with
        // the image passed as a content Uri under the app's provider authority.
        shadowOf(reader.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(reader).clickMenuItem(R.id.share);
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("sikh.studio.sikhi.provider", stream.getAuthority());
        // The post's text travels alongside the image as EXTRA_TEXT.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Katha of today's Hukamnama"));
    }

    @Test
    public void dailyUpdateWithoutImageIsSharedAsTextThroughTheAppChooser() {
        Intent intent = new Intent().putExtra("title", "Nagar kirtan on Sunday").putExtra("postid", "102");
        ReadDailyUpdatesActivity reader = open(ReadDailyUpdatesActivity.class, intent);
        settle(() -> reader.progressDialog);
        // Line breaks in the post reach the text view as newline characters.
        assertEquals("The nagar kirtan leaves the gurdwara at 10 am on Sunday.\nLangar is served all day.", text(reader, R.id.tvstory));
        assertEquals(View.GONE, reader.findViewById(R.id.iv).getVisibility());

        // One text/plain target is registered so the chooser dialog has a row to click.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.chat";
        app.activityInfo.name = "Chat";
        app.nonLocalizedLabel = "Chat";
        shadowOf(reader.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        shadowOf(reader).clickMenuItem(R.id.share);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Complete Action using...", shadowOf(chooser).getTitle().toString());
        // Choosing that row sends the text to its package, with the post text followed by a
        // separator line and the app's signature.
        shadowOf(chooser).clickOnItem(0);
        Intent sent = shadowOf(reader).getNextStartedActivity();
        assertEquals("com.example.chat", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Langar is served all day.\n---\nShared via Sikhi App"));

        // An image-only update has no '#' and no text.
        new ReadDailyUpdatesLoadTask(reader.new ReadDailyUpdatesFetcher(), "imageurl@http://app.example/img/daily1.png").run();
        assertEquals("", text(reader, R.id.tvstory));
    }

    @Test
    public void historyDialogOpensStoriesInEnglishAndCardsInPunjabi() {
        MainActivity home = open(MainActivity.class, new Intent());
        // Called directly rather than through the home list; English dismisses the dialog and
        // opens the story list, Punjabi opens the history cards.
        home.showSikhHistoryOptions();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btEng).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SikhStoriesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.showSikhHistoryOptions();
        ShadowDialog.getLatestDialog().findViewById(R.id.btPun).performClick();
        assertEquals(SikhHistoryCardsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sikhStoriesListAndReader() {
        SikhStoriesActivity list = open(SikhStoriesActivity.class, new Intent());
        pages(list, () -> list.progressDialog, "Bhai Lalo and Malik Bhago");
        // Row 1 is the second post, id 202.
        Intent intent = tapRow(list, 1);
        assertReader(intent, ReadSikhStoryActivity.class, "202");
        ReadSikhStoryActivity reader = open(ReadSikhStoryActivity.class, intent);
        settle(() -> reader.progressDialog);
        assertEquals("Guru Ram Das Ji had the sarovar dug, and the city grew around it.", text(reader, R.id.tvstory));
    }

    @Test
    public void historyCardsGridAndCardReader() {
        SikhHistoryCardsActivity grid = open(SikhHistoryCardsActivity.class, new Intent());
        settle(() -> grid.progressDialog);
        AbsListView cells = grid.findViewById(R.id.lv);
        // Each grid cell is a bare TextView numbered from 1, so position 1 shows "2".
        assertEquals("2", ((TextView) cells.getAdapter().getView(1, null, cells)).getText());
        TestSupport.assertListInStep(cells, () -> grid.findViewById(R.id.next).performClick());
        settle(() -> grid.progressDialog);
        // The next page adds one card to the first page's 20.
        assertEquals(21, grid.cards.size());

        Intent intent = tapRow(grid, 0);
        assertReader(intent, ReadSikhHistoryCardsActivity.class, "301");
        ReadSikhHistoryCardsActivity reader = open(ReadSikhHistoryCardsActivity.class, intent);
        settle(() -> reader.progressDialog);
        RecyclerView cards = reader.findViewById(R.id.recycler_view);
        // The RecyclerView creates view holders only during layout, so without this
        // findViewHolderForAdapterPosition would return null.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 2000);
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Born at Talwandi in 1469", ((TextView) first.findViewById(R.id.tv_data)).getText());

        // A refresh leaves the shown cards alone until the UI thread takes the new ones.
        Object shown = reader.cards.get(0);
        TestSupport.joinThreadsOf(() -> shadowOf(reader).clickMenuItem(R.id.refresh));
        // Compared by identity right after the refresh's threads finish and before settle lets the
        // UI thread apply the reply.
        assertSame(shown, reader.cards.get(0));
        settle(() -> reader.progressDialog);
        // The new load yields the same two cards.
        assertEquals(2, cards.getAdapter().getItemCount());
    }

    @Test
    public void santMaskeenJiListReaderAndPicture() {
        SantMaskeenJiActivity list = open(SantMaskeenJiActivity.class, new Intent());
        pages(list, () -> list.progressDialog, "The mind and the Name");
        // The pic menu item opens a picture dialog that its cancel button closes.
        shadowOf(list).clickMenuItem(R.id.pic);
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        picture.findViewById(R.id.btcancel).performClick();
        assertFalse(picture.isShowing());

        Intent intent = tapRow(list, 0);
        assertReader(intent, ReadSantMaskeenJiActivity.class, "401");
        ReadSantMaskeenJiActivity reader = open(ReadSantMaskeenJiActivity.class, intent);
        settle(() -> reader.progressDialog);
        assertEquals("The mind is steadied by the Name, as a lamp is by a still wind.", text(reader, R.id.tvstory));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.iv).getVisibility());
    }

    @Test
    public void gurdwaraListAndDetailWithItsImage() {
        SikhGurdwarasActivity list = open(SikhGurdwarasActivity.class, new Intent());
        pages(list, () -> list.progressDialog, "Sri Harmandir Sahib, Amritsar");
        Intent intent = tapRow(list, 1);
        assertReader(intent, DetailSikhGurdwaraActivity.class, "502");
        DetailSikhGurdwaraActivity detail = open(DetailSikhGurdwaraActivity.class, intent);
        settle(() -> detail.progressDialog);
        assertEquals("Where the Khalsa was created in 1699.", text(detail, R.id.tvstory));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv).getVisibility());
        // A found post leaves the detail screen open, unlike the unknown post in
        // BlogErrorPathsTest.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void sikhismArticlesListAndReader() {
        SikhArticlesActivity list = open(SikhArticlesActivity.class, new Intent());
        pages(list, () -> list.progressDialog, "What is Sikhism");
        Intent intent = tapRow(list, 1);
        assertReader(intent, SikhArticleDetailsActivity.class, "602");
        SikhArticleDetailsActivity reader = open(SikhArticleDetailsActivity.class, intent);
        settle(() -> reader.progressDialog);
        assertEquals("Kesh, Kara, Kanga, Kachera and Kirpan.", text(reader, R.id.tvstory));
    }

    @Test
    public void motivationalStoriesListAndReader() {
        MotivationalStoryActivity list = open(MotivationalStoryActivity.class, new Intent());
        pages(list, () -> list.progressDialog, "The honest woodcutter");
        Intent intent = tapRow(list, 1);
        assertReader(intent, ReadMotivationalStoryActivity.class, "702");
        ReadMotivationalStoryActivity reader = open(ReadMotivationalStoryActivity.class, intent);
        settle(() -> reader.progressDialog);
        assertEquals("A sevadar cleaned shoes for years and never told anyone.", text(reader, R.id.tvstory));
        assertFalse(reader.isFinishing());
    }

    @Test
    public void wallpapersAreListedSharedAndSetAfterConfirming() {
        // Built step by step so the rows can be checked between create and resume.
        ActivityController<GoldenTempleWallpapersActivity> controller = Robolectric.buildActivity(GoldenTempleWallpapersActivity.class);
        // The list the rows show changes only when the UI thread takes the loaded page.
        TestSupport.joinThreadsOf(controller::create);
        GoldenTempleWallpapersActivity screen = controller.get();
        // No rows yet: the adapter count stays 0 even after create's threads are joined.
        assertEquals(0, screen.wallpaperAdapter.getItemCount());
        // The rest of the lifecycle, with no saved state, lets the UI thread take the four loaded
        // urls.
        controller.start().postCreate(null).resume().visible();
        settle(() -> screen.progressDialog);
        assertEquals(4, screen.wallpapers.size());
        assertEquals("http://app.example/img/wallpaper1.png", screen.wallpapers.get(0));
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Laid out at 480 by 800 so the first row's view holder exists.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.ivShare).performClick();
        // With no permission granted the first tap only requests permissions, write being the
        // second one requested, and starts no share.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After both are granted, the same tap starts the share directly.
        row.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Only the question is checked: this Android build's WallpaperManager cannot load here.
        row.findViewById(R.id.ivChangeWallpaper).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set this image as wallpaper?", shadowOf(confirm).getMessage().toString());
        // The confirm dialog's positive button reads Yes; it is not clicked.
        assertEquals("Yes", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
