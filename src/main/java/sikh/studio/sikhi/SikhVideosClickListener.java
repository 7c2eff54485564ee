/*
 * Button handler that starts loading videos and shows the progress bar when a network is
 * available. Otherwise it shows a toast asking the user to check the connection.
 */
package sikh.studio.sikhi;

import android.view.View;

class SikhVideosClickListener implements View.OnClickListener {
    final SikhVideosActivity activity;

    @Override
    public void onClick(View view) {
        if (GlobalApp.isNetworkAvailable(activity.getBaseContext())) {
            activity.loadVideos();
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
        }
    }

    SikhVideosClickListener(SikhVideosActivity activity) {
        this.activity = activity;
    }
}
