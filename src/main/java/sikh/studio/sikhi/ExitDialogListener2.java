/*
 * Dialog click handler for FullShabadActivity that dismisses the activity's progress dialog and
 * then finishes the activity, whichever button was pressed.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class ExitDialogListener2 implements DialogInterface.OnClickListener    {
	final FullShabadActivity activity;
	ExitDialogListener2(FullShabadActivity fullShabadActivity)	{
		activity = fullShabadActivity;
	}
    @Override
    public void onClick(DialogInterface dialog, int which)    {
    	activity.progressDialog.dismiss();
        activity.finish();
    }
}
