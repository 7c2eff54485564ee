/*
 * Snackbar action that starts a view intent through the screen held by PlayServicesCancelListener.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Update" action of the splash Snackbar: opens the store page of Google Play services.
 */
class UpdatePlayServicesListener implements View.OnClickListener {
    final PlayServicesCancelListener listener;

    UpdatePlayServicesListener(PlayServicesCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Fixed store address of the Play services package, opened by whichever app handles the
        // link.
        listener.screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
    }
}
