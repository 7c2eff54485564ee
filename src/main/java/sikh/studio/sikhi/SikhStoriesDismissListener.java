/*
 * Dialog button handler that dismisses the Sikh stories progress dialog and then finishes the
 * activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class SikhStoriesDismissListener implements DialogInterface.OnClickListener {
    final SikhStoriesActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.progressDialog.dismiss();
        activity.finish();
    }

    SikhStoriesDismissListener(SikhStoriesActivity activity) {
        this.activity = activity;
    }
}
