/*
 * Shows the search keyboard layout if it is hidden and never hides it. It sets the hide icon so
 * the button matches what SearchKeyboardToggleListener would do next.
 */
package sikh.studio.sikhi;

import android.view.View;

class SearchKeyboardShowListener implements View.OnClickListener
{
    SearchShabadActivity activity;

    SearchKeyboardShowListener(SearchShabadActivity searchShabadActivity)
    {
        this.activity = searchShabadActivity;
    }

    @Override
    public void onClick(View v)
    {

        if (activity.searchLayout.getVisibility() != View.VISIBLE)
        {
            activity.searchLayout.setVisibility(View.VISIBLE);
            activity.infoButton.setImageResource(R.drawable.ic_keyboard_hide);
        }

    }
}
