/*
 * Failure step of the wallpaper loader: it hides the activity's progress dialog and shows a
 * connection-problem toast, leaving the wallpaper list unchanged; it touches views, so it must run
 * on the UI thread.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class WallpapersConnectionErrorRunnable implements Runnable {
    final GoldenTempleWallpapersActivity.WallpapersLoader owner;

    WallpapersConnectionErrorRunnable(GoldenTempleWallpapersActivity.WallpapersLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
    }
}
