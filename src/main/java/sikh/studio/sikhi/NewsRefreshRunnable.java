/*
 * Runnable whose run calls SikhSiyasatNewsActivity.loadNews; the thread it runs on is chosen by
 * whoever posts it.
 */
package sikh.studio.sikhi;

class NewsRefreshRunnable implements Runnable {
    final SikhSiyasatNewsActivity activity;

    NewsRefreshRunnable(SikhSiyasatNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNews();
    }
}
