package sikh.studio.sikhi;

/**
 * Shown when a page number is rejected; reloads the last good page.
 */
class InvalidPageRunnable implements Runnable
{
    final ReadGurbaniActivity.PageFetchTask owner;

    InvalidPageRunnable(ReadGurbaniActivity.PageFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        // A failure here is only printed; the screen is left as it is.
        try
        {
            owner.activity.angNoView.setText("");
            GlobalApp.showToast(owner.activity.getBaseContext(), "You have entered an invalid page number");
            new Thread(owner.activity.new PageFetchTask(owner.activity.pageNo)).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
