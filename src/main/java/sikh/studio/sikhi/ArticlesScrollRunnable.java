/*
 * Runs on the UI thread after a successful article fetch: it appends the loaded entries, refreshes
 * the list, scrolls it and closes the progress dialog.
 */
package sikh.studio.sikhi;

class ArticlesScrollRunnable implements Runnable
{
    final SikhArticlesActivity.ArticlesFetchTask owner;

    ArticlesScrollRunnable(SikhArticlesActivity.ArticlesFetchTask fetchTask)
    {
        owner = fetchTask;
    }

    @Override
    public void run()
    {
        owner.activity.articles.addAll(owner.loaded);
        owner.activity.adapter.notifyDataSetChanged();
        // With pageIndex 1 the list scrolls to its end, a position equal to the new size. Any
        // other page scrolls back to the top.
        if (owner.activity.pageIndex == 1)
        {
            owner.activity.articlesList.smoothScrollToPosition(owner.activity.articles.size());
        }
        else
        {
            owner.activity.articlesList.smoothScrollToPosition(0);
        }
        owner.activity.progressDialog.dismiss();
    }
}
