/*
 * Handles the "para" button of the options dialog. It dismisses the dialog and opens PathActivity
 * for paths at the stored position, with the same id and Punjabi-name extras and
 * FLAG_ACTIVITY_CLEAR_TOP as a plain row tap in PathItemClickListener2.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ParaOptionClickListener implements View.OnClickListener{

    final int position;
    final Dialog dialog;
    final PathItemClickListener2 outer;

    ParaOptionClickListener(PathItemClickListener2 listener, Dialog dialog, int position){
        outer = listener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent(outer.activity.getBaseContext(), PathActivity.class);
        i.putExtra("path_id", outer.activity.paths.get(position).id);
        i.putExtra("path_name_in_punjabi", outer.activity.paths.get(position).punjabiName);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        outer.activity.startActivity(i);
    }
}
