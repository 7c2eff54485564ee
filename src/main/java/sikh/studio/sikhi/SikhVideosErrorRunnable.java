package sikh.studio.sikhi;

class SikhVideosErrorRunnable implements Runnable {
    final SikhVideosFetchRunnable owner;

    SikhVideosErrorRunnable(SikhVideosFetchRunnable sikhVideosFetchRunnable) {
        this.owner = sikhVideosFetchRunnable;
    }

    @Override
    public void run() {
        // Hides the spinner and shows a toast. Unlike other error handlers, this one keeps the
        // activity open.
        owner.activity.progressBar.setVisibility(8);
        GlobalApp.showToast(owner.activity.getBaseContext(), "Server Problem, Try again");
    }
}
