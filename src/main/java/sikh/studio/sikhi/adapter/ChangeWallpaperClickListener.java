/*
 * Click handler for a wallpaper row's change button: each click hands the row's wallpaper
 * ImageView to the WallpaperChangeListener it was created with.
 */
package sikh.studio.sikhi.adapter;

import android.view.View;

import sikh.studio.sikhi.listener.WallpaperChangeListener;

class ChangeWallpaperClickListener implements View.OnClickListener {
    final WallpaperAdapter.WallpaperViewHolder holder;
    final WallpaperChangeListener listener;

    ChangeWallpaperClickListener(WallpaperAdapter.WallpaperViewHolder holder,
                                 WallpaperChangeListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The image view is read from the holder, the same view the adapter loads the wallpaper
        // into.
        listener.onChangeRequested(holder.wallpaperImage);
    }
}
