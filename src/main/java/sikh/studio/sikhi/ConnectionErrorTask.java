/*
 * Acts on the activity held by a SikhHistoryCardsActivity.FetchCardsTask, whose progressDialog
 * must already exist when this runs.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

/**
 * Fatal fetch error for the history cards screen: tells the user and closes the screen.
 */
class ConnectionErrorTask implements Runnable {
    final SikhHistoryCardsActivity.FetchCardsTask holder;

    ConnectionErrorTask(SikhHistoryCardsActivity.FetchCardsTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Toast.makeText(holder.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        // Dismissed before finish so the dialog does not outlive its window.
        holder.activity.progressDialog.dismiss();
        holder.activity.finish();
    }
}
