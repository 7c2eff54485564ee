package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Applies the reading settings only when the button is pressed. Toggling a checkbox alone changes
 * nothing.
 */
class ReadGurbaniSettingsListener implements View.OnClickListener {
    private final ReadGurbaniActivity owner;
    private final CheckBox firstCheckBox;
    private final CheckBox secondCheckBox;
    private final Dialog dialog;

    ReadGurbaniSettingsListener(final ReadGurbaniActivity owner, final CheckBox firstCheckBox, final CheckBox secondCheckBox, final Dialog dialog) {
        this.owner = owner;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The first box controls the English translation and the second the Punjabi one.
        this.owner.englishEnabled = this.firstCheckBox.isChecked();
        this.owner.punjabiEnabled = this.secondCheckBox.isChecked();
        // The flags are set before notifying, so the rebound rows use the new values.
        this.owner.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
    }
}
