package sikh.studio.sikhi;

/**
 * Error path for the Hukamnama fetch: clears the screen and tells the user.
 */
class HukamnamaErrorRunnable implements Runnable
{
    final HukamnamaSahibActivity.HukamnamaLoadTask owner;

    HukamnamaErrorRunnable(HukamnamaSahibActivity.HukamnamaLoadTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        // 8 is View.GONE, so the empty titles take no layout space.
        owner.activity.punjabiLabel.setVisibility(8);
        owner.activity.englishLabel.setVisibility(8);
        owner.activity.larLabel.setVisibility(8);
        owner.activity.loadingDialog.dismiss();
        GlobalApp.showToast(owner.activity.getBaseContext(), "Server problem, Try again");
    }
}
