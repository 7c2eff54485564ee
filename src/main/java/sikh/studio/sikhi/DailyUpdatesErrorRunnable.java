/*
 * Runs on the UI thread after a daily-updates load fails: shows a connection toast, dismisses the
 * progress dialog and closes the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class DailyUpdatesErrorRunnable implements Runnable {
    final DailyUpdatesActivity.DailyUpdatesLoadTask loader;

    DailyUpdatesErrorRunnable(DailyUpdatesActivity.DailyUpdatesLoadTask loadTask) {
        this.loader = loadTask;
    }

    @Override
    public void run() {
        Toast.makeText(loader.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        loader.activity.progressDialog.dismiss();
        loader.activity.finish();
    }
}
