/*
 * Previous-page button for the Gurbani reader: it refuses while a fetch is running or while
 * offline, and otherwise starts a PageFetchTask for page pageNo - 1 on a new thread.
 */
package sikh.studio.sikhi;

import android.view.View;

class PreviousFetchClickListener implements View.OnClickListener {
    final ReadGurbaniActivity activity;

    PreviousFetchClickListener(ReadGurbaniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fetching) {
            GlobalApp.showToast(activity.getBaseContext(), "Already fetching");
        } else {
            if (GlobalApp.isOnline(activity)) {
                // No lower bound is checked here; for example pageNo 1 requests page 0.
                int prevAng = activity.pageNo - 1;
                // Shows whatever dialog activity.progressDialog currently holds. Unlike the next
                // button, this listener creates none.
                activity.progressDialog.show();
                new Thread(activity.new PageFetchTask(prevAng)).start();
            } else
                GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection");
        }
    }
}
