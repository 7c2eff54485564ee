/*
 * Dispatches taps on the main menu list shown in a Dialog, using the row position to pick the
 * action. The actions include daily updates, the two quote dialogs, the player service, settings,
 * about, other apps, sharing, feedback, rating and web pages. Several actions check the network
 * first and show a toast when offline. Whatever row is tapped, including any position above 11,
 * the menu dialog is dismissed at the end.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;
    final Dialog dialog;

    MainMenuItemClickListener(MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are hard-coded indices, so reordering or inserting menu rows means renumbering
        // these branches to match.
        if (position == 0) {
            mainActivity.openDailyUpdates();
        } else if (position == 1) {
            if (GlobalApp.isNetworkAvailable(mainActivity.getBaseContext())) {
                mainActivity.showGurbaniQuoteDialog();
            } else {
                GlobalApp.showToast(mainActivity.getBaseContext(), "Check your internet connection !");
            }
        } else if (position == 2) {
            // This branch passes the activity itself as context and calls Toast directly, but the
            // user sees the same kind of short message as in the other branches.
            if (GlobalApp.isNetworkAvailable(mainActivity)) {
                mainActivity.showTodaysQuoteDialog();
            } else
                Toast.makeText(mainActivity, "Check your internet connection", Toast.LENGTH_SHORT).show();
        } else if (position == 3) {
            // Row 3 sends the "player_in_memory" action to PlayerService through startService,
            // with no network check; the service decides what follows.
            Intent playerInMemoryIntent = new Intent(mainActivity.getBaseContext(), PlayerService.class);
            playerInMemoryIntent.setAction("player_in_memory");
            mainActivity.startService(playerInMemoryIntent);
        } else if (position == 4) {
            if (GlobalApp.isNetworkAvailable(mainActivity.getBaseContext())) {
                GlobalApp.rateApp(mainActivity.getBaseContext());
            } else {
                GlobalApp.showToast(mainActivity.getBaseContext(), "Check your internet connection");
            }
        } else if (position == 5) {
            Intent settingsIntent = new Intent(mainActivity.getBaseContext(), SettingsActivity.class);
            mainActivity.startActivity(settingsIntent);
        } else if (position == 6) {
            mainActivity.startActivity(new Intent(mainActivity.getBaseContext(), AboutAppActivity.class));
        } else if (position == 7) {
            GlobalApp.shareApp(mainActivity);
        } else if (position == 8) {
            GlobalApp.sendFeedback(mainActivity.getBaseContext());
        } else if (position == 9) {
            Intent other_apps = new Intent(mainActivity.getBaseContext(), OtherAppsActivity.class);
            mainActivity.startActivity(other_apps);
        } else if (position == 10) {
            if (GlobalApp.isNetworkAvailable(mainActivity.getBaseContext())) {
                GlobalApp.openPrivacyPolicy(mainActivity.getBaseContext());
            } else {
                // Without a connection the policy page is handed to the browser
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/privacy.html"));
                // NEW_TASK starts the browser in its own task instead of this app's task.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(browserIntent);
            }
        } else if (position == 11) {
            if (GlobalApp.isNetworkAvailable(mainActivity.getBaseContext())) {
                GlobalApp.openWebsite(mainActivity.getBaseContext());
            } else
                GlobalApp.showToast(mainActivity.getBaseContext(), "Check your internet connection");
        }
        // This runs after every branch, so the menu closes even when the action only showed a
        // toast.
        dialog.dismiss();
    }
}
