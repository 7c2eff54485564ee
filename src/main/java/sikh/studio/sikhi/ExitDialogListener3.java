/*
 * Click handler for a dialog button on the news screen that dismisses the activity's progress
 * dialog and then finishes the activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class ExitDialogListener3 implements DialogInterface.OnClickListener {
    final SikhNewsActivity activity;

    ExitDialogListener3(SikhNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
