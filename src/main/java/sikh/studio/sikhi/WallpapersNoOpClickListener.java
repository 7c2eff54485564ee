/*
 * Dialog button handler for the wallpapers screen whose click does nothing, leaving any closing to
 * the dialog itself.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class WallpapersNoOpClickListener implements DialogInterface.OnClickListener {
    final GoldenTempleWallpapersActivity activity;

    WallpapersNoOpClickListener(GoldenTempleWallpapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
