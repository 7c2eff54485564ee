/*
 * Applies player broadcasts to the PlayerActivity it was built with, choosing the work by intent
 * action. "meta" and "player_started" set the metadata, title and description and redraw them
 * through updateInfo. Play, pause and state actions set the button label, and stop or not-working
 * actions close the screen. An error shows a dialog whose OK closes the screen. "player_time"
 * updates the duration labels and progress bar and schedules the next update, which keeps a
 * polling loop running with scheduleProgressUpdate.
 */
package sikh.studio.sikhi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

class PlayerStateReceiver2 extends BroadcastReceiver {
    final PlayerActivity activity;

    PlayerStateReceiver2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each comparison calls getAction without a null check, so every broadcast must carry an
        // action; unknown actions pass through with no effect.
        if (intent.getAction().equals("meta")) {
            activity.metaData = intent.getStringExtra("meta_data");
            activity.title = intent.getStringExtra("title");
            if (activity.title != null) {
                if (activity.title.equals("Rozana Ek Shabad")) {
                    // For the Rozana Ek Shabad title, the metadata from the broadcast is replaced
                    // by this fixed Gurmukhi line.
                    String meta = "\u0a38\u0a30\u0a35\u0a23 \u0a15\u0a30\u0a4b \u0a38\u0a3e\u0a30\u0a3e \u0a26\u0a3f\u0a28 \u0a07\u0a39 \u0a36\u0a2c\u0a26 \u0a05\u0a24\u0a47 \u0a2a\u0a5c\u0a4d\u0a39\u0a4b \u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 \u0a05\u0a24\u0a47 \u0a05\u0a70\u0a17\u0a4d\u0a30\u0a47\u0a5b\u0a40 \u0a05\u0a30\u0a25\u0a3e\u0a02 \u0a38\u0a39\u0a3f\u0a24";
                    activity.metaData = meta;
                }
            }
            activity.desc = intent.getStringExtra("desc");
            activity.updateInfo();
        } else if (intent.getAction().equals("player_started")) {
            // The title and description from player_started are applied only while a
            // progressDialog exists, but the progress polling below starts either way.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.title = intent.getStringExtra("title");
                activity.desc = intent.getStringExtra("desc");
                activity.updateInfo();
            }
            // The progress polling starts only for the "listen bani" source; from must be non-null
            // here.
            if (activity.from.equals("listen bani")) {
                activity.scheduleProgressUpdate();
            }
        } else if (intent.getAction().equals("player_play")) {
            activity.button4.setText("Pause");
        } else if (intent.getAction().equals("player_pause")) {
            activity.button4.setText("Play");
        } else if (intent.getAction().equals("player_stop")) {
            activity.finish();
        } else if (intent.getAction().equals("player_error")) {
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage("Cannot play this stream");
            // OK finishes the activity through FinishActivityClickListener, which reaches it
            // through this receiver's activity field.
            builder.setPositiveButton("OK", new FinishActivityClickListener(this));
            AlertDialog errorDialog = builder.create();
            errorDialog.show();
        } else if (intent.getAction().equals("player_not_working")) {
            activity.finish();
        } else if (intent.getAction().equals("player_state")) {
            // A missing "state" extra reads as false, so the label then shows Play.
            boolean state = intent.getBooleanExtra("state", false);
            if (!state) activity.button4.setText("Play");
            else activity.button4.setText("Pause");
        } else if (intent.getAction().equals("player_time")) {
            // Missing duration extras read as 0, so both labels then show a formatted zero.
            long totalDuration = intent.getLongExtra("duration", 0);
            long currentDuration = intent.getLongExtra("current_duration", 0);
            activity.totalDurationLabel.setText("" + activity.formatTime(totalDuration));
            activity.currentDurationLabel.setText("" + activity.formatTime(currentDuration));
            int progress = activity.calculatePercent(currentDuration, totalDuration);
            activity.progressBar.setProgress(progress);
            // Keeps the progress updates going
            activity.scheduleProgressUpdate();
        }
    }
}
