/*
 * Saves the on/off state of a notification switch to the main activity's shared preferences under
 * the key "notification_on_off" each time the switch changes.
 */
package sikh.studio.sikhi;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    NotificationToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        // The value stored is the switch's new state, taken from isChecked.
        editor.putBoolean("notification_on_off", isChecked);

        // Commit the edits!
        editor.commit();
    }
}
