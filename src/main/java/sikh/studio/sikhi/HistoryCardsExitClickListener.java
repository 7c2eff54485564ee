/*
 * Attached to the loading dialog of the history cards screen; activity.progressDialog must point
 * at that same dialog when the button is pressed.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

/**
 * Cancel on the cards progress dialog: closes the dialog, then leaves the screen.
 */
class HistoryCardsExitClickListener implements DialogInterface.OnClickListener {
    final SikhHistoryCardsActivity activity;

    HistoryCardsExitClickListener(SikhHistoryCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
