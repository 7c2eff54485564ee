/*
 * Runs on the UI thread. When the activity's newsItems size equals the adapter's count, it
 * dismisses the progress dialog, appends the loader's items and refreshes the adapter; otherwise
 * it does nothing.
 */
package sikh.studio.sikhi;

class NewsUpdateRunnable implements Runnable{

    final NewsFeedLoader outer;

    NewsUpdateRunnable(NewsFeedLoader provider){
        this.outer = provider;
    }

    @Override
    public void run() {
        if (outer.newsActivity.newsItems.size() == outer.newsActivity.adapter.getCount()) {
            outer.newsActivity.progressDialog.dismiss();
            outer.newsActivity.newsItems.addAll(outer.loaded);
            outer.newsActivity.adapter.notifyDataSetChanged();
        }
    }
}
