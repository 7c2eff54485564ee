/*
 * Click handler for a wallpaper row's share button: each click passes the row's wallpaper
 * ImageView to the ShareListener given at construction.
 */
package sikh.studio.sikhi.adapter;

import android.view.View;

import sikh.studio.sikhi.listener.ShareListener;

class ShareClickListener implements View.OnClickListener {
    final WallpaperAdapter.WallpaperViewHolder holder;
    final ShareListener listener;

    ShareClickListener(WallpaperAdapter.WallpaperViewHolder holder,
                       ShareListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onShareRequested(holder.wallpaperImage);
    }
}
