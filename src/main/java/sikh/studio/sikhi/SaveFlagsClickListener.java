/*
 * Stores FullShabadActivity's five display toggles in the default shared preferences, then closes
 * the settings dialog. flag1 to flag5 hold, in order, Punjabi, Devanagari, Hindi, transliteration
 * and English, and any code that reads them has to use the same keys.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class SaveFlagsClickListener implements View.OnClickListener    {
	final FullShabadActivity activity;
	final Dialog dialog;
    SaveFlagsClickListener(FullShabadActivity activity_, Dialog dialog_)   {
    	activity = activity_;
    	dialog = dialog_;
    }
    @Override
    public void onClick(View v)    {
        SharedPreferences.Editor edit= PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putBoolean("flag1", activity.showPunjabi);
        edit.putBoolean("flag2", activity.showDevanagari);
        edit.putBoolean("flag3", activity.showHindi);
        edit.putBoolean("flag4", activity.showTransliteration);
        edit.putBoolean("flag5", activity.showEnglish);
        // commit writes synchronously, so the flags are on disk before the dialog is dismissed.
        edit.commit();
        dialog.dismiss();
    }
}
