/*
 * Covers search by first letters, the full shabad screen, favourites and the random shabad screen.
 * Before each test the database is copied, TestSupport's server is started and one app that
 * accepts shared text is registered. type presses keyboard grid keys by finding each character in
 * SearchShabadActivity.keyboardLetters. sharedText picks that one app from the share picker and
 * returns the text handed to it. Screens that fetch are polled with TestSupport.waitFor until
 * their progress dialog closes or their lines are ready. Failure cases change GlobalApp's static
 * urls and restore the saved values in finally blocks, so later tests see the values they started
 * with.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search shabad (letter grid, results, help, favourites), the full shabad screen, random shabad. */
@RunWith(RobolectricTestRunner.class)
public class ShabadSearchTest {

    @Before
    public void setUp() throws Exception {
        PathReadingTest.installDatabase();
        TestSupport.startServer();
        addShareApp();
    }

    /** One app that takes shared text, so the app's own share pickers have an entry. */
    static void addShareApp() {
        // A ResolveInfo with a label plus package and activity names is enough for the picker to
        // list the app and for the sent intent to name its package.
        ResolveInfo app = new ResolveInfo();
        app.nonLocalizedLabel = "Messenger";
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.messenger";
        app.activityInfo.name = "com.example.messenger.Send";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.example.messenger";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
    }

    private static void type(SearchShabadActivity search, String letters) {
        for (char c : letters.toCharArray()) {
            // Each character must be one of keyboardLetters, because otherwise indexOf returns -1
            // and position -1 is clicked.
            int key = Arrays.asList(SearchShabadActivity.keyboardLetters).indexOf("" + c);
            search.keyboardGrid.performItemClick(null, key, key);
        }
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks the only app of the share picker and returns the text it receives. */
    static String sharedText(Activity activity) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the only app registered in setUp, and the activity it starts carries that
        // app's package and the shared text.
        shadowOf(picker).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.messenger", sent.getPackage());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static FullShabadActivity openFullShabad(Intent intent) {
        FullShabadActivity shabad = Robolectric.buildActivity(FullShabadActivity.class, intent).setup().get();
        // Waits until an adapter is set and isFetching is false, so the lines read next are the
        // complete result.
        TestSupport.waitFor(() -> shabad.listView.getAdapter() != null && !shabad.isFetching);
        return shabad;
    }

    @Test
    public void searchByFirstLettersOpensTheShabad() {
        SearchShabadActivity search = Robolectric.buildActivity(SearchShabadActivity.class).setup().get();
        type(search, "snsma");
        // Typing five letters and pressing back once deletes the last one, leaving "snsm".
        search.backButton.performClick();
        assertEquals("snsm", search.searchBox.getText().toString());
        TestSupport.assertListInStep(search.searchList, () -> search.searchButton.performClick());
        TestSupport.waitFor(() -> !search.progressDialog.isShowing());

        assertEquals(1, search.searchList.getAdapter().getCount());
        View result = row(search.searchList, 0);
        assertEquals("AMg - 1", text(result, R.id.tvAng));
        assertEquals("swcw nwmu sdw mn iDAwie", text(result, R.id.tvShabad));
        assertEquals("mhlw 1 - SRI gurU gRMQ swihb jI", text(result, R.id.tvWriter));
        // Once results arrive, the search input area is hidden.
        assertEquals(View.GONE, search.searchLayout.getVisibility());

        search.searchList.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(FullShabadActivity.class.getName(), intent.getComponent().getClassName());
        // The shabad id travels as a string extra, not an int.
        assertEquals("1", intent.getStringExtra("shabadid"));
        FullShabadActivity shabad = openFullShabad(intent);
        assertEquals(2, shabad.shabadLines.size());
        assertEquals("isrIrwgu - mhlw 1 - AMg 1 (SRI gurU gRMQ swihb jI)", shabad.infoText.getText().toString());

        shadowOf(search).clickMenuItem(R.id.help);
        assertEquals("jmTAq", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv44));
    }

    @Test
    public void searchWithoutMatchesOrInputSaysSo() {
        SearchShabadActivity search = Robolectric.buildActivity(SearchShabadActivity.class).setup().get();
        // An empty box only raises a toast. Letters with no match raise "No Result Found" and
        // leave the input area visible.
        search.searchButton.performClick();
        assertEquals("Enter search text first", ShadowToast.getTextOfLatestToast());
        type(search, "VVV");
        search.searchButton.performClick();
        TestSupport.waitFor(() -> !search.progressDialog.isShowing());
        assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.searchLayout.getVisibility());

        // The whole text reaches the server, space and all.
        search.searchBox.setText("snsm a");
        search.searchButton.performClick();
        TestSupport.waitFor(() -> !search.progressDialog.isShowing());
        // The spaced text gives an empty result list.
        assertEquals(0, search.searchList.getAdapter().getCount());

        // The stand-in's port 8000 serves streams only, so the search is answered 404.
        String api = GlobalApp.secondaryBaseUrl;
        // The saved url is put back in finally, so a failed wait cannot leave the changed url for
        // other tests.
        GlobalApp.secondaryBaseUrl = "http://api.gurbani.example:8000";
        try {
            search.searchButton.performClick();
            TestSupport.waitFor(() -> !search.progressDialog.isShowing());
            assertEquals("Server is down. Please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            GlobalApp.secondaryBaseUrl = api;
        }
    }

    @Test
    public void favouritesAreAddedOnceOpenedAndRemoved() {
        // pageno 2 is stored with the favourite and handed back when the favourite is opened from
        // the list.
        Intent intent = new Intent().putExtra("shabadid", "3").putExtra("shabad", "pRB kI ikrpw qy suKu pwieAw").putExtra("pageno", 2);
        FullShabadActivity shabad = openFullShabad(intent);
        shadowOf(shabad).clickMenuItem(R.id.fav);
        assertEquals("Added successfully in favourite list", ShadowToast.getTextOfLatestToast());
        // Adding the same shabad twice is refused with a toast, so each shabad is kept once.
        shadowOf(shabad).clickMenuItem(R.id.fav);
        assertEquals("Already in favourite list", ShadowToast.getTextOfLatestToast());

        // The list is read from a separate SearchShabadActivity, so favourites are stored outside
        // the screen that added them.
        SearchShabadActivity search = Robolectric.buildActivity(SearchShabadActivity.class).setup().get();
        shadowOf(search).clickMenuItem(R.id.favlist);
        ListView favourites = ShadowDialog.getLatestDialog().findViewById(R.id.lvfav);
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("pRB kI ikrpw qy suKu pwieAw", text(row(favourites, 0), R.id.tvShabad));
        favourites.performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("3", opened.getStringExtra("shabadid"));
        assertEquals(2, opened.getIntExtra("pageno", 0));

        shadowOf(search).clickMenuItem(R.id.favlist);
        favourites = ShadowDialog.getLatestDialog().findViewById(R.id.lvfav);
        // The row's own button removes the entry, and opening the list again with nothing left
        // only raises a toast.
        row(favourites, 0).findViewById(R.id.ibt_fav).performClick();
        assertEquals("Favourite Removed", ShadowToast.getTextOfLatestToast());
        shadowOf(search).clickMenuItem(R.id.favlist);
        assertEquals("Favourite list is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullShabadSwitchesRefreshAndShare() {
        Intent intent = new Intent().putExtra("shabadid", "2").putExtra("shabad", "hir ky gux gwvhu mn myry");
        FullShabadActivity shabad = openFullShabad(intent);
        View first = row(shabad.listView, 0);
        // The first row, the searched line, gets the searchedShabad background; by default the
        // Punjabi view is shown and the English view is hidden.
        assertEquals(shabad.getResources().getColor(R.color.searchedShabad), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvPunjabi).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tvEnglish).getVisibility());

        shadowOf(shabad).clickMenuItem(R.id.translation);
        Dialog options = ShadowDialog.getLatestDialog();
        ((Switch) options.findViewById(R.id.switch5)).performClick();
        ((Switch) options.findViewById(R.id.switch1)).performClick();
        // Clicking switch5 and switch1 toggles them. Confirming then stores flag5 true and flag1
        // false, and the rows switch from Punjabi to English.
        options.findViewById(R.id.btOK).performClick();
        first = row(shabad.listView, 0);
        assertEquals("O my mind, sing the Praises of the Lord.", text(first, R.id.tvEnglish));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvEnglish).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tvPunjabi).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(shabad).getBoolean("flag5", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(shabad).getBoolean("flag1", true));

        // Refresh reloads the same shabad, still with two lines.
        shadowOf(shabad).clickMenuItem(R.id.refresh);
        TestSupport.waitFor(() -> !shabad.progressDialog.isShowing());
        assertEquals(2, shabad.shabadLines.size());

        shadowOf(shabad).clickMenuItem(R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        ((RadioButton) share.findViewById(R.id.rbpara)).setChecked(true);
        // The paragraph option shares a header with raag, writer, source and ang, a separator,
        // then the Gurmukhi text in Unicode followed by the English translation.
        share.findViewById(R.id.btok).performClick();
        String text = sharedText(shabad);
        assertTrue(text, text.startsWith("ਸਿਰੀਰਾਗੁ - ਮਹਲਾ ੧\nਸ੍ਰੀ ਗੁਰੂ ਗ੍ਰੰਥ ਸਾਹਿਬ ਜੀ, ਅੰਗ-1\n---\n"
                + "ਹਰਿ ਕੇ ਗੁਣ ਗਾਵਹੁ ਮਨ ਮੇਰੇ ਸੰਤੋਖੁ ਪਾਇ ਸੁਖੁ ਸਹਜਿ ਸਮਾਇ \n\n"
                + "O my mind, sing the Praises of the Lord. Finding contentment"));

        // A new screen starts from the saved switches.
        FullShabadActivity again = openFullShabad(intent);
        assertTrue(again.showEnglish);
        assertFalse(again.showPunjabi);

        // An id the server doesn't answer closes the screen with the network message.
        FullShabadActivity unknown = Robolectric.buildActivity(FullShabadActivity.class, new Intent(intent).putExtra("shabadid", "12813")).setup().get();
        TestSupport.waitFor(unknown::isFinishing);
        assertEquals("Network Problem, Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomShabadLoadsRefreshesAndShares() {
        RandomShabadActivity random = Robolectric.buildActivity(RandomShabadActivity.class).setup().get();
        TestSupport.waitFor(() -> !random.progressDialog.isShowing());
        // A random id falls between 1 and 12812, and the info line carries the ang of the first
        // line.
        assertTrue("id " + random.shabadId, random.shabadId >= 1 && random.shabadId <= 12812);
        assertFalse("first " + random.shabadId + " " + ShadowToast.getTextOfLatestToast(), random.shabadLines.isEmpty());
        String info = random.infoView.getText().toString();
        assertTrue(info, info.contains(" - AMg " + random.shabadLines.get(0).pageNumber + " ("));

        // The next shabad has another number of lines.
        random.minShabadId = random.maxShabadId = random.shabadLines.size() == 1 ? 1 : 5;
        TestSupport.assertListInStep(random.linesView, () -> shadowOf(random).clickMenuItem(R.id.refresh));
        TestSupport.waitFor(() -> !random.progressDialog.isShowing());
        assertFalse("refresh " + random.shabadId + " " + ShadowToast.getTextOfLatestToast(), random.shabadLines.isEmpty());

        shadowOf(random).clickMenuItem(R.id.share);
        ShadowDialog.getLatestDialog().findViewById(R.id.btok).performClick();
        String text = sharedText(random);
        RandomShabadActivity.RandomShabadVerse line = random.shabadLines.get(0);
        // The expected text is rebuilt from the activity's own fields: raag and writer, then ang
        // and source, a separator, then the first line's Gurmukhi and English.
        assertTrue(text, text.startsWith(random.raagUnicode + " - " + line.writerUnicode + "\nਅੰਗ " + line.pageNumber
                + " (" + random.sourceUnicode + ")\n---\n" + line.gurmukhiUnicode + "\n\n" + line.english + "\n\n"));
    }

    @Test
    public void randomShabadClosesWhenTheServerFails() {
        String api = GlobalApp.apiBaseUrl;
        // The first load is sent to a local port that the test expects to get no answer from, so
        // it fails and the activity finishes with the network toast.
        GlobalApp.apiBaseUrl = "http://127.0.0.1:9";
        try {
            RandomShabadActivity random = Robolectric.buildActivity(RandomShabadActivity.class).setup().get();
            TestSupport.waitFor(random::isFinishing);
            assertEquals("Network Problem, Try Again", ShadowToast.getTextOfLatestToast());
        } finally {
            GlobalApp.apiBaseUrl = api;
        }

        // So does a shabad id the server doesn't answer.
        RandomShabadActivity random = Robolectric.buildActivity(RandomShabadActivity.class).setup().get();
        TestSupport.waitFor(() -> !random.progressDialog.isShowing());
        // 12813 lies one past the range the random pick uses, and the server does not answer it.
        random.minShabadId = random.maxShabadId = 12813;
        // Clears earlier toasts so that the assertion reads only the toast raised by this refresh.
        ShadowToast.reset();
        shadowOf(random).clickMenuItem(R.id.refresh);
        TestSupport.waitFor(random::isFinishing);
        assertEquals("Network Problem, Try Again", ShadowToast.getTextOfLatestToast());
    }
}
