/*
 * Retry button of a download prompt. It reaches the Nitnem audio activity through the
 * DownloadStatusReceiver and starts the download again.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class NitnemRetryListener implements DialogInterface.OnClickListener {
    private final DownloadStatusReceiver owner;

    NitnemRetryListener(final DownloadStatusReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // currentPosition is read now, not when the prompt opened.
        NitnemAudioActivity activity = this.owner.activity;
        activity.startDownload(activity.currentPosition);
    }
}
