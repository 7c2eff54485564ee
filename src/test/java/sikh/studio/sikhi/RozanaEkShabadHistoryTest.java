/*
 * Builds the Rozana Ek Shabad history screen with TestSupport's server running and checks both
 * halves of its load. First comes the fetch, which ends while create runs under joinThreadsOf.
 * Then comes the later step that fills the list and closes the loading dialog once the activity
 * runs. Finally the test reads the first of three rows and checks every extra of the player intent
 * that tapping it starts.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The last five daily shabads, from the backend's list, each played on a tap. */
@RunWith(RobolectricTestRunner.class)
public class RozanaEkShabadHistoryTest {

    @Test
    public void historyListsTheShabadsAndPlaysTheTappedOne() {
        TestSupport.startServer();
        ActivityController<RozanaEkShabadHistoryActivity> controller = Robolectric.buildActivity(RozanaEkShabadHistoryActivity.class);
        // Create runs inside joinThreadsOf, so the fetch it starts has ended before the empty
        // count below is read.
        TestSupport.joinThreadsOf(controller::create);
        // The fetch has ended, but only the UI thread puts its shabads into the shown list.
        assertEquals(0, controller.get().listView.getAdapter().getCount());
        // Driving the rest of the lifecycle lets the queued work run, which fills the list and
        // sends the broadcast.
        RozanaEkShabadHistoryActivity activity = controller.start().postCreate(null).resume().visible().get();
        // Only the "fetched" broadcast closes the loading dialog.
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());

        assertEquals(3, activity.listView.getAdapter().getCount());
        android.view.View row = activity.listView.getAdapter().getView(0, null, activity.listView);
        String name = ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
        assertFalse(name.isEmpty());
        // text2 shows the date, which the "desc" extra appends in parentheses after the name.
        assertEquals("2024-03-16", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        activity.listView.performItemClick(row, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped row is shabad 3, whose id also appears in the audio url. The intent is marked
        // live and asks to clear the activities above the player.
        assertEquals("http://app.example/audio/rozana_3.mp3", intent.getStringExtra("url"));
        assertEquals("rozana_ek_shabad", intent.getStringExtra("from"));
        assertEquals("Rozana Ek Shabad", intent.getStringExtra("title"));
        assertEquals(3, intent.getIntExtra("shabad_id", 0));
        assertEquals(name + " (2024-03-16)", intent.getStringExtra("desc"));
        assertTrue(intent.getBooleanExtra("is_live", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
