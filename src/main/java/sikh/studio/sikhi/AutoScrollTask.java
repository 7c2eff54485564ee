/*
 * Reaches the scroll view through holder.holder.owner.activity, so every link of that chain must
 * be set before any step is posted.
 */
package sikh.studio.sikhi;

/**
 * One auto-scroll step: moves the path text down by one pixel. Each scrolling thread posts one
 * step every 50 ms.
 */
class AutoScrollTask implements Runnable {
    final ScrollHolder holder;

    AutoScrollTask(ScrollHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.holder.owner.activity.scrollView.scrollBy(0, 1);
    }
}
