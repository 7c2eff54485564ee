/*
 * Menu handler that closes the dialog and opens SikhismDetailsActivity, passing the chosen entry
 * as the sikhism_index extra. The entry-7 subclass reuses it.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens a Rehat Maryada page of SikhismDetailsActivity: entry 8, the English one, unless told
 * another.
 */
class SikhismDetailsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog menu;
    /**
     * Set once at construction and sent unchanged on every click.
     */
    final int index;

    @Override
    public void onClick(View view) {
        menu.dismiss();
        Intent intent = new Intent(activity.getBaseContext(), SikhismDetailsActivity.class);
        intent.putExtra("sikhism_index", index);
        activity.startActivity(intent);
    }

    SikhismDetailsClickListener(MainActivity activity, Dialog dialog) {
        this(activity, dialog, 8);
    }

    SikhismDetailsClickListener(MainActivity activity, Dialog dialog, int index) {
        this.activity = activity;
        menu = dialog;
        this.index = index;
    }
}
