/*
 * Dialog button handler for the Hukamnama screen that takes no action of its own when clicked.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class HukamnamaNoopListener implements DialogInterface.OnClickListener {
    private final HukamnamaSahibActivity activity;

    HukamnamaNoopListener(final HukamnamaSahibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
