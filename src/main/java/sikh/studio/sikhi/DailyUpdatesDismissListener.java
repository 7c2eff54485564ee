/*
 * Dialog button handler that leaves the daily updates screen. It dismisses the activity's progress
 * dialog first, then finishes the activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class DailyUpdatesDismissListener implements DialogInterface.OnClickListener {
    final DailyUpdatesActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.progressDialog.dismiss();
        activity.finish();
    }

    DailyUpdatesDismissListener(DailyUpdatesActivity activity) {
        this.activity = activity;
    }
}
