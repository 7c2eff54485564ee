/*
 * Forwards a share request for the given image to GoldenTempleWallpapersActivity.shareImage. Any
 * exception from it is printed and shown as a short "Error" toast, so it never leaves this
 * callback.
 */
package sikh.studio.sikhi;

import android.widget.ImageView;
import android.widget.Toast;

import sikh.studio.sikhi.listener.ShareListener;

class WallpaperClickListener implements ShareListener {

    final GoldenTempleWallpapersActivity outer;

    WallpaperClickListener(GoldenTempleWallpapersActivity activity){
        outer = activity;
    }

    @Override
    public void onShareRequested(ImageView picturePath) {
        try {
            outer.shareImage(picturePath);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(outer, "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
