/*
 * Next-page button for the Gurbani reader. If no fetch is running and the device is online, it
 * builds a non-cancelable progress dialog whose only button finishes the activity. It then starts
 * a PageFetchTask for page pageNo + 1 on a new thread.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

class NextFetchClickListener implements View.OnClickListener {
    final ReadGurbaniActivity activity;

    NextFetchClickListener(ReadGurbaniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This flag stops a second PageFetchTask from starting while one runs. This class only
        // reads it.
        if (activity.fetching) {
            GlobalApp.showToast(activity.getBaseContext(), "Already fetching, please wait");
        } else {
            if (GlobalApp.isOnline(activity.getBaseContext())) {
                // Only the target page is computed here; for example pageNo 5 requests 6. pageNo
                // itself is not changed in this class.
                int next_ang = activity.pageNo + 1;
                activity.progressDialog = new ProgressDialog(activity);
                // Back and outside taps cannot close the dialog, so the Cancel button is the only
                // way out while the fetch runs.
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.setTitle("Fetching Data");
                activity.progressDialog.setMessage("Please wait...");
                // The Cancel button finishes the whole activity rather than returning to the
                // current page.
                activity.progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new CancelFetchListener(this));

                activity.progressDialog.show();
                // The fetch runs on a plain thread; updating the page and closing this dialog are
                // left to PageFetchTask.
                new Thread(activity.new PageFetchTask(next_ang)).start();
            } else
                GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
        }
    }
}
