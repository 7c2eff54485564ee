/*
 * Dialog button handler for the Gurbani Vichar list. It closes the progress dialog, then finishes
 * the activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class GurbaniVicharFinishListener implements DialogInterface.OnClickListener {
    final GurbaniVicharActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.progressDialog.dismiss();
        activity.finish();
    }

    GurbaniVicharFinishListener(GurbaniVicharActivity activity) {
        this.activity = activity;
    }
}
