/*
 * Dialog button handler for a MainActivity dialog; it dismisses the dialog passed in by the click,
 * and the value of which is ignored, so every button acts the same.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class DismissDialogClickListener3 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogClickListener3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
