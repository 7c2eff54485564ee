/*
 * Sets showEnglish on the full shabad screen from a checkbox. It then refreshes the list.
 */
package sikh.studio.sikhi;

import android.widget.CompoundButton;

class FullShabadCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final FullShabadActivity activity;

    FullShabadCheckedListener(final FullShabadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.showEnglish = isChecked;
        // Setting the same adapter again makes the list rebuild its rows with the new flag.
        this.activity.listView.setAdapter(this.activity.adapter);
    }
}
