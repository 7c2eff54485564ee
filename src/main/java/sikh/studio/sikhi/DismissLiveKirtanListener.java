/*
 * Holds the KirtanItemClickListener it was built with; onClick acts only on the dialog handed to
 * it.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

/**
 * NO of the "More Channels...." prompt: only closes it.
 */
class DismissLiveKirtanListener implements DialogInterface.OnClickListener {
    final KirtanItemClickListener listener;

    DismissLiveKirtanListener(KirtanItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
