/*
 * UI-thread step for a gurdwara page with nothing usable: it still adds whatever task.loaded
 * holds, even nothing, before the toast.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

/**
 * The gurdwara page had nothing usable; the dialog closes and the screen stays open.
 */
class NoDataTask implements Runnable {
    final SikhGurdwarasActivity.GurdwaraLoadTask task;

    NoDataTask(SikhGurdwarasActivity.GurdwaraLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.gurdwaras.addAll(task.loaded);
        // The adapter is notified after the add, so the list redraws with any new rows.
        task.owner.adapter.notifyDataSetChanged();
        task.owner.progressDialog.dismiss();
        Toast.makeText(task.owner, "No data found !!", Toast.LENGTH_SHORT).show();
    }
}
