/*
 * Forwards each wallpaper change request for an image view to the wallpapers screen, which asks
 * the user to confirm before setting it.
 */
package sikh.studio.sikhi;

import android.widget.ImageView;

import sikh.studio.sikhi.listener.WallpaperChangeListener;

class GoldenTempleImageListener implements WallpaperChangeListener {

    final GoldenTempleWallpapersActivity activity;

    GoldenTempleImageListener(final GoldenTempleWallpapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeRequested(final ImageView imageView) {
        activity.confirmSetWallpaper(imageView);
    }
}
