/*
 * Dialog button handler for the Rozana Ek Shabad history screen: it hides the activity's progress
 * dialog and then finishes the activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class HistoryDialogClickListener implements DialogInterface.OnClickListener {
    final RozanaEkShabadHistoryActivity activity;

    HistoryDialogClickListener(RozanaEkShabadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // progressDialog is dereferenced without a check, so it must be set before this button can
        // be pressed.
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
