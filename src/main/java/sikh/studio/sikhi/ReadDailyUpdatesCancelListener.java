/*
 * Click handler for a daily-updates dialog button that takes no action of its own.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class ReadDailyUpdatesCancelListener implements DialogInterface.OnClickListener
{
    ReadDailyUpdatesActivity activity;

    ReadDailyUpdatesCancelListener(ReadDailyUpdatesActivity activity)
    {
        this.activity = activity;
    }

    // Does nothing; the activity stays open
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        return;
    }

}
