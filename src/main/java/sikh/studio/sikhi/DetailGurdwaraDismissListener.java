/*
 * The dialog button handler for the gurdwara detail screen. It dismisses the activity's progress
 * dialog and then finishes the activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class DetailGurdwaraDismissListener implements DialogInterface.OnClickListener {
    final DetailSikhGurdwaraActivity activity;

    DetailGurdwaraDismissListener(DetailSikhGurdwaraActivity detailSikhGurdwaraActivity) {
        this.activity = detailSikhGurdwaraActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
