/*
 * Dialog click handler for SikhGurdwarasActivity that dismisses the activity's progress dialog and
 * then finishes the activity, whichever button was pressed.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class FinishDialogListener2 implements DialogInterface.OnClickListener    {
	final SikhGurdwarasActivity activity;
	FinishDialogListener2(SikhGurdwarasActivity sikhGurdwarasActivity)	{
		activity = sikhGurdwarasActivity;
	}
    @Override
    public void onClick(DialogInterface dialog, int which)    {
    	activity.progressDialog.dismiss();
        activity.finish();
    }
}
