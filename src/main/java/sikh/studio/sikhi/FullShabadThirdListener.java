/*
 * Sets showHindi from a switch. It then sets the same adapter again, so the list rebuilds every
 * row with the new flag.
 */
package sikh.studio.sikhi;

import android.widget.CompoundButton;

class FullShabadThirdListener implements CompoundButton.OnCheckedChangeListener
{
    final FullShabadActivity activity;

    FullShabadThirdListener(FullShabadActivity fullShabadActivity)
    {
        activity = fullShabadActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        activity.showHindi = isChecked;
        activity.listView.setAdapter(activity.adapter);
    }
}
