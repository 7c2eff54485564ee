/*
 * While the activity's autoScrolling flag is true, sleeps 50 ms and then posts an AutoScrollTask
 * to the UI thread, giving at most about twenty scroll steps per second.
 */
package sikh.studio.sikhi;

class ScrollHolder implements Runnable {
    final DelayedStartRunnable holder;

    ScrollHolder(final DelayedStartRunnable delayedStartRunnable) {
        this.holder = delayedStartRunnable;
    }

    public void run() {
        while (true) {
            if (!this.holder.owner.activity.autoScrolling) {
                break;
            }
            try {
                Thread.sleep(50L);
                this.holder.owner.activity.runOnUiThread(new AutoScrollTask(this));
            } catch (Exception ex) {
                this.holder.owner.activity.autoScrolling = false;
                ex.printStackTrace();
                return;
            }
        }
    }
}
