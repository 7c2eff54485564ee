package sikh.studio.sikhi;

import java.util.ArrayList;

class NewsListRefreshRunnable implements Runnable {
    final SikhSiyasatNewsActivity activity;
    // The entries one loadNews read off the UI thread; they replace the shown list here.
    final ArrayList<SikhSiyasatNewsActivity.NewsItem> loaded;

    NewsListRefreshRunnable(SikhSiyasatNewsActivity activity, ArrayList<SikhSiyasatNewsActivity.NewsItem> loaded) {
        this.activity = activity;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        // Refreshes only when list and adapter counts agree; otherwise the dialog stays up.
        if (activity.items.size() == activity.adapter.getCount()) {
            activity.progressDialog.dismiss();
            activity.items.clear();
            activity.items.addAll(loaded);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
