/*
 * Runs when fetching daily updates fails. It shows a connection toast, closes the progress dialog
 * and finishes the activity, so the user returns to the previous screen.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ReadDailyUpdatesErrorTask implements Runnable
{
    ReadDailyUpdatesActivity.ReadDailyUpdatesFetcher readDailyUpdatesFetcher;

    ReadDailyUpdatesErrorTask(ReadDailyUpdatesActivity.ReadDailyUpdatesFetcher readDailyUpdatesFetcher)
    {
        this.readDailyUpdatesFetcher = readDailyUpdatesFetcher;
    }

    @Override
    public void run()
    {
        Toast.makeText(readDailyUpdatesFetcher.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        readDailyUpdatesFetcher.activity.progressDialog.dismiss();
        readDailyUpdatesFetcher.activity.finish();
    }

}
