/*
 * Tests MainActivity and supplies static helpers that other test classes import. startHome builds
 * the screen and consumes the permission request every start makes. It then lays the window out at
 * a fixed phone size so the RecyclerView binds real rows. tapRow finds a row by menu id, not by
 * position, then scrolls and lays out again before clicking. Started intents come from
 * Robolectric's queue, and nextStarted takes one at a time. Each tap's intent must therefore be
 * read before the next tap, or the asserts would pick up an older one.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home screen: its list, search, drawer, notification switch and grid menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The storage permission request that every start makes.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(activity).getAction());
        layout(activity);
        return activity;
    }

    /** Measures and lays out the screen as a phone of 1080x1920 would. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Without a measure and layout pass the RecyclerView has no size and binds no rows, so
        // findViewHolderForAdapterPosition and getChildAt would find nothing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Taps the home row that carries the given menu id, scrolling to it first. */
    static void tapRow(MainActivity activity, int id) {
        RecyclerView rv = activity.findViewById(R.id.rv1);
        int position = 0;
        while (activity.menuEntries.get(position).getId() != id) position++;
        // Scrolling alone only records the position; the layout pass that follows binds and
        // attaches the row so it can be clicked.
        rv.scrollToPosition(position);
        layout(activity);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.waitFor(() -> true);
    }

    static String firstTitle(MainActivity activity) {
        layout(activity);
        RecyclerView rv = activity.findViewById(R.id.rv1);
        // Child 0 is the first visible row, which after a filter down to one entry is the match.
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tvTitleEnglish)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the offline test makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeRowsOpenTheirScreens() {
        MainActivity activity = startHome();
        // The full list has 36 rows; the search test expects this count back after clearing.
        assertEquals(36, ((RecyclerView) activity.findViewById(R.id.rv1)).getAdapter().getItemCount());

        tapRow(activity, 0);
        assertEquals(PathListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        tapRow(activity, 2);
        Intent granth = nextStarted(activity);
        assertEquals(ReadGurbaniActivity.class.getName(), granth.getComponent().getClassName());
        // The ' ' default makes a missing "ch" extra fail the assert.
        assertEquals('G', granth.getCharExtra("ch", ' '));

        tapRow(activity, 31);
        assertEquals(AboutAppActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void networkRowsOnlyToastWhenOffline() {
        MainActivity activity = startHome();
        offline();
        tapRow(activity, 4);
        // Offline, row 4 starts nothing and only toasts.
        assertNull(nextStarted(activity));
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersTheHomeList() {
        MainActivity activity = startHome();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search_channel).getActionView();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv1)).getAdapter();

        // An all-capitals query still finds "Punjabi Newspapers", so matching ignores case.
        search.setQuery("NEWSPAPER", false);
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("Punjabi Newspapers", firstTitle(activity));

        // Descriptions match as well as titles.
        search.setQuery("sikhnet", false);
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("Sikh News", firstTitle(activity));

        // Clearing the query brings back every row.
        search.setQuery("", false);
        TestSupport.waitFor(() -> adapter.getItemCount() == 36);
    }

    @Test
    public void drawerEntriesOpenTheirTargetsAndClose() {
        MainActivity activity = startHome();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);

        drawer.openDrawer(GravityCompat.START);
        // performIdentifierAction runs the item's handler just as a tap on it would.
        nav.getMenu().performIdentifierAction(R.id.nav_search_shabad, 0);
        assertEquals(SearchShabadActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The drawer closes with an animation, hence the wait instead of an immediate check.
        TestSupport.waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());

        nav.getMenu().performIdentifierAction(R.id.nav_sikh_rehat_maryada, 0);
        // btPun here sends sikhism_index 7; btEng on row 18's dialog sends 8.
        latestDialog().findViewById(R.id.btPun).performClick();
        assertEquals(7, nextStarted(activity).getIntExtra("sikhism_index", -1));
    }

    @Test
    public void notificationSwitchIsSavedAndStopsPushes() {
        MainActivity activity = startHome();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        Switch sw = (Switch) nav.getMenu().findItem(R.id.navigation_daily_notifications).getActionView();
        // Notifications start switched on.
        assertTrue(sw.isChecked());

        sw.setChecked(false);
        // Because the read defaults to true, a false result can only come from the switch having
        // written the pref.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("notification_on_off", true));

        // A push arriving after the switch is turned off posts no notification.
        PushNotificationTest.push("{\"title\":\"Hukamnama\",\"message\":\"Today\",\"image\":\"null\",\"section\":1}");
        assertTrue(PushNotificationTest.notifications().isEmpty());
    }

    @Test
    public void gridMenuActionsMatchTheirLabels() {
        MainActivity activity = startHome();
        shadowOf(activity).clickMenuItem(R.id.custom_menu);
        GridView grid = latestDialog().findViewById(R.id.gv1);
        List<String> labels = new ArrayList<>();
        // Labels come from freshly built grid views, so index i matches the item position that
        // performItemClick uses.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvName)).getText().toString());
        assertEquals(12, labels.size());

        assertEquals("Rate Us", labels.get(4));
        grid.performItemClick(null, 4, 4);
        // Rate Us opens the app's store page by its market URI.
        assertEquals("market://details?id=sikh.studio.sikhi", nextStarted(activity).getDataString());

        assertEquals("About App", labels.get(6));
        // The menu is reopened before each choice; the Share App case shows that choosing an item
        // dismisses it.
        shadowOf(activity).clickMenuItem(R.id.custom_menu);
        ((GridView) latestDialog().findViewById(R.id.gv1)).performItemClick(null, 6, 6);
        assertEquals(AboutAppActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        assertEquals("Share App", labels.get(7));
        shadowOf(activity).clickMenuItem(R.id.custom_menu);
        Dialog menu = latestDialog();
        ((GridView) menu.findViewById(R.id.gv1)).performItemClick(null, 7, 7);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
        assertFalse(menu.isShowing());
    }

    @Test
    public void openPlayerAsksTheServiceAndToastsWithoutAPlayer() {
        MainActivity activity = startHome();
        shadowOf(activity).clickMenuItem(R.id.custom_menu);
        ((GridView) latestDialog().findViewById(R.id.gv1)).performItemClick(null, 3, 3);
        // Open Player does not start an activity. It sends the "player_in_memory" action to the
        // service.
        Intent ask = shadowOf(activity).getNextStartedService();
        assertEquals("player_in_memory", ask.getAction());

        // Running that command with no player started makes the service toast "Start player
        // first".
        Robolectric.buildService(PlayerService.class, ask).create().startCommand(0, 1);
        TestSupport.waitFor(() -> "Start player first".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveKirtanAndRozanaRadioOpenThePlayer() {
        MainActivity activity = startHome();
        tapRow(activity, 12);
        Dialog picker = latestDialog();
        ListView channels = picker.findViewById(R.id.lv);
        // Three channels are offered. Position 1 starts PlayerActivity with its stream URL, the
        // "live kirtan" source, and closes the picker.
        assertEquals(3, channels.getAdapter().getCount());
        channels.performItemClick(null, 1, 1);
        Intent live = nextStarted(activity);
        assertEquals(PlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("http://sgpc.net:8070/live32?type=.mp3", live.getStringExtra("url"));
        assertEquals("live kirtan", live.getStringExtra("from"));
        assertFalse(picker.isShowing());

        // Row 10 skips the picker and starts the player with its own source and logo file.
        tapRow(activity, 10);
        Intent rozana = nextStarted(activity);
        assertEquals("rozana_ek_shabad", rozana.getStringExtra("from"));
        assertEquals("rozanaekshabadradio.png", rozana.getStringExtra("logo"));
    }

    @Test
    public void optionDialogsOpenTheChosenSource() {
        MainActivity activity = startHome();
        // Rows 25, 22 and 18 open two-choice dialogs. The button pressed decides which screen
        // starts and which extras it gets.
        tapRow(activity, 25);
        latestDialog().findViewById(R.id.btPun).performClick();
        assertEquals(SikhHistoryCardsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        tapRow(activity, 22);
        latestDialog().findViewById(R.id.bt2).performClick();
        Intent news = nextStarted(activity);
        assertEquals(SikhSiyasatNewsActivity.class.getName(), news.getComponent().getClassName());
        // bt2 on the news dialog sends index 1.
        assertEquals(1, news.getIntExtra("index", -1));

        tapRow(activity, 18);
        latestDialog().findViewById(R.id.btEng).performClick();
        assertEquals(8, nextStarted(activity).getIntExtra("sikhism_index", -1));
    }

    @Test
    public void contactPrivacyAndWebsiteActionsOpenTheirTargets() {
        MainActivity activity = startHome();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_email, 0);
        Intent mail = nextStarted(activity);
        // The feedback action uses ACTION_SENDTO with a mailto URI.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());

        tapRow(activity, 34);
        Intent privacy = nextStarted(activity);
        // Row 34 shows the privacy page inside SikhNewsDetailsActivity, passing it as the "link"
        // extra.
        assertEquals(SikhNewsDetailsActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://app.example/privacy.html", privacy.getStringExtra("link"));

        shadowOf(activity).clickMenuItem(R.id.custom_menu);
        ((GridView) latestDialog().findViewById(R.id.gv1)).performItemClick(null, 11, 11);
        assertEquals("http://app.example/", nextStarted(activity).getDataString());
    }

    @Test
    public void nearbyGurdwarasAsksGoogleMaps() {
        MainActivity activity = startHome();
        tapRow(activity, 20);
        Intent maps = nextStarted(activity);
        assertEquals("geo:0,0?q=gurudwaras", maps.getDataString());
        // Setting the package limits the geo query to the Google Maps app.
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }

}
