/*
 * The UI-thread failure path for a random shabad fetch. It dismisses the progress dialog, shows a
 * network toast and finishes the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class RandomShabadNetworkErrorRunnable implements Runnable {
    final RandomShabadActivity.ShabadFetchTask loader;

    RandomShabadNetworkErrorRunnable(RandomShabadActivity.ShabadFetchTask randomShabadLoaderTask) {
        this.loader = randomShabadLoaderTask;
    }

    @Override
    public void run() {
        loader.activity.progressDialog.dismiss();
        Toast.makeText(loader.activity, "Network Problem, Try Again", Toast.LENGTH_SHORT).show();
        loader.activity.finish();
    }
}
