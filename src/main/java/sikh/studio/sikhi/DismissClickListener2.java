/*
 * Dialog button handler whose only effect is to dismiss the dialog that the pressed button belongs
 * to.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    DismissClickListener2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
