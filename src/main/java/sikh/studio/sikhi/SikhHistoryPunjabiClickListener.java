/*
 * Click handler on a MainActivity dialog that closes the dialog and opens
 * SikhHistoryCardsActivity.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SikhHistoryPunjabiClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    SikhHistoryPunjabiClickListener(MainActivity _activity, Dialog _dialog) {

        activity = _activity;
        dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so the dialog is not still showing over MainActivity when the user
        // returns.
        dialog.dismiss();
        // Started from the base context, with no extras.
        activity.startActivity(new Intent(activity.getBaseContext(), SikhHistoryCardsActivity.class));
    }
}
