package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener4 implements View.OnClickListener
{
    final MainActivity activity;
    final Dialog dialog;

    DismissDialogClickListener4(MainActivity p1, Dialog p2)
    {
        activity = p1;
        dialog = p2;
    }

    @Override
    public void onClick(View v)
    {
        // Closes only the dialog; the held MainActivity stays open.
        dialog.dismiss();
    }
}
