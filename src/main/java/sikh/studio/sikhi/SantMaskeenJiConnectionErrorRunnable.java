/*
 * Handles a failed Sant Maskeen Ji load. It toasts a connection message, closes the progress
 * dialog, then finishes the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class SantMaskeenJiConnectionErrorRunnable implements Runnable {
    final SantMaskeenJiActivity.SantMaskeenJiLoadTask task;

    @Override
    public void run() {
        // This touches the UI, so it must run on the UI thread.
        Toast.makeText(task.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        task.activity.progressDialog.dismiss();
        task.activity.finish();
    }

    SantMaskeenJiConnectionErrorRunnable(SantMaskeenJiActivity.SantMaskeenJiLoadTask task) {
        this.task = task;
    }
}
