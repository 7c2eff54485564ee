/*
 * After a half-second pause, turns on the owner's activity's autoScrolling flag and starts one
 * ScrollHolder thread per speed step; an interrupt or any other exception there ends the run with
 * nothing started.
 */
package sikh.studio.sikhi;

class DelayedStartRunnable implements Runnable
{
    final ScrollSpeedListener owner;

    DelayedStartRunnable(ScrollSpeedListener listener)
    {
        owner = listener;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(500L);
            // The flag is set before any thread starts, so with scrollSpeed 0 it still becomes
            // true but no thread runs.
            owner.activity.autoScrolling = true;
            // one scrolling thread per speed step
            for (int i=0; i<owner.activity.scrollSpeed; i++) {
            	new Thread(new ScrollHolder(this)).start();
            }
        }
        catch (Exception e) {
        }
    }
}
