/*
 * Finishes a Sant Maskeen Ji load that found no data. It still appends whatever the task loaded,
 * refreshes the adapter, closes the progress dialog and shows a toast.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class SantMaskeenJiNoDataRunnable implements Runnable {
    final SantMaskeenJiActivity.SantMaskeenJiLoadTask task;

    @Override
    public void run() {
        task.activity.items.addAll(task.loaded);
        task.activity.adapter.notifyDataSetChanged();
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, "No data found !!", Toast.LENGTH_SHORT).show();
    }

    SantMaskeenJiNoDataRunnable(SantMaskeenJiActivity.SantMaskeenJiLoadTask task) {
        this.task = task;
    }
}
