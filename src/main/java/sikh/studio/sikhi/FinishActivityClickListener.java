package sikh.studio.sikhi;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final PlayerStateReceiver2 activity;

    FinishActivityClickListener(PlayerStateReceiver2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // activity here is the receiver, so this finishes the receiver's PlayerActivity.
        activity.activity.finish();
    }
}
