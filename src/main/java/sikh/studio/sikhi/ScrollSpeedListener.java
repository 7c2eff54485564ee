/*
 * Dialog OK handler for PathActivity that stores the seek bar value as scrollSpeed and hands over
 * to DelayedStartRunnable.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

/**
 * OK button of the auto-scroll dialog: takes the chosen speed, closes the dialog and starts
 * scrolling after a short delay.
 */
class ScrollSpeedListener implements View.OnClickListener {
    final PathActivity activity;
    final SeekBar seekBar;
    final Dialog dialog;

    ScrollSpeedListener(PathActivity activity, SeekBar seekBar, Dialog dialog) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Raw seek bar progress, in whatever range the dialog's bar has. It is stored before the
        // thread starts, so that thread sees the new speed.
        activity.scrollSpeed = seekBar.getProgress();
        dialog.dismiss();
        // DelayedStartRunnable sleeps first, so it runs on its own thread.
        new Thread(new DelayedStartRunnable(this)).start();
    }
}
