package sikh.studio.sikhi;

/**
 * Shown when a page fails to load; reloads the last good page unless that one failed.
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
            // The last good page comes back, unless that is the page that just failed.
            if (owner.pageNo != owner.activity.pageNo)
                new Thread(owner.activity.new PageFetchTask(owner.activity.pageNo)).start();
            else
                owner.activity.progressDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
