/*
 * Dialog button handler that stores a true "dontshowagain" flag in SharedPreferences through the
 * given editor and then closes the dialog.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;

    DontShowAgainClickListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null editor skips the write, but the dialog is still dismissed.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            // commit writes the change synchronously, so the flag is saved before the dialog
            // closes.
            editor.commit();
        }
        dialog.dismiss();
    }
}
