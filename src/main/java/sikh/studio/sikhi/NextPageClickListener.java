/*
 * Paging handler for SikhHistoryCardsActivity: it reads nextPageToken and firstUrl from the
 * activity, writes currentUrl and asks it to load.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

/**
 * Loads the next page of history cards, using the token from the last response.
 */
class NextPageClickListener implements View.OnClickListener {
    final SikhHistoryCardsActivity activity;

    NextPageClickListener(SikhHistoryCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "NO_TOKEN" marks the last page. The token is added to firstUrl, so pageToken parameters
        // never pile up.
        if (activity.nextPageToken.equals("NO_TOKEN")) {
            Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
        } else {
            // For example, firstUrl ending "?key=k" with token "ABC" gives "?key=k&pageToken=ABC";
            // the "&" assumes firstUrl already has a query, and nextPageToken must not be null.
            activity.currentUrl = activity.firstUrl + "&pageToken=" + activity.nextPageToken;
            activity.loadPage(1);
        }
    }
}
