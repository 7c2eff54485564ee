/*
 * Click handler that closes the dialog it was given at construction, whichever view was clicked.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener4 implements View.OnClickListener
{
    final MainActivity activity;
    final Dialog dialog;

    DismissDialogClickListener4(MainActivity mainActivity, Dialog shownDialog)
    {
        activity = mainActivity;
        dialog = shownDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
