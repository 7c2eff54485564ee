/*
 * Handles a failed Sikh stories load. It toasts a connection message, closes the progress dialog,
 * then finishes the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class SikhStoriesConnectionErrorRunnable implements Runnable {
    final SikhStoriesActivity.SikhStoriesLoadTask task;

    @Override
    public void run() {
        Toast.makeText(task.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        task.activity.progressDialog.dismiss();
        task.activity.finish();
    }

    SikhStoriesConnectionErrorRunnable(SikhStoriesActivity.SikhStoriesLoadTask task) {
        this.task = task;
    }
}
