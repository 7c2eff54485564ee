/*
 * Reaches the news screen through the loader, dismisses its progress dialog and shows a toast
 * asking the user to try again.
 */
package sikh.studio.sikhi;

class ServerErrorRunnable implements Runnable {
    final NewsFeedLoader holder;

    ServerErrorRunnable(final NewsFeedLoader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.newsActivity.progressDialog.dismiss();
        GlobalApp.showToast(holder.newsActivity.getBaseContext(), "Server Problem, Try Again");
    }
}
