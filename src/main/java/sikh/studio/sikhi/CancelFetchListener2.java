/*
 * Handles the Cancel button of the story fetch dialog by dismissing that dialog and then closing
 * the story screen it belongs to.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class CancelFetchListener2 implements DialogInterface.OnClickListener {
    final ReadSikhStoryActivity activity;

    CancelFetchListener2(final ReadSikhStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
