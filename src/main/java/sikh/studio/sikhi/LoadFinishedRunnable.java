package sikh.studio.sikhi;

import android.view.View;

class LoadFinishedRunnable implements Runnable
{
    final VideoListLoader loader;

    LoadFinishedRunnable(VideoListLoader p1)
    {
        loader = p1;
    }

    @Override
    public void run()
    {
        // Updates views, so this must run on the main thread after the list data has changed.
        loader.activity.progressBar.setVisibility(View.GONE);
        loader.activity.adapter.notifyDataSetChanged();
    }
}
