/*
 * Runnable that reloads the news list by calling loadNews on the stored activity each time it
 * runs.
 */
package sikh.studio.sikhi;

class NewsReloadRunnable implements Runnable {
    final SikhSiyasatNewsActivity activity;

    NewsReloadRunnable(SikhSiyasatNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNews();
    }
}
