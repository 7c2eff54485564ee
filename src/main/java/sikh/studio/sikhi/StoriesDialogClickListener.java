/*
 * Click handler on a MainActivity dialog that dismisses it before starting SikhStoriesActivity
 * with no extras.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * English button of the Sikh history dialog: closes the dialog and opens the stories list.
 */
class StoriesDialogClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    StoriesDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity.getBaseContext(), SikhStoriesActivity.class));
    }
}
