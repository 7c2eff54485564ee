/*
 * Fixes the index at 7 through the parent's three-argument constructor. Clicks behave exactly as
 * in the parent.
 */
package sikh.studio.sikhi;

import android.app.Dialog;

/**
 * Opens the Punjabi Rehat Maryada page (entry 7 of SikhismDetailsActivity).
 */
class SikhismDetailsIndex7ClickListener extends SikhismDetailsClickListener {

    SikhismDetailsIndex7ClickListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog, 7);
    }
}
