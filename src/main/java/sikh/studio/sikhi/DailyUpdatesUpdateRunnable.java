/*
 * Applies a finished load on the UI thread. It appends the task's items, refreshes the adapter,
 * scrolls, and closes the progress dialog last.
 */
package sikh.studio.sikhi;

class DailyUpdatesUpdateRunnable implements Runnable {
    final DailyUpdatesActivity.DailyUpdatesLoadTask task;

    @Override
    public void run() {
        task.activity.items.addAll(task.loaded);
        task.activity.adapter.notifyDataSetChanged();
        DailyUpdatesActivity activity = task.activity;
        // A page of 1 scrolls to the end of the grown list and any other value goes back to the
        // top. For example, 20 items scrolls toward position 20.
        if (activity.page == 1)
            activity.listView.smoothScrollToPosition(activity.items.size());
        else
            activity.listView.smoothScrollToPosition(0);
        task.activity.progressDialog.dismiss();
    }

    DailyUpdatesUpdateRunnable(DailyUpdatesActivity.DailyUpdatesLoadTask task) {
        this.task = task;
    }
}
