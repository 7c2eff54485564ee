/*
 * Runs on the UI thread after a history-cards fetch fails: it shows a short connection-error
 * toast, dismisses the fetch task's progress dialog and then finishes that task's activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ConnectionErrorRunnable5 implements Runnable {
    final ReadSikhHistoryCardsActivity.HistoryCardsFetchTask task;

    ConnectionErrorRunnable5(ReadSikhHistoryCardsActivity.HistoryCardsFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        task.activity.progressDialog.dismiss();
        task.activity.finish();
    }
}
