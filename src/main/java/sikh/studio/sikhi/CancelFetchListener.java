/*
 * Cancel button of the page-fetch progress dialog: it closes the dialog and finishes the whole
 * reading activity instead of only stopping the fetch.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class CancelFetchListener implements DialogInterface.OnClickListener {
    final NextFetchClickListener owner;

    CancelFetchListener(NextFetchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.progressDialog.dismiss();
        owner.activity.finish();
    }
}
