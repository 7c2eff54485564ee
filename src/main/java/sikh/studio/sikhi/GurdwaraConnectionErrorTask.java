/*
 * Meant for the UI thread, since it shows a Toast and touches the progress dialog; it reaches the
 * gurdwara screen only through the load task's owner.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

/**
 * Fatal fetch error for the gurdwara list: tells the user and closes the screen.
 */
class GurdwaraConnectionErrorTask implements Runnable {
    final SikhGurdwarasActivity.GurdwaraLoadTask task;

    GurdwaraConnectionErrorTask(SikhGurdwarasActivity.GurdwaraLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.owner, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        // Dismissed before finish() so the dialog does not outlive the activity's window.
        task.owner.progressDialog.dismiss();
        task.owner.finish();
    }
}
