package sikh.studio.sikhi;

/**
 * Lets a background loader update infoText, because views may only be touched on the UI thread.
 */
class RandomShabadSetTextRunnable implements Runnable {
    final RandomShabadActivity.RandomShabadLoaderTask loader;
    final String text;

    RandomShabadSetTextRunnable(RandomShabadActivity.RandomShabadLoaderTask randomShabadLoaderTask, String str) {
        this.loader = randomShabadLoaderTask;
        this.text = str;
    }

    @Override
    public void run() {
        loader.activity.infoText.setText(text);
    }
}
