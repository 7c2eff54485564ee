/*
 * Receives download broadcasts for the Nitnem audio screen and updates that screen. A completed
 * download marks its list item as downloaded. An "already_downloading" reply either warns that a
 * download is running or asks the user to confirm a new download.
 */
package sikh.studio.sikhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

class DownloadStatusReceiver extends BroadcastReceiver {
    final NitnemAudioActivity activity;

    DownloadStatusReceiver(NitnemAudioActivity nitnemAudioActivity) {
        this.activity = nitnemAudioActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action must be non-null here. A missing "position" extra marks item 0.
        if (intent.getAction().equals("downloading_completed")) {
            this.activity.audioItems.get(intent.getIntExtra("position", 0)).downloaded = true;
            this.activity.audioAdapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("already_downloading")) {
            // A true flag means a download is already running, so only a toast appears.
            if (intent.getBooleanExtra("already_downloading", false)) {
                GlobalApp.showToast(this.activity.getBaseContext(), "Already downloading. Please wait !!");
                return;
            }
            // The index is kept on the activity. The value -1, the default when the extra is
            // absent, shows no prompt.
            this.activity.currentPosition = intent.getIntExtra("download_index", -1);
            if (this.activity.currentPosition != -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("Download");
                builder.setMessage("You need to download audio file.");
                builder.setPositiveButton("Download", new NitnemRetryListener(this));
                builder.setNegativeButton("Cancel", new DownloadCancelListener(this));
                builder.create().show();
            }
        }
    }
}
