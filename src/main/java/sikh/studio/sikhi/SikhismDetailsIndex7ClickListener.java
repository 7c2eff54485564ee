package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the Punjabi Rehat Maryada page (entry 7 of SikhismDetailsActivity).
 */
class SikhismDetailsIndex7ClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog menu;

    @Override
    public void onClick(View view) {
        menu.dismiss();
        Intent intent = new Intent(activity.getBaseContext(), SikhismDetailsActivity.class);
        intent.putExtra("sikhism_index", 7);
        activity.startActivity(intent);
    }

    SikhismDetailsIndex7ClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        menu = dialog;
    }
}
