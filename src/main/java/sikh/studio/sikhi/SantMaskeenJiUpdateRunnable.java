/*
 * Applies a finished Sant Maskeen Ji load on the UI thread. It appends the loaded items, refreshes
 * the adapter, scrolls, and dismisses the progress dialog last.
 */
package sikh.studio.sikhi;

class SantMaskeenJiUpdateRunnable implements Runnable {
    final SantMaskeenJiActivity.SantMaskeenJiLoadTask task;

    @Override
    public void run() {
        task.activity.items.addAll(task.loaded);
        task.activity.adapter.notifyDataSetChanged();
        SantMaskeenJiActivity activity = task.activity;
        // A pageIndex of 1 scrolls toward position items.size(), the end of the list; any other
        // value scrolls to the top.
        if (activity.pageIndex == 1)
            activity.listView.smoothScrollToPosition(activity.items.size());
        else
            activity.listView.smoothScrollToPosition(0);
        task.activity.progressDialog.dismiss();
    }

    SantMaskeenJiUpdateRunnable(SantMaskeenJiActivity.SantMaskeenJiLoadTask task) {
        this.task = task;
    }
}
