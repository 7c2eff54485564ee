/*
 * Dialog button handler that dismisses the articles screen's progress dialog and then finishes the
 * activity, closing the screen.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class SikhArticlesDismissListener implements DialogInterface.OnClickListener {
    private final SikhArticlesActivity activity;

    SikhArticlesDismissListener(final SikhArticlesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.progressDialog.dismiss();
        this.activity.finish();
    }
}
