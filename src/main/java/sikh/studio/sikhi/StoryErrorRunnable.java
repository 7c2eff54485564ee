/*
 * Reports a connection problem with a short toast, dismisses the story activity's progress dialog,
 * then finishes that activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class StoryErrorRunnable implements Runnable {
    final ReadSikhStoryActivity.StoryFetchTask task;

    StoryErrorRunnable(ReadSikhStoryActivity.StoryFetchTask task){
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        task.activity.progressDialog.dismiss();
        task.activity.finish();
    }
}
