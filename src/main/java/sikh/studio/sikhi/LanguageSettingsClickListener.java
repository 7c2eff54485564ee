/*
 * Applies the Hukamnama display options from three check boxes. For each language it shows or
 * hides both the text and its label, saves the choices to the given preferences and then closes
 * the options dialog.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class LanguageSettingsClickListener implements View.OnClickListener {
    final HukamnamaSahibActivity activity;
    final CheckBox punjabiCheck;
    final CheckBox englishCheck;
    final CheckBox larivaarCheck;
    final SharedPreferences preferences;
    final Dialog dialog;

    LanguageSettingsClickListener(HukamnamaSahibActivity activity, CheckBox punjabiCheck, CheckBox englishCheck, CheckBox larivaarCheck, SharedPreferences preferences, Dialog dialog) {
        this.activity = activity;
        this.punjabiCheck = punjabiCheck;
        this.englishCheck = englishCheck;
        this.larivaarCheck = larivaarCheck;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each check box controls a matching label and text pair together, so a hidden language
        // leaves no orphan heading.
        activity.punjabiText.setVisibility(punjabiCheck.isChecked() ? View.VISIBLE : View.GONE);
        activity.punjabiLabel.setVisibility(punjabiCheck.isChecked() ? View.VISIBLE : View.GONE);
        activity.englishText.setVisibility(englishCheck.isChecked() ? View.VISIBLE : View.GONE);
        activity.englishLabel.setVisibility(englishCheck.isChecked() ? View.VISIBLE : View.GONE);
        activity.larLabel.setVisibility(larivaarCheck.isChecked() ? View.VISIBLE : View.GONE);
        activity.larText.setVisibility(larivaarCheck.isChecked() ? View.VISIBLE : View.GONE);

        // The keys "hukam_eng", "hukam_pun" and "hukam_lar" record the same checked states just
        // applied to the views, so the screen can restore them later.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("hukam_eng", englishCheck.isChecked());
        editor.putBoolean("hukam_pun", punjabiCheck.isChecked());
        editor.putBoolean("hukam_lar", larivaarCheck.isChecked());
        // commit() writes synchronously on the UI thread before the dialog closes. Its success
        // result is not checked.
        editor.commit();

        // Dismissed only after the views and preferences are updated, so closing the dialog any
        // other way leaves both unchanged.
        dialog.dismiss();
    }
}
