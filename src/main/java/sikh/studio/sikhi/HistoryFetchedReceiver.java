/*
 * Broadcast receiver bound to the history screen; it hides the screen's progress dialog when a
 * "history_ek_shabad_fetched" broadcast arrives and ignores other actions.
 */
package sikh.studio.sikhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistoryFetchedReceiver extends BroadcastReceiver {
    final RozanaEkShabadHistoryActivity activity;

    HistoryFetchedReceiver(RozanaEkShabadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared without a null check, so each broadcast sent here must carry an
        // action.
        if (intent.getAction().equals("history_ek_shabad_fetched")) {
            activity.progressDialog.dismiss();
        }
    }
}
