package sikh.studio.sikhi;

class SikhVideosLoadedRunnable implements Runnable {
    final SikhVideosFetchRunnable owner;

    SikhVideosLoadedRunnable(SikhVideosFetchRunnable sikhVideosFetchRunnable) {
        this.owner = sikhVideosFetchRunnable;
    }

    @Override
    public void run() {
        // Hides the progress view, then refreshes the list with the playlists that were added off
        // the UI thread.
        owner.activity.progressBar.setVisibility(8);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
