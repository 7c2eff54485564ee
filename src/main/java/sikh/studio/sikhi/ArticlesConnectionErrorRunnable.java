/*
 * Runs on the UI thread after the article fetch fails to connect: it shows a toast, closes the
 * progress dialog and leaves the article screen.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ArticlesConnectionErrorRunnable implements Runnable
{
    final SikhArticlesActivity.ArticlesFetchTask owner;

    ArticlesConnectionErrorRunnable(SikhArticlesActivity.ArticlesFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        Toast.makeText(owner.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        // The dialog is dismissed before finish so that it is not left showing over a closing
        // activity.
        owner.activity.progressDialog.dismiss();
        owner.activity.finish();
    }
}
