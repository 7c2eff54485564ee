/*
 * The UI-thread failure path for the gurdwara detail loader. It shows a "Connection problem"
 * toast, dismisses the progress dialog and finishes the activity, so no empty detail screen
 * remains.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class DetailGurdwaraErrorRunnable implements Runnable {
    final DetailSikhGurdwaraActivity.DetailGurdwaraLoaderTask loader;

    DetailGurdwaraErrorRunnable(DetailSikhGurdwaraActivity.DetailGurdwaraLoaderTask detailGurdwaraLoaderTask) {
        this.loader = detailGurdwaraLoaderTask;
    }

    @Override
    public void run() {
        Toast.makeText(loader.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        loader.activity.progressDialog.dismiss();
        loader.activity.finish();
    }
}
