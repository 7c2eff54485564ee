/*
 * When the Google Play Services prompt is cancelled, shows a persistent snackbar asking for an
 * update, with an "Update" action.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;

class PlayServicesCancelListener implements DialogInterface.OnCancelListener {
    final FirstScreen screen;

    PlayServicesCancelListener(FirstScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Snackbar snackbar = Snackbar.make(screen.punjabiText.getRootView(), "Please update Google Play Services", Snackbar.LENGTH_INDEFINITE);
        // LENGTH_INDEFINITE keeps the snackbar visible until dismissed or until its action is
        // used.
        snackbar.setAction("Update", new UpdatePlayServicesListener(this));
        snackbar.show();

    }
}
