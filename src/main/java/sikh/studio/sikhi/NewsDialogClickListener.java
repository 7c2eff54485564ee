/*
 * Click handler for a button in MainActivity's news dialog; it closes that dialog, then starts the
 * news list from the activity.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Third button of the news dialog: opens the Sikh News (SikhNet) list.
 */
class NewsDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog menu;

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is gone when the user comes back.
        menu.dismiss();
        activity.startActivity(new Intent(activity.getBaseContext(), SikhNewsActivity.class));
    }

    NewsDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        menu = dialog;
    }
}
