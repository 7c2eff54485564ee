/*
 * Tests the Nitnem audio screen: a list of paths read from the database, marked as downloaded when
 * their file is already in the app's external files folder, and a tap that either asks to download
 * a path or plays its file. Services the app starts are not run by Robolectric on their own, so
 * pump hands each queued service intent to one kept instance of PlayerService or DownloaderService
 * and runs it. setUp deletes the database and any old files, so every test begins with nothing
 * downloaded. The download tests check the saved file, the progress notification with id
 * DownloadReceiver.NOTIFICATION_ID, and the rows' downloaded flags.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Nitnem audio: the list from db_path, the download, and playing a downloaded file. */
@RunWith(RobolectricTestRunner.class)
public class NitnemAudioTest {

    /**
     * Keyed by class name, so every intent for the same service reaches one instance whose fields,
     * such as downloading, persist between calls.
     */
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Deleting the database file makes the screen build its list again rather than reuse a
        // copy left by an earlier test.
        new File(HomeDialogsTest.DB).delete();
        File[] old = filesDir().listFiles();
        // listFiles returns null when the folder does not exist yet, hence the check.
        if (old != null) for (File f : old) f.delete();
    }

    static File filesDir() {
        // The app's files folder on external storage, where downloads are saved and looked for.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/sikh.studio.sikhi/files");
    }

    static NitnemAudioActivity open() {
        NitnemAudioActivity activity = Robolectric.buildActivity(NitnemAudioActivity.class).setup().get();
        // The list fills after the screen is set up, so tests wait until it has at least one row.
        TestSupport.waitFor(() -> activity.audioAdapter.getCount() > 0);
        return activity;
    }

    static void tap(NitnemAudioActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.lvPathList)).performItemClick(null, position, position);
        TestSupport.waitFor(() -> true);
    }

    /** Hands each service intent the app has started to its one service, as the system does. */
    void pump() {
        Intent intent;
        // Keeps going until the queue is empty, so intents started while a service handled an
        // earlier one are delivered in the same call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                // Any name other than PlayerService is given a DownloaderService.
                services.put(name, name.equals(PlayerService.class.getName())
                        ? Robolectric.buildService(PlayerService.class).create()
                        : Robolectric.buildService(DownloaderService.class).create());
            }
            // Start flags 0 and start id 1 for every intent; the service's own fields carry the
            // state from one intent to the next.
            services.get(name).withIntent(intent).startCommand(0, 1);
        }
        TestSupport.waitFor(() -> true);
    }

    DownloaderService downloader() {
        return (DownloaderService) services.get(DownloaderService.class.getName()).get();
    }

    static Notification progress() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when that notification is not showing, which the tests use to tell that
        // progress was taken away.
        return shadowOf(nm).getNotification(DownloadReceiver.NOTIFICATION_ID);
    }

    @Test
    public void listShowsThePathsAndMarksDownloadedOnes() throws Exception {
        filesDir().mkdirs();
        new FileOutputStream(new File(filesDir(), "japji_sahib.mp3")).close();
        NitnemAudioActivity activity = open();
        ListView list = activity.findViewById(R.id.lvPathList);
        // Fourteen paths: row 0 is a heading-like first entry and row 13 is Waheguru Simran.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("inqnym bwxIAwN", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvPathNameInPunjabi)).getText().toString());
        assertEquals("Waheguru Simran", ((TextView) list.getAdapter().getView(13, null, list).findViewById(R.id.tvPathNameInEnglish)).getText().toString());
        ImageView japji = list.getAdapter().getView(1, null, list).findViewById(R.id.ivDownload);
        ImageView jaap = list.getAdapter().getView(2, null, list).findViewById(R.id.ivDownload);
        // Row 1's file was created above, so it shows the play icon; row 2's file is missing, so
        // it shows the download icon.
        assertEquals(R.drawable.ic_play, shadowOf(japji.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_file_download, shadowOf(jaap.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadAsksThenFetchesRenamesAndMarksTheRow() {
        NitnemAudioActivity activity = open();
        tap(activity, 1);
        // The tap sends an intent to a service first, and the question dialog only appears once
        // pump has delivered it.
        pump();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        // Confirming queues the download intent, which this pump delivers to DownloaderService.
        pump();

        TestSupport.waitFor(() -> activity.audioItems.get(1).downloaded);
        File file = new File(filesDir(), "japji_sahib.mp3");
        // The server sends 2 × 16000 = 32000 bytes for this file, and all of them must be saved.
        assertEquals(2 * 16000, file.length());
        // Data is written to a name ending in _temp and renamed when done, so no temp file
        // remains.
        assertFalse(new File(filesDir(), "japji_sahib.mp3_temp").exists());
        // 100% takes the progress notification away and buzzes
        assertNull(progress());
        // The vibrator is shadowed, so the 200 ms buzz can be read back.
        assertEquals(200, ((ShadowVibrator) shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class))).getMilliseconds());

        // while one download runs, another tap only says so
        downloader().downloading = true;
        tap(activity, 2);
        pump();
        assertEquals("Already downloading. Please wait !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadTakesItsProgressAway() {
        NitnemAudioActivity activity = open();
        // A downloading broadcast with a percentage and a path name puts up the progress
        // notification by itself, with no download running.
        activity.sendBroadcast(new Intent("downloading").putExtra("percentage", 40).putExtra("path_name", "Jaap Sahib"));
        TestSupport.waitFor(() -> progress() != null);
        // The notification text is the path name, a bar, and the percentage.
        assertEquals("Jaap Sahib | 40%", progress().extras.getString(Notification.EXTRA_TEXT));

        // the file cannot be written
        new File(filesDir(), "jaap_sahib.mp3_temp").mkdirs();
        tap(activity, 2);
        pump();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        pump();
        // The failure must both remove the notification and clear the service's downloading flag,
        // or the next tap would only get the toast.
        TestSupport.waitFor(() -> progress() == null && !downloader().downloading);
        assertFalse(activity.audioItems.get(2).downloaded);

        // the server has no such file: its error page is not kept as the audio
        activity.audioItems.get(3).fileName = "missing.mp3";
        tap(activity, 3);
        pump();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        // The failed fetch runs on its own thread, which is joined here so the file checks below
        // see its end.
        TestSupport.joinThreadsOf(this::pump);
        TestSupport.waitFor(() -> true);
        // The error response must not be saved under the audio's name or mark the row downloaded.
        assertFalse(new File(filesDir(), "missing.mp3").exists());
        assertFalse(activity.audioItems.get(3).downloaded);
    }

    @Test
    public void aDownloadedFilePlaysWithTimesAndSeeking() throws Exception {
        filesDir().mkdirs();
        File simran = new File(filesDir(), "simran.mp3");
        new FileOutputStream(simran).close();
        NitnemAudioActivity activity = open();
        // Row 13's file exists, so the tap starts PlayerActivity with the local path as its url.
        tap(activity, 13);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(simran.getPath(), open.getStringExtra("url"));
        // Registers the file with a duration of 185500 ms for the player to read.
        AudioPlayerTest.media(simran.getPath(), 185500);

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        pump();
        assertEquals("Waheguru Simran", AudioPlayerTest.text(player, R.id.tvTitle));
        // A one-second tick lets the activity ask the service for times, and the pump after it
        // delivers that request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pump();
        // 185500 ms is 185 whole seconds, which is 3 minutes 5 seconds.
        assertEquals("3:05", AudioPlayerTest.text(player, R.id.tvTotalDuration));

        SeekBar bar = player.findViewById(R.id.seekBar);
        bar.setProgress(50);
        // The seek is sent only when the touch ends, so the listener is called by hand after
        // setProgress.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        pump();
        PlayerService service = (PlayerService) services.get(PlayerService.class.getName()).get();
        // 50 percent lands at 92000 ms, not 92750, the exact half of 185500.
        assertEquals(92000, service.player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pump();
        // After the next tick the bar still shows 50, so the position the service reports agrees
        // with the seek.
        assertEquals(50, bar.getProgress());
        assertNotNull(AudioPlayerTest.text(player, R.id.tvCurrentDuration));
    }
}
