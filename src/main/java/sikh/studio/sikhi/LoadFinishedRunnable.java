package sikh.studio.sikhi;

import android.view.View;

class LoadFinishedRunnable implements Runnable
{
    final VideoListLoader loader;

    LoadFinishedRunnable(VideoListLoader videoListLoader)
    {
        loader = videoListLoader;
    }

    @Override
    public void run()
    {
        // Updates views and the list the adapter reads, so this must run on the main thread.
        loader.activity.progressBar.setVisibility(View.GONE);
        loader.activity.videos.clear();
        loader.activity.videos.addAll(loader.loaded);
        loader.activity.adapter.notifyDataSetChanged();
    }
}
