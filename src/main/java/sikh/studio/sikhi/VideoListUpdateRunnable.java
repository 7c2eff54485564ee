package sikh.studio.sikhi;

import android.view.View;

/**
 * Posted to the UI thread; it replaces videoItems with the items the worker loaded.
 */
class VideoListUpdateRunnable implements Runnable {
    final VideosFetchTask owner;

    VideoListUpdateRunnable(VideosFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.videoItems.clear();
        owner.activity.videoItems.addAll(owner.loaded);
        owner.activity.videoAdapter.notifyDataSetChanged();
    }
}
