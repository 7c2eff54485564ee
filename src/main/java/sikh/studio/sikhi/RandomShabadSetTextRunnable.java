package sikh.studio.sikhi;

/**
 * Lets a background loader update infoView, because views may only be touched on the UI thread.
 */
class RandomShabadSetTextRunnable implements Runnable {
    final RandomShabadActivity.ShabadFetchTask loader;
    final String text;

    RandomShabadSetTextRunnable(RandomShabadActivity.ShabadFetchTask loader, String text) {
        this.loader = loader;
        this.text = text;
    }

    @Override
    public void run() {
        loader.activity.infoView.setText(text);
    }
}
