/*
 * The UI-thread failure path for the playlist fetch. It hides the progress bar and shows a server
 * toast, and the activity stays open.
 */
package sikh.studio.sikhi;

import android.view.View;

class SikhVideosErrorRunnable implements Runnable {
    final SikhVideosFetchRunnable owner;

    SikhVideosErrorRunnable(SikhVideosFetchRunnable sikhVideosFetchRunnable) {
        this.owner = sikhVideosFetchRunnable;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        GlobalApp.showToast(owner.activity.getBaseContext(), "Server Problem, Try again");
    }
}
