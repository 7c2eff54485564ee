/*
 * Applies a finished Gurbani Vichar load on the UI thread. It appends the loaded posts, refreshes
 * the adapter, scrolls, then closes the progress dialog.
 */
package sikh.studio.sikhi;

class GurbaniVicharUpdateRunnable implements Runnable {
    final GurbaniVicharActivity.GurbaniVicharLoadTask task;

    @Override
    public void run() {
        task.activity.posts.addAll(task.loaded);
        task.activity.adapter.notifyDataSetChanged();
        GurbaniVicharActivity activity = task.activity;
        // When pageDirection is 1, the list scrolls toward the end of the grown list; any other
        // value scrolls to the top.
        if (activity.pageDirection == 1)
            activity.listView.smoothScrollToPosition(activity.posts.size());
        else
            activity.listView.smoothScrollToPosition(0);
        task.activity.progressDialog.dismiss();
    }

    GurbaniVicharUpdateRunnable(GurbaniVicharActivity.GurbaniVicharLoadTask task) {
        this.task = task;
    }
}
