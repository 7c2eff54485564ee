package sikh.studio.sikhi;

import android.view.View;

/**
 * Posted to the UI thread so the adapter sees the videoItems filled on the worker thread.
 */
class VideoListUpdateRunnable implements Runnable {
    final VideosFetchTask owner;

    VideoListUpdateRunnable(VideosFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressBar.setVisibility(View.GONE);
        owner.activity.videoAdapter.notifyDataSetChanged();
    }
}
