/*
 * Handles a tap in the channel list dialog: the dialog is closed and PlayerActivity is opened for
 * the tapped entry, with its url, title and description as intent extras plus a from extra fixed
 * to "live kirtan".
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LiveKirtanItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;
    final Dialog dialog;
    final String[] desc;
    final String[] title;
    final String[] url;

    /**
     * The three arrays are parallel, so one index picks a channel's url, title and description;
     * each must have an entry for every list position.
     */
    LiveKirtanItemClickListener(MainActivity mainActivity, Dialog channelsDialog, String[] urls, String[] titles, String[] descriptions)
    {
        activity = mainActivity;
        dialog = channelsDialog;
        url = urls;
        title = titles;
        desc = descriptions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        dialog.dismiss();
        Intent intent = new Intent(activity.getBaseContext(), PlayerActivity.class);
        intent.putExtra("url", url[position]);
        intent.putExtra("title", title[position]);
        intent.putExtra("desc", desc[position]);
        intent.putExtra("from", "live kirtan");
        activity.startActivity(intent);
    }
}
