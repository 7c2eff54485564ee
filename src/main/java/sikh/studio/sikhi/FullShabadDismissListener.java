/*
 * Dialog button handler that dismisses the full shabad screen's progress dialog and then finishes
 * the activity, closing the screen.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class FullShabadDismissListener implements DialogInterface.OnClickListener {
    private final FullShabadActivity activity;

    FullShabadDismissListener(final FullShabadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.progressDialog.dismiss();
        this.activity.finish();
    }
}
