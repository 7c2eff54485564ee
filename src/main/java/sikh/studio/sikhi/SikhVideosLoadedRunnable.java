package sikh.studio.sikhi;

import android.view.View;

class SikhVideosLoadedRunnable implements Runnable {
    final SikhVideosFetchRunnable owner;

    SikhVideosLoadedRunnable(SikhVideosFetchRunnable sikhVideosFetchRunnable) {
        this.owner = sikhVideosFetchRunnable;
    }

    @Override
    public void run() {
        // Hides the progress view, then adds the playlists that were loaded off the UI thread and
        // refreshes the list.
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.videos.addAll(owner.loaded);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
