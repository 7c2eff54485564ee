/*
 * Finishes a Sikh stories load that found no data. It still appends the loaded stories, refreshes
 * the adapter, closes the progress dialog and shows a toast.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class SikhStoriesNoDataRunnable implements Runnable {
    final SikhStoriesActivity.SikhStoriesLoadTask task;

    @Override
    public void run() {
        task.activity.stories.addAll(task.loaded);
        task.activity.adapter.notifyDataSetChanged();
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, "No data found !!", Toast.LENGTH_SHORT).show();
    }

    SikhStoriesNoDataRunnable(SikhStoriesActivity.SikhStoriesLoadTask task) {
        this.task = task;
    }
}
