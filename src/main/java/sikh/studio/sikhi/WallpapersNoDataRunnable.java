/*
 * Appends what the loader gathered to the wallpaper list, refreshes the adapter, hides the
 * progress dialog and shows a "No data found" toast.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class WallpapersNoDataRunnable implements Runnable {
    final GoldenTempleWallpapersActivity.WallpapersLoader owner;

    WallpapersNoDataRunnable(GoldenTempleWallpapersActivity.WallpapersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // addAll appends rather than replaces, so wallpapers loaded earlier stay; an empty loaded
        // list leaves the list as it was.
        owner.activity.wallpapers.addAll(owner.loaded);
        owner.activity.wallpaperAdapter.notifyDataSetChanged();
        owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity, "No data found !!", Toast.LENGTH_SHORT).show();
    }
}
