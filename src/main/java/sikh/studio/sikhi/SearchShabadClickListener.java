/*
 * Starts a shabad search from the search box text. Blank text and no connection each get a toast
 * instead. Otherwise a SearchFetchTask runs on a new thread while a progress dialog with a Cancel
 * button is shown.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

class SearchShabadClickListener implements View.OnClickListener {
    final SearchShabadActivity activity;

    SearchShabadClickListener(SearchShabadActivity searchShabadActivity) {
        this.activity = searchShabadActivity;
    }

    @Override
    public void onClick(View view) {
        String query = activity.searchBox.getText().toString();
        if (query.trim().isEmpty()) {
            GlobalApp.showToast(activity.getBaseContext(), "Enter search text first");
        } else if (GlobalApp.isOnline(activity.getBaseContext())) {
            // The query is read before the thread starts, so later edits to the box do not change
            // this search.
            Thread thread = new Thread(activity.new SearchFetchTask(query));
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setTitle("Searching");
            activity.progressDialog.setMessage("Please wait...");
            // With this off, only the Cancel button can close the dialog. Back and outside taps
            // cannot.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new SearchProgressCancelListener(this));
            activity.progressDialog.show();
            // The thread starts only after activity.progressDialog holds the new dialog and it is
            // showing.
            thread.start();
        } else {
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
        }
    }
}
