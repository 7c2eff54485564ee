package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

/**
 * Loads the next page of articles, using the token from the last response.
 */
class NextPageClickListener3 implements View.OnClickListener {
    private final SikhArticlesActivity activity;

    NextPageClickListener3(final SikhArticlesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "NO_TOKEN" marks that no further page exists.
        if (this.activity.nextPageToken.equals("NO_TOKEN")) {
            Toast.makeText(this.activity, "Already at last page", Toast.LENGTH_SHORT).show();
        } else {
            // The URL is rebuilt from firstUrl each time, so pageToken parameters do not pile up.
            this.activity.currentUrl = this.activity.firstUrl + "&pageToken=" + this.activity.nextPageToken;
            this.activity.loadArticles(1);
        }
    }
}
