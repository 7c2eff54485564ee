/*
 * Applies a finished Sikh stories load on the UI thread. It appends the loaded stories, refreshes
 * the adapter, scrolls, then dismisses the progress dialog.
 */
package sikh.studio.sikhi;

class SikhStoriesUpdateRunnable implements Runnable {
    final SikhStoriesActivity.SikhStoriesLoadTask task;

    @Override
    public void run() {
        task.activity.stories.addAll(task.loaded);
        task.activity.adapter.notifyDataSetChanged();
        SikhStoriesActivity activity = task.activity;
        // A page of 1 scrolls toward the end of the grown list; any other value scrolls to the
        // top.
        if (activity.page == 1)
            activity.listView.smoothScrollToPosition(activity.stories.size());
        else
            activity.listView.smoothScrollToPosition(0);
        task.activity.progressDialog.dismiss();
    }

    SikhStoriesUpdateRunnable(SikhStoriesActivity.SikhStoriesLoadTask task) {
        this.task = task;
    }
}
