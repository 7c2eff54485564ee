/*
 * Dialog button listener whose onClick does nothing, leaving the outcome to the dialog's own
 * default behaviour.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener  {
	final DialogHost host;
    NoOpDialogListener(DialogHost host_)    {
    	host = host_;
    }
    @Override
    public void onClick(DialogInterface dialog, int btnval)    {
    }
}
