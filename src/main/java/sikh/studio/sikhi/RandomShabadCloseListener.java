/*
 * Dialog button handler for the random shabad screen. It closes the progress dialog, then finishes
 * the activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class RandomShabadCloseListener implements DialogInterface.OnClickListener {
    final RandomShabadActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.progressDialog.dismiss();
        activity.finish();
    }

    RandomShabadCloseListener(RandomShabadActivity activity) {
        this.activity = activity;
    }
}
