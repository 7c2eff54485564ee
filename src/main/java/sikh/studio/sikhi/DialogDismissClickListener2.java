/*
 * A click handler that closes the Dialog it was built with. It uses neither the clicked view nor
 * the options listener it keeps as owner.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final HukamnamaAudioOptionsListener owner;
    final Dialog dialog;

    DialogDismissClickListener2(HukamnamaAudioOptionsListener hukamnamaAudioOptionsListener, Dialog dialog) {
        this.owner = hukamnamaAudioOptionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
