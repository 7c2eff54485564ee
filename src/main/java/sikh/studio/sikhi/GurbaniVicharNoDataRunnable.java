/*
 * Finishes a Gurbani Vichar load that found no data. It still appends the task's loaded posts,
 * refreshes the adapter, closes the progress dialog and shows a toast.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class GurbaniVicharNoDataRunnable implements Runnable {
    final GurbaniVicharActivity.GurbaniVicharLoadTask task;

    @Override
    public void run() {
        // This touches views, so it must run on the UI thread.
        task.activity.posts.addAll(task.loaded);
        task.activity.adapter.notifyDataSetChanged();
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, "No data found !!", Toast.LENGTH_SHORT).show();
    }

    GurbaniVicharNoDataRunnable(GurbaniVicharActivity.GurbaniVicharLoadTask task) {
        this.task = task;
    }
}
