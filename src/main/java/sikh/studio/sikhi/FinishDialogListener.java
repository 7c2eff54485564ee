/*
 * Dialog button handler for the article details screen: it closes the progress dialog and finishes
 * the activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final SikhArticleDetailsActivity activity;

    FinishDialogListener(SikhArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
