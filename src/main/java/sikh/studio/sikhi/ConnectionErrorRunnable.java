/*
 * Runs on the UI thread after a motivational story load fails: it shows a short connection-problem
 * toast, closes the loader's progress dialog and finishes the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ConnectionErrorRunnable implements Runnable {
    final MotivationalStoryActivity.MotivationalStoryLoader owner;

    ConnectionErrorRunnable(MotivationalStoryActivity.MotivationalStoryLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        owner.activity.progressDialog.dismiss();
        owner.activity.finish();
    }
}
