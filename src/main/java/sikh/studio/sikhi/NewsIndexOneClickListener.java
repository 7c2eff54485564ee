/*
 * Menu entry handler that closes the menu dialog and opens SikhSiyasatNewsActivity with the
 * "index" extra set to 1. The index-zero handler differs only in that value.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NewsIndexOneClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog menu;

    @Override
    public void onClick(View view) {
        menu.dismiss();
        Intent intent = new Intent(activity.getBaseContext(), SikhSiyasatNewsActivity.class);
        intent.putExtra("index", 1);
        activity.startActivity(intent);
    }

    NewsIndexOneClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        menu = dialog;
    }
}
