/*
 * Opens a tapped newspaper in the reader screen, passing its url as "link" and its name as "name".
 * This happens only when a network is available; otherwise a toast is shown.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PunjabiNewspapersItemClickListener implements AdapterView.OnItemClickListener {
    final PunjabiNewspapersActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (!GlobalApp.isNetworkAvailable(activity.getBaseContext())) {
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
        } else {
            Intent intent = new Intent(activity.getBaseContext(), ReadNewspaperActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a reader that is already in the task and removes the
            // activities above it, instead of stacking another reader.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("link", activity.newspapers.get(i).url);
            intent.putExtra("name", activity.newspapers.get(i).name);
            activity.startActivity(intent);
        }
    }

    PunjabiNewspapersItemClickListener(PunjabiNewspapersActivity activity) {
        this.activity = activity;
    }
}
