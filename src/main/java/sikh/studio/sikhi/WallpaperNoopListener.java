/*
 * Attached to a dialog button to give it a click handler that takes no action of its own.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class WallpaperNoopListener implements DialogInterface.OnClickListener{
    final GoldenTempleWallpapersActivity outer;

    WallpaperNoopListener(GoldenTempleWallpapersActivity activity){
        outer = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
