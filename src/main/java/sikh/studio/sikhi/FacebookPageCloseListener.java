package sikh.studio.sikhi;

import android.view.View;

/**
 * finish() only requests closing, so showInterstitialIfLoaded() still runs on a live activity.
 */
class FacebookPageCloseListener implements View.OnClickListener
{
    FacebookPageActivity activity;

    FacebookPageCloseListener(FacebookPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
        activity.showInterstitialIfLoaded();

    }
}
