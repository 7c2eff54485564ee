/*
 * Dialog button handler that dismisses the Gurbani reader's progress dialog and then finishes the
 * activity, leaving the reader.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class ReadGurbaniCloseListener implements DialogInterface.OnClickListener {
    private final ReadGurbaniActivity activity;

    ReadGurbaniCloseListener(final ReadGurbaniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.progressDialog.dismiss();
        this.activity.finish();
    }
}
