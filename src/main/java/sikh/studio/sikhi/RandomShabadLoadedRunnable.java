/*
 * Puts fetched shabad lines on screen from the UI thread. It replaces the activity's list with
 * loader.loaded, refreshes the adapter and dismisses the progress dialog.
 */
package sikh.studio.sikhi;

class RandomShabadLoadedRunnable implements Runnable {
    final RandomShabadActivity.ShabadFetchTask loader;

    RandomShabadLoadedRunnable(RandomShabadActivity.ShabadFetchTask randomShabadLoaderTask) {
        this.loader = randomShabadLoaderTask;
    }

    @Override
    public void run() {
        loader.activity.shabadLines.clear();
        loader.activity.shabadLines.addAll(loader.loaded);
        loader.activity.adapter.notifyDataSetChanged();
        loader.activity.progressDialog.dismiss();
        // isFetching is cleared only after the new lines are in the adapter and the dialog is
        // gone.
        loader.activity.isFetching = false;
    }
}
