package sikh.studio.sikhi;

class WallpapersUpdateRunnable implements Runnable {
    final GoldenTempleWallpapersActivity.WallpapersLoader owner;

    WallpapersUpdateRunnable(GoldenTempleWallpapersActivity.WallpapersLoader owner) {
        this.owner = owner;
    }

    /**
     * Hides the progress dialog first, then refreshes the adapter with the loaded wallpapers.
     */
    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        owner.activity.wallpapers.addAll(owner.loaded);
        owner.activity.wallpaperAdapter.notifyDataSetChanged();
    }
}
