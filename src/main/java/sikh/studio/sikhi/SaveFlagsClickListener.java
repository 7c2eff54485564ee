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
        edit.putBoolean("flag1", activity.flag1);
        edit.putBoolean("flag2", activity.flag2);
        edit.putBoolean("flag3", activity.flag3);
        edit.putBoolean("flag4", activity.flag4);
        edit.putBoolean("flag5", activity.flag5);
        edit.commit();
        dialog.dismiss();
    }
}
