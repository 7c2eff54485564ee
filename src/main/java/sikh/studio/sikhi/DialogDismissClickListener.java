/*
 * Click handler for a view inside a Dialog: each click dismisses the dialog that the constructor
 * stored along with its owning MainActivity.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
