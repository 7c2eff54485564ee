/*
 * Flips the search keyboard layout between shown and gone. The button always shows the action its
 * next tap will perform.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.ImageButton;

class SearchKeyboardToggleListener implements View.OnClickListener
{
    SearchShabadActivity activity;

    SearchKeyboardToggleListener(SearchShabadActivity searchShabadActivity)
    {
        this.activity = searchShabadActivity;
    }

    @Override
    public void onClick(View v)
    {
        ImageButton button;
        int imageResource;

        if (activity.searchLayout.getVisibility() == View.VISIBLE)
        {
            // GONE also frees the layout's space, so the results list can use it.
            activity.searchLayout.setVisibility(View.GONE);
            button = activity.infoButton;
            imageResource = R.drawable.ic_keyboard;
        }
        else
        {
            // Any non-visible state, whether INVISIBLE or GONE, is treated as hidden and turned
            // visible.
            activity.searchLayout.setVisibility(View.VISIBLE);
            button = activity.infoButton;
            imageResource = R.drawable.ic_keyboard_hide;
        }
        button.setImageResource(imageResource);

    }
}
