package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the English Rehat Maryada page (entry 8 of SikhismDetailsActivity).
 */
class SikhismDetailsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog menu;

    @Override
    public void onClick(View view) {
        menu.dismiss();
        Intent intent = new Intent(activity.getBaseContext(), SikhismDetailsActivity.class);
        intent.putExtra("sikhism_index", 8);
        activity.startActivity(intent);
    }

    SikhismDetailsClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        menu = dialog;
    }
}
