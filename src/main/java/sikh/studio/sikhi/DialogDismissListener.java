/*
 * Click handler that dismisses the dialog it was built with, no matter which view was clicked.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    ShareClickListener listener;
    Dialog dialog;

    DialogDismissListener(ShareClickListener shareClickListener, Dialog dialog)
    {
        listener = shareClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

}
