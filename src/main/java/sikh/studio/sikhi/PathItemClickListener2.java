/*
 * Decides what a tap on a row of PathListActivity opens. The row at position 10 gets an untitled
 * options dialog whose two buttons are handled by ParaOptionClickListener and
 * LineOptionClickListener, both reaching the activity through this listener. Every other row opens
 * PathActivity directly for activity.paths at that position.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

class PathItemClickListener2 implements AdapterView.OnItemClickListener{
    final PathListActivity activity;

    PathItemClickListener2(PathListActivity outer){
        activity = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if(position==10){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_sukhmani_sahib_options);
            Button btPara = (Button)dialog.findViewById(R.id.btPara);
            Button btLine = (Button)dialog.findViewById(R.id.btLine);
            btPara.setOnClickListener(new ParaOptionClickListener(this, dialog, position));
            btLine.setOnClickListener(new LineOptionClickListener(this, dialog));
            // Copying the window's current attributes first means only the size changes: the
            // dialog spans the screen width and is as tall as its content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } else {
            Intent i = new Intent(activity.getBaseContext(), PathActivity.class);
            // position indexes activity.paths, so the list rows and that list must be in the same
            // order.
            i.putExtra("path_id", activity.paths.get(position).id);
            i.putExtra("path_name_in_punjabi", activity.paths.get(position).punjabiName);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
        }
    }
}
