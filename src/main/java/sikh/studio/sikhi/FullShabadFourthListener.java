/*
 * Sets the transliteration flag of the full shabad screen from a switch. It then sets the same
 * adapter again, so the list rebuilds every row with the new flag.
 */
package sikh.studio.sikhi;

import android.widget.CompoundButton;

class FullShabadFourthListener implements CompoundButton.OnCheckedChangeListener
{
    final FullShabadActivity activity;

    FullShabadFourthListener(FullShabadActivity fullShabadActivity)
    {
        activity = fullShabadActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        activity.showTransliteration = isChecked;
        activity.listView.setAdapter(activity.adapter);
    }
}
