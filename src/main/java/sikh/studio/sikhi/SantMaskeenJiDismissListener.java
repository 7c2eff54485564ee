/*
 * Dialog button handler that closes the Sant Maskeen Ji progress dialog and then finishes the
 * activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class SantMaskeenJiDismissListener implements DialogInterface.OnClickListener {
    final SantMaskeenJiActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.progressDialog.dismiss();
        activity.finish();
    }

    SantMaskeenJiDismissListener(SantMaskeenJiActivity activity) {
        this.activity = activity;
    }
}
