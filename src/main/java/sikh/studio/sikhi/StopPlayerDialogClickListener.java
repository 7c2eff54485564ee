/*
 * Dialog button handler on the player screen that hides the progress dialog and sends "stop" to
 * PlayerService; unlike FinishActivityClickListener, it does not finish the activity itself.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;

class StopPlayerDialogClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    StopPlayerDialogClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // progressDialog is dereferenced without a check, so it must be set before this button can
        // be pressed.
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity.getBaseContext(), PlayerService.class);
        intent.setAction("stop");
        activity.startService(intent);
    }
}
