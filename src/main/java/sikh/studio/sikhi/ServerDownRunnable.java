/*
 * Runs on the UI thread when the shabad search finds the server unavailable: it closes the
 * progress dialog and shows a toast, leaving the search activity open.
 */
package sikh.studio.sikhi;

class ServerDownRunnable implements Runnable {
    final SearchShabadActivity.SearchFetchTask owner;

    ServerDownRunnable(SearchShabadActivity.SearchFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        GlobalApp.showToast(owner.activity.getBaseContext(), "Server is down. Please try again");
    }
}
