/*
 * When run, hides the news screen's progress dialog and shows a "Server Problem" toast; it touches
 * views, so it must run on the UI thread.
 */
package sikh.studio.sikhi;

class NewsServerErrorRunnable implements Runnable {
    final SikhSiyasatNewsActivity activity;

    NewsServerErrorRunnable(SikhSiyasatNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        GlobalApp.showToast(activity.getBaseContext(), "Server Problem, Try Again");
    }
}
