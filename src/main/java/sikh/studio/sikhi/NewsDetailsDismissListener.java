/*
 * On a dialog button click it dismisses SikhNewsDetailsActivity's progressDialog rather than the
 * dialog it was given, and leaves the activity open.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class NewsDetailsDismissListener implements DialogInterface.OnClickListener{
    final SikhNewsDetailsActivity outer;

    NewsDetailsDismissListener(SikhNewsDetailsActivity activity){
        outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.progressDialog.dismiss();
    }
}
