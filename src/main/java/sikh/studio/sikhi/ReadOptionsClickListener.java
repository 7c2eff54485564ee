/*
 * Dialog OK handler that copies the two checkbox states into ReadNitnemTranslationActivity's flags
 * and refreshes its adapter.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * OK button of the translation options: applies both language toggles to the shown page.
 */
class ReadOptionsClickListener implements View.OnClickListener {
    final ReadNitnemTranslationActivity activity;
    final CheckBox englishBox;
    final CheckBox punjabiBox;
    final Dialog dialog;

    ReadOptionsClickListener(ReadNitnemTranslationActivity activity, CheckBox englishBox, CheckBox punjabiBox, Dialog dialog) {
        this.activity = activity;
        this.englishBox = englishBox;
        this.punjabiBox = punjabiBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.englishEnabled = englishBox.isChecked();
        activity.punjabiEnabled = punjabiBox.isChecked();
        // Notified only after both flags are set, so the redrawn rows see the new pair together.
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
