/*
 * Reports a failed article load: it shows a short toast, dismisses the progress dialog and
 * finishes the detail activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ConnectionErrorRunnable2 implements Runnable {
    private final SikhArticleDetailsActivity.ArticleLoadTask owner;

    ConnectionErrorRunnable2(final SikhArticleDetailsActivity.ArticleLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        this.owner.activity.progressDialog.dismiss();
        // Finishing closes the detail screen, because there is no article to show.
        this.owner.activity.finish();
    }
}
