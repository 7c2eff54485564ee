/*
 * Dialog button handler for the Hukamnama screen that dismisses its loading dialog and finishes
 * the activity, closing the screen.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class HukamnamaDismissListener implements DialogInterface.OnClickListener {
    private final HukamnamaSahibActivity activity;

    HukamnamaDismissListener(final HukamnamaSahibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.loadingDialog.dismiss();
        this.activity.finish();
    }
}
