/*
 * On a dialog button click it dismisses the wallpapers activity's progress dialog first, then
 * finishes that activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class WallpaperExitListener implements DialogInterface.OnClickListener{

    final GoldenTempleWallpapersActivity outer;

    WallpaperExitListener(GoldenTempleWallpapersActivity activity){
        outer = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.progressDialog.dismiss();
        outer.finish();
    }
}
