/*
 * Sets the player's info text to a fixed string when run; because it touches a view, it must run
 * on the UI thread.
 */
package sikh.studio.sikhi;

class PlayerTitleRunnable implements Runnable {
    final PlayerActivity activity;
    final String text;

    PlayerTitleRunnable(PlayerActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.infoText.setText(text);
    }
}
