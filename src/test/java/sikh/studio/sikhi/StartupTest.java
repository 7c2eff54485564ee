/*
 * Robolectric tests for app start: the splash handing over to MainActivity, the bundled database
 * being copied again only when the stored version differs, the storage-permission request, a
 * pushed update notice, the rate prompt's launch counting, and the About and Other Apps screens.
 * Before each test, setUp starts the stub server through TestSupport and deletes the database
 * file, so every start begins with no installed database. Steps that finish on another thread or
 * through posted work are checked with TestSupport.waitFor, which also runs the main looper.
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

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The splash, what MainActivity does when it starts, and the About and Other Apps screens. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    static final String DB = HomeDialogsTest.DB;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The result of delete is ignored, so a file that is already gone is fine.
        new File(DB).delete();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Reads android.R.id.message, the message view that both the framework and the support
     * AlertDialog layouts use, so one helper serves both kinds of dialog.
     */
    static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void splashHandsOverToTheHomeScreen() {
        FirstScreen splash = Robolectric.buildActivity(FirstScreen.class).setup().get();
        assertEquals("is~KI", ((TextView) splash.findViewById(R.id.tvPunjabi)).getText().toString());
        // The splash's thread starts the home screen, then finishes the splash.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void databaseIsInstalledAndRefreshedWhenTheVersionChanges() throws IOException {
        startHome();
        assertEquals(0, HomeDialogsTest.favCount());

        // Same version: the file on disk is left alone.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("version", "1.0").commit();
        // A 3-byte file stands in for the database; its unchanged length after the next start
        // shows the copy was skipped.
        try (FileOutputStream out = new FileOutputStream(DB)) {
            out.write("old".getBytes());
        }
        startHome();
        assertEquals(3, new File(DB).length());

        // A new app version copies the bundled database again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("version", "0.9").commit();
        startHome();
        assertEquals(0, HomeDialogsTest.favCount());
        assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("version", ""));
    }

    @Test
    public void deniedStoragePermissionEndsTheApp() {
        MainActivity activity = startHome();
        // The denial below is sent back with this same code 234.
        assertEquals(234, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Only the second of the two permissions is denied, and that single denial is enough to
        // bring up the dialog.
        activity.onRequestPermissionsResult(234, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(dialog).startsWith("All Permissions are required."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity may finish only after posted work runs, hence waitFor rather than an
        // immediate assert.
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void pushedUpdateNoticeIsShownOnceAtTheNextStart() {
        // The push is first kept in the mp preferences. The next start shows it and removes the
        // title, so the notice appears only once.
        PushNotificationTest.push("{\"title\":\"NEW_VERSION\",\"message\":\"Version 2 is out.\",\"image\":\"null\",\"section\":17}");
        assertEquals("NEW_VERSION", prefs("mp").getString("title", null));

        MainActivity activity = startHome();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) latestDialog();
        // The shown text is the pushed message followed by " Press YES to update now.".
        assertEquals("Version 2 is out. Press YES to update now.", message(dialog));
        assertNull(prefs("mp").getString("title", null));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With a condition that is already true, waitFor skips its loop and idles the main looper
        // once, so work posted by the click runs before nextStarted is read.
        TestSupport.waitFor(() -> true);
        assertEquals(GlobalApp.playStoreUrl, nextStarted(activity).getDataString());
    }

    @Test
    public void ratePromptShowsFromTheTenthLaunchUntilDeclined() {
        // Starting from 8, the first start below must show no prompt and the second must show it,
        // which matches the tenth launch if each start adds one.
        prefs("rate_app").edit().putLong("launch_count", 8).commit();
        startHome();
        // An instanceof test also passes when latestDialog gives null or a dialog of another kind.
        assertFalse(latestDialog() instanceof android.support.v7.app.AlertDialog);

        startHome();
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) latestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> !prompt.isShowing());
        // Declining stores dontshowagain, which the third start then honours.
        assertTrue(prefs("rate_app").getBoolean("dontshowagain", false));

        startHome();
        // The same instance as before means the third start opened no new dialog.
        assertTrue(latestDialog() == prompt);
    }

    @Test
    public void aboutShowsTheVersionAndTheBundledPage() throws IOException {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("Sikhism 1.0", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        WebView page = about.findViewById(R.id.wvAboutApp);
        assertEquals("file:///android_asset/about_app/about_app.html", shadowOf(page).getLastLoadedUrl());
        // read returns -1 on an empty file, so a result above 0 shows the page has content and its
        // first byte is not zero.
        assertTrue(about.getAssets().open("about_app/about_app.html").read() > 0);
    }

    @Test
    public void otherAppsListsTheAppsAndOpensTheStoreOnATap() {
        MainActivity home = startHome();
        HomeScreenTest.tapRow(home, 32);
        OtherAppsActivity apps = Robolectric.buildActivity(OtherAppsActivity.class, nextStarted(home)).setup().get();
        ListView list = apps.findViewById(R.id.lv);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Sukhmani Sahib", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString());
        // For rows 1 and 4, each tap must start a VIEW intent whose q query parameter equals that
        // row's title.
        for (int row : new int[] {1, 4}) {
            list.performItemClick(null, row, row);
            Intent store = nextStarted(apps);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(apps.apps.get(row).title, store.getData().getQueryParameter("q"));
        }
        apps.onBackPressed();
        assertTrue(apps.isFinishing());
    }
}
