/*
 * Button handler for ReadSantMaskeenJiActivity's progress dialog, which it reaches through the
 * activity's field.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

/**
 * Cancel on the reader's progress dialog: closes the dialog, then leaves the screen.
 */
class SantMaskeenExitClickListener implements DialogInterface.OnClickListener {
    final ReadSantMaskeenJiActivity activity;

    SantMaskeenExitClickListener(ReadSantMaskeenJiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish, so the dialog does not outlive the activity's window.
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
