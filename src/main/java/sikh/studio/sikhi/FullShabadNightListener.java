/*
 * Sets showPunjabi from a switch. It then sets the same adapter again, so the list rebuilds every
 * row with the new flag.
 */
package sikh.studio.sikhi;

import android.widget.CompoundButton;

class FullShabadNightListener implements CompoundButton.OnCheckedChangeListener
{
    final FullShabadActivity activity;

    FullShabadNightListener(FullShabadActivity fullShabadActivity)
    {
        activity = fullShabadActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        activity.showPunjabi = isChecked;
        activity.listView.setAdapter(activity.adapter);
    }
}
