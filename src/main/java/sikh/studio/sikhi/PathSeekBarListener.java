/*
 * Seek bar listener for the path screen whose three callbacks all have empty bodies, so moving the
 * bar triggers nothing here.
 */
package sikh.studio.sikhi;

import android.widget.SeekBar;

class PathSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PathActivity activity;

    PathSeekBarListener(PathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
