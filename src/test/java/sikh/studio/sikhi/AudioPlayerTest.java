/*
 * Tests the audio screens by building PlayerActivity or KirtanRadioActivity, relaying the service
 * intents they start into one PlayerService through pump, and checking screen texts, the
 * foreground notification and dialogs. Each stream url must be registered with media before the
 * service prepares it. Every click that talks to the service needs a pump before its effect can be
 * checked. The one service controller lives for a single test and is told to stop in tearDown.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.IOException;

/** The player screen and PlayerService: live kirtan, kirtan radio, Rozana Ek Shabad, errors. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Built lazily by pump on the first PlayerService intent and reused for the rest of the test;
     * stays null if the test never starts the service.
     */
    ServiceController<PlayerService> service;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Stops the stream, and with it the reader of its titles. */
    @After
    public void tearDown() {
        // Sends the stop action through the same controller, so the instance the test used is the
        // one that ends its stream.
        if (service != null) service.withIntent(new Intent(service.get(), PlayerService.class).setAction("stop")).startCommand(0, 1);
    }

    /** The host's media: Robolectric's MediaPlayer plays only what it is told about. */
    static void media(String url, int durationMs) {
        // The second MediaInfo argument is the preparation delay, 0 here so preparation completes
        // without waiting; the duration is in milliseconds, and 3600000 in these tests is one
        // hour.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Hands each PlayerService intent the app has started to one service, as the system does. */
    PlayerService pump() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop drains the queue and
        // stops at null; intents for other services are dropped, not delivered.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!intent.getComponent().getClassName().equals(PlayerService.class.getName())) continue;
            if (service == null) service = Robolectric.buildService(PlayerService.class).create();
            service.withIntent(intent).startCommand(0, 1);
        }
        TestSupport.waitFor(() -> true);
        // If no PlayerService intent has ever been pumped, service is still null and this throws
        // NullPointerException, so call pump only after the app has started the service.
        return service.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Notification foreground(PlayerService s) {
        return shadowOf(s).getLastForegroundNotification();
    }

    @Test
    public void liveKirtanFromHomePlaysPausesAndStops() {
        MainActivity home = HomeScreenTest.startHome();
        // Row 12 opens a dialog whose list offers the live channels; position 0 is Channel-1
        // (Normal Quality), and the PlayerActivity intent it starts carries the url to register.
        HomeScreenTest.tapRow(home, 12);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The url must be known to the media shadow before the service prepares it, which happens
        // only on the next pump.
        media(open.getStringExtra("url"), 3600000);

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        // The progress dialog stays up until pump has let the service handle the start intent.
        assertTrue(player.progressDialog.isShowing());
        PlayerService s = pump();
        assertFalse(player.progressDialog.isShowing());
        assertEquals("Channel-1 (Normal Quality)", text(player, R.id.tvTitle));
        assertEquals("Live from Sri Darbar Sahib", text(player, R.id.tvDesc));
        // The notification title is the station's name, not the channel title the screen shows,
        // and actions[0] is the toggle whose label follows the play state.
        assertEquals("Sri Harmandir Sahib - LIVE", foreground(s).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", foreground(s).actions[0].title.toString());
        // the stream's now-playing text, read beside the player
        TestSupport.waitFor(() -> "Asa Di Vaar".equals(text(player, R.id.tvMeta)));

        // button4 is the Play/Pause button; its label is checked only after the pump has delivered
        // the click to the service.
        player.findViewById(R.id.button4).performClick();
        pump();
        assertEquals("Play", text(player, R.id.button4));
        assertEquals("Play", foreground(s).actions[0].title.toString());

        // "Open Player" on the home screen finds the stream still in memory
        shadowOf(home).clearNextStartedActivities();
        // Sent by hand as the home screen's Open Player does; the service answers by starting
        // PlayerActivity with from naming how the stream was opened, here "live kirtan".
        Intent ask = new Intent(home, PlayerService.class).setAction("player_in_memory");
        home.startService(ask);
        pump();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("live kirtan", back.getStringExtra("from"));
        // opened without a url, the screen asks the service what is playing
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, back).setup().get();
        // The second screen's query also goes through the service, so it needs its own pump; it
        // shows Play because the stream was paused above.
        pump();
        assertEquals("Channel-1 (Normal Quality)", text(again, R.id.tvTitle));
        assertEquals("Play", text(again, R.id.button4));

        // Stop both closes the first screen and makes the service stop itself, which
        // isStoppedBySelf confirms.
        player.findViewById(R.id.btStop).performClick();
        pump();
        assertTrue(player.isFinishing());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void kirtanRadioChannelsAndTheLiveKirtanApp() {
        KirtanRadioActivity radio = Robolectric.buildActivity(KirtanRadioActivity.class).setup().get();
        ListView list = radio.findViewById(R.id.lvChannels);
        // Four channels: position 2 plays inside the app, while position 3 leads to installing a
        // separate app.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(radio).getNextStartedActivity();
        // Streams opened from this list carry "list" as from, plus a logo name, unlike the live
        // kirtan dialog.
        assertEquals("list", open.getStringExtra("from"));
        assertEquals("kirtan247.png", open.getStringExtra("logo"));
        media(open.getStringExtra("url"), 3600000);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        PlayerService s = pump();
        assertEquals("Online Kirtan Stream - 24/7", foreground(s).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gurbani Kirtan 24/7", text(player, R.id.tvTitle));
        TestSupport.waitFor(() -> "Shabad Kirtan".equals(text(player, R.id.tvMeta)));

        list.performItemClick(null, 3, 3);
        // Position 3 starts no player; it asks first, and only the positive button opens the store
        // page through ACTION_VIEW.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        Intent store = shadowOf(radio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=example.developer.livekirtan"), store.getData());

        radio.findViewById(R.id.btLiveKirtan).performClick();
        // The Live Kirtan button shows a custom dialog whose download button both dismisses it and
        // opens the same store link as the list row.
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.btDownload).performClick();
        assertFalse(ad.isShowing());
        assertEquals(store.getData(), shadowOf(radio).getNextStartedActivity().getData());
    }

    @Test
    public void rozanaEkShabadShowsTheDaysShabad() {
        MainActivity home = HomeScreenTest.startHome();
        // Row 10 starts PlayerActivity straight away, with no channel dialog in between.
        HomeScreenTest.tapRow(home, 10);
        Intent open = shadowOf(home).getNextStartedActivity();
        media(open.getStringExtra("url"), 3600000);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        pump();

        // the newest of the daily list is shabad 3
        TestSupport.waitFor(() -> player.lineAdapter.getCount() == 2);
        // Two adapter rows mean the shabad's lines have arrived; shabadLines holds one String
        // array per line, and element 0 of the first array is checked.
        assertEquals("gauVI - mhlw 5 - AMg 2 (SRI gurU gRMQ swihb jI)", text(player, R.id.tvInfo));
        assertEquals("pRB kI ikrpw qy suKu pwieAw", player.shabadLines.get(0)[0]);
        // the stream's title gives way to the fixed invitation
        TestSupport.waitFor(() -> text(player, R.id.tvMeta).startsWith("ਸਰਵਣ ਕਰੋ"));
    }

    @Test
    public void aPickedShabadLoadsThatShabadOrTellsOfTheNetwork() {
        // Opened without a url and with shabad_id 2; the test never pumps here, so the lines come
        // from the screen's own fetch.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("from", "rozana_ek_shabad").putExtra("title", "Rozana Ek Shabad").putExtra("shabad_id", 2);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        TestSupport.waitFor(() -> player.lineAdapter.getCount() == 2);
        assertEquals("hir ky gux gwvhu mn myry", player.shabadLines.get(0)[0]);

        // The same intent is reused with an id of 999999, for which the new screen's load fails
        // and it shows only the network toast.
        open.putExtra("shabad_id", 999999);
        Robolectric.buildActivity(PlayerActivity.class, open).setup();
        TestSupport.waitFor(() -> "Network Problem, Try Again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStreamThatFailsShowsOneErrorDialog() {
        String url = "http://sgpc.net:8000";
        // Preparing this data source throws the IOException, so the service gets a playback error
        // instead of a stream.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("refused"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", url).putExtra("title", "Channel-3 (Best Quality)").putExtra("desc", "").putExtra("from", "live kirtan");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        PlayerService s = pump();

        // The filter counts only the support AlertDialog class, which excludes the framework
        // ProgressDialog; a count of exactly one means the failure raised a single error dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(player.progressDialog.isShowing());
        assertTrue(shadowOf(s).isStoppedBySelf());
        // Only the positive button is pressed, and that alone finishes the screen.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        assertTrue(player.isFinishing());
    }

    @Test
    public void focusLossPausesAndANetworkChangeRestartsKeepingPause() {
        String url = "http://sgpc.net:8070/live32?type=.mp3";
        media(url, 3600000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", url).putExtra("title", "Channel-2 (Medium Quality)").putExtra("desc", "").putExtra("from", "live kirtan");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        PlayerService s = pump();

        // Called directly with a transient loss, which pauses playback and turns the button label
        // to Play.
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        TestSupport.waitFor(() -> true);
        assertEquals("Play", text(player, R.id.button4));
        // while another app holds the focus, Play/Pause is ignored
        player.findViewById(R.id.button4).performClick();
        pump();
        assertFalse(s.player.getPlayWhenReady());
        // Regaining focus resumes playback by itself, so the label goes back to Pause without a
        // click.
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        TestSupport.waitFor(() -> true);
        assertEquals("Pause", text(player, R.id.button4));

        player.findViewById(R.id.button4).performClick();
        pump();
        SimpleExoPlayer before = s.player;
        NetworkChangeReceiver.lastNetworkType = 2; // on mobile data until now
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi differs from the stored type 2, so the receiver sees a change of network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // onReceive is called directly instead of sending a broadcast; the restart it asks for
        // reaches the service on the next pump.
        new NetworkChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pump();
        // A different SimpleExoPlayer shows the stream was rebuilt, and playWhenReady false shows
        // the user's pause carried over.
        assertNotSame(before, s.player);
        assertFalse(s.player.getPlayWhenReady());
    }
}
