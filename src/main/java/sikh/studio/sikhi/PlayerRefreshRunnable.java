/*
 * Redraws the player's line list by notifying its adapter. Because it touches views, it must run
 * on the UI thread.
 */
package sikh.studio.sikhi;

class PlayerRefreshRunnable implements Runnable {
    final PlayerActivity activity;

    @Override
    public void run() {
        activity.lineAdapter.notifyDataSetChanged();
    }

    PlayerRefreshRunnable(PlayerActivity activity) {
        this.activity = activity;
    }
}
