/*
 * Apply button of the Gurbani reader's settings dialog. It copies the two checkbox states into the
 * activity's translation flags, refreshes the list and closes the dialog.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class ReadGurbaniSettingsListener implements View.OnClickListener {
    private final ReadGurbaniActivity owner;
    private final CheckBox englishBox;
    private final CheckBox punjabiBox;
    private final Dialog dialog;

    ReadGurbaniSettingsListener(final ReadGurbaniActivity owner, final CheckBox englishBox, final CheckBox punjabiBox, final Dialog dialog) {
        this.owner = owner;
        this.englishBox = englishBox;
        this.punjabiBox = punjabiBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The first box controls the English translation and the second the Punjabi one.
        this.owner.englishEnabled = this.englishBox.isChecked();
        this.owner.punjabiEnabled = this.punjabiBox.isChecked();
        // This redraws the list rows so they read the new flags at once.
        this.owner.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
    }
}
