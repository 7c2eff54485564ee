package sikh.studio.sikhi;

/**
 * Error path for the Hukamnama fetch: clears the screen and tells the user.
 */
class HukamnamaErrorRunnable implements Runnable
{
    final HukamnamaSahibActivity.HukamnamaFetchTask owner;

    HukamnamaErrorRunnable(HukamnamaSahibActivity.HukamnamaFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        // 8 is View.GONE, so the empty titles take no layout space.
        owner.activity.punjabiTitle.setVisibility(8);
        owner.activity.englishTitle.setVisibility(8);
        owner.activity.larivaarTitle.setVisibility(8);
        owner.activity.progressDialog.dismiss();
        GlobalApp.showToast(owner.activity.getBaseContext(), "Server problem, Try again");
    }
}
