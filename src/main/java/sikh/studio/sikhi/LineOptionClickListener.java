/*
 * Handles the "line" button of the options dialog that PathItemClickListener2 builds. It dismisses
 * that dialog, then opens SukhmaniSahibPagewiseActivity with no extras, so that screen reads its
 * "index" default of 0.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LineOptionClickListener implements View.OnClickListener{

    final Dialog dialog;

    final PathItemClickListener2 outer;

    LineOptionClickListener(PathItemClickListener2 listener, Dialog dialog){
        outer = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent(outer.activity.getBaseContext(), SukhmaniSahibPagewiseActivity.class);
        outer.activity.startActivity(i);
    }
}
