/*
 * Runs on the UI thread when the article response holds no usable data. Entries parsed before the
 * failure are still added to the list, then the dialog closes and a toast reports the empty
 * result.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ArticlesNoDataRunnable implements Runnable
{
    final SikhArticlesActivity.ArticlesFetchTask owner;

    ArticlesNoDataRunnable(SikhArticlesActivity.ArticlesFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        owner.activity.articles.addAll(owner.loaded);
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity, "No data found !!", Toast.LENGTH_SHORT).show();
    }
}
