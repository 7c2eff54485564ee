package sikh.studio.sikhi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the link (the row's extra) of the tapped app.
 */
class OtherAppsItemClickListener implements AdapterView.OnItemClickListener {
    final OtherAppsActivity activity;

    OtherAppsItemClickListener(OtherAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.apps.get(position).extra)));
    }
}
