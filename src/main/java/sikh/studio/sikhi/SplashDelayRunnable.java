/*
 * Holds the splash screen for three seconds, blocking the thread that runs it. It then opens
 * MainActivity and finishes the splash screen.
 */
package sikh.studio.sikhi;

import android.content.Intent;

class SplashDelayRunnable implements Runnable {
    private final FirstScreen screen;

    SplashDelayRunnable(final FirstScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            this.screen.startActivity(new Intent(this.screen, MainActivity.class));
            this.screen.finish();
        } catch (Exception e) {
        }
    }
}
