package sikh.studio.sikhi;

class NewsListRefreshRunnable implements Runnable {
    final SikhSiyasatNewsActivity activity;

    NewsListRefreshRunnable(SikhSiyasatNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Refreshes only when list and adapter counts agree; otherwise the dialog stays up.
        if (activity.items.size() == activity.adapter.getCount()) {
            activity.progressDialog.dismiss();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
