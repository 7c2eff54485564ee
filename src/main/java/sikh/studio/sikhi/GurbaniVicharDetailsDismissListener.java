/*
 * Dialog button handler for the details screen. It dismisses the progress dialog before finishing
 * the activity, so the dialog is closed while its activity still exists.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class GurbaniVicharDetailsDismissListener implements DialogInterface.OnClickListener {
    final GurbaniVicharDetailsActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.progressDialog.dismiss();
        activity.finish();
    }

    GurbaniVicharDetailsDismissListener(GurbaniVicharDetailsActivity activity) {
        this.activity = activity;
    }
}
