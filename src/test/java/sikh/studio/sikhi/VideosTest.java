/*
 * Robolectric tests for the video screens, run against the stub server: the Sikh Videos playlists,
 * a playlist's paged video list, the Sri Harmandir Sahib list, and the hand-off to
 * YoutubePlayerActivity. Loads finish on background threads, so every check waits with
 * TestSupport.waitFor. Taps that start a refetch go first through assertListInStep, which checks
 * the list view before the main looper runs. A list or channel id of GONE checks that a failed
 * fetch still hides the progress bar.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sikh videos (playlists, a playlist's pages) and Sri Harmandir Sahib videos, played on YouTube. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Taps row 0 and checks that the started intent carries the expected video_id. It then builds
     * the player screen and waits for its player field to be set; at that point the static
     * YoutubePlayerActivity.videoId must hold the same id.
     */
    static void playFirst(ListView list, android.app.Activity activity, String videoId) {
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(videoId, play.getStringExtra("video_id"));
        YoutubePlayerActivity youtube = Robolectric.buildActivity(YoutubePlayerActivity.class, play).setup().get();
        TestSupport.waitFor(() -> youtube.player != null);
        assertEquals(videoId, YoutubePlayerActivity.videoId);
    }

    @Test
    public void sikhVideosPlaylistsOpenTheirVideos() {
        SikhVideosActivity playlists = Robolectric.buildActivity(SikhVideosActivity.class).setup().get();
        ListView list = playlists.findViewById(R.id.lvPlaylist);
        // The stub server's channel holds three playlists, and index 1 is Gurbani Kirtan.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, playlists.findViewById(R.id.pbsikhvideos).getVisibility());
        assertEquals("Gurbani Kirtan", title(list, 1));
        TestSupport.assertListInStep(list, () -> playlists.findViewById(R.id.fab1).performClick());
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3 && playlists.progressBar.getVisibility() == View.GONE);

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(playlists).getNextStartedActivity();
        assertEquals("GOLDEN_TEMPLE_PLAYLIST", open.getStringExtra("list_id"));
        VideosListActivity videos = Robolectric.buildActivity(VideosListActivity.class, open).setup().get();
        ListView items = videos.findViewById(R.id.lvVideos);
        // A page holds 50 videos and the next page holds only video 51, so this playlist has 51
        // entries and two pages.
        TestSupport.waitFor(() -> items.getAdapter().getCount() == 50);
        assertEquals("Darbar Sahib kirtan 1", title(items, 0));

        TestSupport.assertListInStep(items, () -> videos.findViewById(R.id.next).performClick());
        TestSupport.waitFor(() -> items.getAdapter().getCount() == 1);
        assertEquals("Darbar Sahib kirtan 51", title(items, 0));
        // Next on the last page fetches nothing and only shows a toast, so no wait is needed
        // before reading it.
        videos.findViewById(R.id.next).performClick();
        assertEquals("Already at last page", ShadowToast.getTextOfLatestToast());
        videos.findViewById(R.id.prev).performClick();
        TestSupport.waitFor(() -> items.getAdapter().getCount() == 50 && videos.progressBar.getVisibility() == View.GONE);
        playFirst(items, videos, "gt01");

        // A playlist or channel the server no longer has ends the spinner; the playlists say so.
        VideosListActivity gone = Robolectric.buildActivity(VideosListActivity.class, open.putExtra("list_id", "GONE")).setup().get();
        TestSupport.waitFor(() -> gone.progressBar.getVisibility() == View.GONE);
        String channel = GlobalApp.channelId;
        // channelId is static, so the finally restores it even when the wait times out, keeping
        // later tests on the real stub channel.
        GlobalApp.channelId = "GONE";
        try {
            playlists.findViewById(R.id.fab1).performClick();
            TestSupport.waitFor(() -> playlists.progressBar.getVisibility() == View.GONE);
        } finally {
            GlobalApp.channelId = channel;
        }
        // The toast comes from the playlists refetch that used the GONE channel.
        assertEquals("Server Problem, Try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goldenTempleVideosPageForwardAndBack() {
        GoldenTempleVideosListActivity activity = Robolectric.buildActivity(GoldenTempleVideosListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvVideos);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 50);
        activity.findViewById(R.id.prev).performClick();
        // On the first page, prev only shows a toast, so the toast can be read at once.
        assertEquals("Already at first page", ShadowToast.getTextOfLatestToast());

        TestSupport.assertListInStep(list, () -> activity.findViewById(R.id.next).performClick());
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Darbar Sahib kirtan 51", title(list, 0));
        activity.findViewById(R.id.prev).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 50 && activity.progressBar.getVisibility() == View.GONE);
        playFirst(list, activity, "gt01");
    }
}
