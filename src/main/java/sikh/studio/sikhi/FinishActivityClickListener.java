/*
 * Positive-button handler for the player error dialog that PlayerStateReceiver2 builds; pressing
 * it ends the player screen through the receiver's activity field.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final PlayerStateReceiver2 receiver;

    FinishActivityClickListener(PlayerStateReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the receiver's PlayerActivity.
        receiver.activity.finish();
    }
}
