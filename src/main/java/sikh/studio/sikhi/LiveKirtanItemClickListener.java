package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * url, title and desc are parallel arrays indexed by the clicked position. Each must be at least
 * as long as the list.
 */
class LiveKirtanItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;
    final Dialog dialog;
    final String[] desc;
    final String[] title;
    final String[] url;

    /**
     * Argument order is url, title, desc, which is not the order the fields are declared in.
     */
    LiveKirtanItemClickListener(MainActivity p1, Dialog p2, String[] p3, String[] p4, String[] p5)
    {
        activity = p1;
        dialog = p2;
        url = p3;
        title = p4;
        desc = p5;
    }

    @Override
    public void onItemClick(AdapterView<?> p1, View p2, int position, long p4)
    {
        // The picker dialog closes before the player starts.
        dialog.dismiss();
        Intent intent = new Intent(activity.getBaseContext(), PlayerActivity.class);
        intent.putExtra("url", url[position]);
        intent.putExtra("title", title[position]);
        intent.putExtra("desc", desc[position]);
        intent.putExtra("from", "live kirtan");
        activity.startActivity(intent);
    }
}
