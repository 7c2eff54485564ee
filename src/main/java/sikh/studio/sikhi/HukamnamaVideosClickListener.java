/*
 * Opens SikhVideosActivity when its view is clicked, using the hukamnama activity as the context
 * that starts it.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;

class HukamnamaVideosClickListener implements View.OnClickListener {
    final HukamnamaSahibActivity activity;

    HukamnamaVideosClickListener(HukamnamaSahibActivity hukamnamaSahibActivity) {
        this.activity = hukamnamaSahibActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getBaseContext(), SikhVideosActivity.class));
    }
}
