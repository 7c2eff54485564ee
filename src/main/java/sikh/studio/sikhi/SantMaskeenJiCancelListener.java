/*
 * Cancel button handler for a dialog on the Sant Maskeen Ji screen. It only dismisses that dialog
 * and leaves the activity running.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class SantMaskeenJiCancelListener implements View.OnClickListener {
    final SantMaskeenJiActivity activity;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    SantMaskeenJiCancelListener(SantMaskeenJiActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
