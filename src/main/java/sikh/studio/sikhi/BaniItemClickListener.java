/*
 * Turns a row tap into a ReadGurbaniActivity start that carries one collection code, or into a
 * toast when there is no connection.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped bani page by page in ReadGurbaniActivity. The rows are in the order of the
 * collection codes D, B, N and U.
 */
class BaniItemClickListener implements AdapterView.OnItemClickListener {
    final OtherBanisActivity activity;

    BaniItemClickListener(OtherBanisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes "DBNU", so only rows 0 to 3 map to a code; tapping row 2 sends 'N'.
        if (GlobalApp.isNetworkAvailable(activity.getBaseContext())) {
            Intent intent = new Intent(activity.getBaseContext(), ReadGurbaniActivity.class);
            // A char extra, read with getCharExtra("ch", ...).
            intent.putExtra("ch", "DBNU".charAt(position));
            // Started from the activity itself, while the Intent was built with its base context.
            activity.startActivity(intent);
        } else
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
    }
}
