package sikh.studio.sikhi;

/**
 * Lets a background loader update infoView, because views may only be touched on the UI thread.
 */
class RandomShabadSetTextRunnable implements Runnable {
    final RandomShabadActivity.ShabadFetchTask loader;
    final String text;

    RandomShabadSetTextRunnable(RandomShabadActivity.ShabadFetchTask randomShabadLoaderTask, String str) {
        this.loader = randomShabadLoaderTask;
        this.text = str;
    }

    @Override
    public void run() {
        loader.activity.infoView.setText(text);
    }
}
