/*
 * Handles a tap on a channel in KirtanRadioActivity's list. When offline, it only shows a toast. A
 * channel titled "More Channels...." opens a yes/no dialog, not closable by back, whose buttons go
 * to OpenPlayStoreListener and DismissLiveKirtanListener. Any other channel starts PlayerActivity
 * with its url, title, description and logo as extras.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KirtanItemClickListener implements AdapterView.OnItemClickListener {
    final KirtanRadioActivity activity;

    KirtanItemClickListener(KirtanRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both the connection check and the toast use the activity's base context.
        if (GlobalApp.isOnline(activity.getBaseContext())) {
            // The tap position i indexes activity.channels directly, and the special entry is
            // matched by its exact title, all four dots included.
            if (!activity.channels.get(i).title.equals("More Channels....")) {
                Intent intent = new Intent(activity.getBaseContext(), PlayerActivity.class);
                // The from extra is rozana_ek_shabad only for the channel titled exactly Rozana Ek
                // Shabad; every other channel sends list.
                intent.putExtra("from", activity.channels.get(i).title.equals("Rozana Ek Shabad") ? "rozana_ek_shabad" : "list");
                intent.putExtra("url", activity.channels.get(i).url);
                intent.putExtra("title", activity.channels.get(i).title);
                intent.putExtra("desc", activity.channels.get(i).description);
                intent.putExtra("logo", activity.channels.get(i).logo);
                activity.startActivity(intent);
            } else {
                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Live Kirtan");
                alertDialogBuilder
                        .setMessage("Are you sure want to open Google Play Store view Live Kirtan App ?")
                        .setPositiveButton("YES", new OpenPlayStoreListener(KirtanItemClickListener.this))
                        .setNegativeButton("NO", new DismissLiveKirtanListener(KirtanItemClickListener.this));
                alertDialogBuilder.setCancelable(false);
                android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        } else {
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
        }
    }
}
