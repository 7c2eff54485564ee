/*
 * Turns a tap on OtherAppsActivity's list into a store search built from that row's title.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the store's search for the tapped app's title (the rows' extras hold no links).
 */
class OtherAppsItemClickListener implements AdapterView.OnItemClickListener {
    final OtherAppsActivity activity;

    OtherAppsItemClickListener(OtherAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uri.encode escapes the title for the query, so "Live Kirtan" becomes "Live%20Kirtan";
        // the position must follow the apps list's order.
        String query = Uri.encode(activity.apps.get(position).title);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + query + "&c=apps")));
    }
}
