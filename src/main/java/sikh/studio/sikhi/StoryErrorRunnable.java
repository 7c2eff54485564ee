package sikh.studio.sikhi;

import android.widget.Toast;

/**
 * Posted after a failed story fetch. It tells the user, dismisses the progress dialog and closes
 * the story screen.
 */
class StoryErrorRunnable implements Runnable {
    final ReadSikhStoryActivity.StoryFetchTask outer;

    StoryErrorRunnable(ReadSikhStoryActivity.StoryFetchTask outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(outer.outer, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        outer.outer.progressDialog.dismiss();
        outer.outer.finish();
    }
}
