/*
 * Acts on the activity's progressDialog field rather than the dialog passed in, so that field must
 * hold the dialog this button belongs to.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

/**
 * Cancel on the card reader's progress dialog: closes the dialog, then leaves the screen.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final ReadSikhHistoryCardsActivity activity;

    ExitDialogListener(ReadSikhHistoryCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
