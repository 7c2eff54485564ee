/*
 * Dialog button handler that opens GlobalApp.playStoreUrl through an ACTION_VIEW intent.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * YES of the "New Update Available" notice: opens the app's store page.
 */
class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any app that handles the address may open it. The dialog is not dismissed here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalApp.playStoreUrl)));
    }
}
