/*
 * Click handler on a MainActivity dialog that opens GurbaniVicharActivity only while a network is
 * available; otherwise it shows a toast and leaves the dialog open.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class GurbaniVicharButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    GurbaniVicharButtonClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (GlobalApp.isNetworkAvailable(activity.getBaseContext())) {
            // The dialog is closed only on the connected path, so a user who is offline stays on
            // it and can try again.
            dialog.dismiss();
            Intent intent = new Intent(activity.getBaseContext(), GurbaniVicharActivity.class);
            activity.startActivity(intent);
        } else {
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
        }
    }
}
