/*
 * Handles the Cancel button of the download prompt. onClick does nothing, so pressing it only
 * closes the dialog, as AlertDialog buttons do by default.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadStatusReceiver receiver;

    DownloadCancelListener(DownloadStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
