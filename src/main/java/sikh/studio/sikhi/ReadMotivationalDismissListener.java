/*
 * Cancel button of the story loading dialog: it closes the dialog and finishes the activity,
 * leaving the story screen.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class ReadMotivationalDismissListener implements DialogInterface.OnClickListener
{
    final ReadMotivationalStoryActivity activity;

    ReadMotivationalDismissListener(ReadMotivationalStoryActivity readMotivationalStoryActivity)
    {
        activity = readMotivationalStoryActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
