/*
 * Success path of ShabadFetchTask, run on the UI thread, that moves task.loaded into the activity.
 */
package sikh.studio.sikhi;

/**
 * Lists the fetched lines and closes the loading dialog.
 */
class ShowShabadListRunnable implements Runnable {
    final FullShabadActivity.ShabadFetchTask task;

    ShowShabadListRunnable(FullShabadActivity.ShabadFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A refresh refills the list, so the lines of the last fetch go first.
        task.activity.shabadLines.clear();
        task.activity.shabadLines.addAll(task.loaded);
        task.activity.listView.setAdapter(task.activity.adapter);
        task.activity.progressDialog.dismiss();
        // Reset last, so isFetching stays true until the lines are in place.
        task.activity.isFetching = false;
    }
}
