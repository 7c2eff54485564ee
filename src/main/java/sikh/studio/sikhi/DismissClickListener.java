/*
 * Click handler that dismisses the dialog it was built with, whichever view was tapped.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PathActivity activity;
    final Dialog dialog;

    DismissClickListener(PathActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
