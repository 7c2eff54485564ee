/*
 * Dialog button handler that closes the daily-updates progress dialog before finishing the
 * activity.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class ReadDailyUpdatesExitListener implements DialogInterface.OnClickListener
{
    ReadDailyUpdatesActivity activity;

    ReadDailyUpdatesExitListener(ReadDailyUpdatesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.progressDialog.dismiss();
        activity.finish();
    }

}
