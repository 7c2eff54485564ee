/*
 * Failure path of FullShabadActivity's ShabadFetchTask, run on the UI thread.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

/**
 * Closes the loading dialog and the screen when the shabad could not be fetched.
 */
class ShowFetchErrorRunnable implements Runnable {
    final FullShabadActivity.ShabadFetchTask task;

    ShowFetchErrorRunnable(FullShabadActivity.ShabadFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, "Network Problem, Try Again", Toast.LENGTH_SHORT).show();
        // The screen ends right after the toast is shown. The toast stays visible over the screen
        // beneath.
        task.activity.finish();
    }
}
