/*
 * Backs the Cancel button of the search progress dialog. It only dismisses the dialog and does
 * nothing to the search thread.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class SearchProgressCancelListener implements DialogInterface.OnClickListener {
    final SearchShabadClickListener owner;

    SearchProgressCancelListener(SearchShabadClickListener searchShabadClickListener) {
        this.owner = searchShabadClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.progressDialog.dismiss();
    }
}
