/*
 * Handles a failed load. It toasts a connection message, closes the progress dialog and finishes
 * the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class GurbaniVicharConnectionErrorRunnable implements Runnable {
    final GurbaniVicharActivity.GurbaniVicharLoadTask task;

    @Override
    public void run() {
        // The toast uses the activity as its context and is shown before the finish call.
        Toast.makeText(task.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        task.activity.progressDialog.dismiss();
        task.activity.finish();
    }

    GurbaniVicharConnectionErrorRunnable(GurbaniVicharActivity.GurbaniVicharLoadTask task) {
        this.task = task;
    }
}
