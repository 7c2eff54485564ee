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
        task.activity.listView.setAdapter(task.activity.adapter);
        task.activity.progressDialog.dismiss();
        task.activity.isFetching = false;
    }
}
