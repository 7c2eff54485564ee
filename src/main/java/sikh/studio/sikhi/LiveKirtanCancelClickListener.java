/*
 * Closes the promotion dialog it was given when Cancel is pressed.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class LiveKirtanCancelClickListener implements View.OnClickListener
{
    final LiveKirtanAdClickListener liveKirtanAd;
    final Dialog dialog;

    LiveKirtanCancelClickListener(LiveKirtanAdClickListener adClickListener, Dialog d)
    {
        liveKirtanAd = adClickListener;
        dialog = d;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
