/*
 * Closes the promotion dialog. When the device is online, it opens the store page of another app
 * through the activity it reaches via the ad listener. Otherwise it shows a toast.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LiveKirtanDownloadClickListener implements View.OnClickListener
{
    final LiveKirtanAdClickListener liveKirtanAd;
    final Dialog dialog;

    LiveKirtanDownloadClickListener(LiveKirtanAdClickListener adClickListener, Dialog d)
    {
        liveKirtanAd = adClickListener;
        dialog = d;
    }

    @Override
    public void onClick(View v)
    {
        // Dismissed first so that the dialog closes whether or not a connection exists.
        dialog.dismiss();
        if (GlobalApp.isOnline(liveKirtanAd.activity.getBaseContext()))
        {
            Intent appMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=example.developer.livekirtan"));
            // FLAG_ACTIVITY_NEW_TASK starts the store page in its own task.
            appMarketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            liveKirtanAd.activity.startActivity(appMarketIntent);
            return;
        }
        GlobalApp.showToast(liveKirtanAd.activity.getBaseContext(), "Check your internet connection");
    }
}
