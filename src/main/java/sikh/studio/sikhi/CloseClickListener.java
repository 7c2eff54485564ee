/*
 * Close button of the newspaper reader: ends the screen first and then shows the interstitial ad
 * from it.
 */
package sikh.studio.sikhi;

import android.view.View;

/**
 * finish() only requests closing, so showInterstitialAd() still runs on a live activity.
 */
class CloseClickListener implements View.OnClickListener
{
    ReadNewspaperActivity activity;

    CloseClickListener(ReadNewspaperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
        activity.showInterstitialAd();
    }
}
