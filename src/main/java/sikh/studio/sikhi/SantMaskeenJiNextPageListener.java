/*
 * Next-page button handler for Sant Maskeen Ji. While a page token is held, it builds the next URL
 * and asks the activity to load it.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class SantMaskeenJiNextPageListener implements View.OnClickListener {
    final SantMaskeenJiActivity activity;

    @Override
    public void onClick(View view) {
        // "NO_TOKEN" marks the last page, and only a toast is shown. nextPageToken must not be
        // null, or equals throws.
        if (activity.nextPageToken.equals("NO_TOKEN")) {
            Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
        } else {
            // The token is appended with "&", so firstPageUrl must already carry a query string.
            activity.currentUrl = (activity.firstPageUrl + "&pageToken=") + activity.nextPageToken;
            activity.loadPage(1);
        }
    }

    SantMaskeenJiNextPageListener(SantMaskeenJiActivity activity) {
        this.activity = activity;
    }
}
