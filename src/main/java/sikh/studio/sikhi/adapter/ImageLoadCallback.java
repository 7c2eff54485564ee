/*
 * Picasso callback for one wallpaper row: a successful load hides that row's progress bar, and a
 * failed load changes nothing.
 */
package sikh.studio.sikhi.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final WallpaperAdapter adapter;
    final WallpaperAdapter.WallpaperViewHolder holder;

    ImageLoadCallback(WallpaperAdapter adapter, WallpaperAdapter.WallpaperViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // GONE also removes the bar from the row's layout.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }
}
