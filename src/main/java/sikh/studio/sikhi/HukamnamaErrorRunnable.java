/*
 * Runs on the UI thread when loading the hukamnama fails. It hides punjabiLabel, englishLabel and
 * larLabel, dismisses the loading dialog and shows a server-error toast.
 */
package sikh.studio.sikhi;

import android.view.View;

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
        owner.activity.punjabiLabel.setVisibility(View.GONE);
        owner.activity.englishLabel.setVisibility(View.GONE);
        owner.activity.larLabel.setVisibility(View.GONE);
        owner.activity.loadingDialog.dismiss();
        GlobalApp.showToast(owner.activity.getBaseContext(), "Server problem, Try again");
    }
}
