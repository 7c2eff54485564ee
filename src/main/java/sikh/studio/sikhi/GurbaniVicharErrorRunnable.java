/*
 * Runs on the UI thread when a Gurbani Vichar details load fails. It shows a connection toast,
 * dismisses the progress dialog and finishes the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class GurbaniVicharErrorRunnable implements Runnable {
    final GurbaniVicharDetailsActivity.GurbaniVicharDetailsLoadTask loader;

    GurbaniVicharErrorRunnable(GurbaniVicharDetailsActivity.GurbaniVicharDetailsLoadTask loadTask) {
        this.loader = loadTask;
    }

    @Override
    public void run() {
        Toast.makeText(loader.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        loader.activity.progressDialog.dismiss();
        loader.activity.finish();
    }
}
