package sikh.studio.sikhi;

class SikhVideosLoadedRunnable implements Runnable {
    final SikhVideosFetchRunnable owner;

    SikhVideosLoadedRunnable(SikhVideosFetchRunnable sikhVideosFetchRunnable) {
        this.owner = sikhVideosFetchRunnable;
    }

    @Override
    public void run() {
        // Hides the progress view, then adds the playlists that were loaded off the UI thread and
        // refreshes the list.
        owner.activity.progressBar.setVisibility(8);
        owner.activity.videos.addAll(owner.loaded);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
