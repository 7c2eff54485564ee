package sikh.studio.sikhi;

/**
 * Calls c() on the activity's cardsFetcher, then closes its progress dialog, in that order.
 */
class DismissRunnable implements Runnable {
    final ReadSikhHistoryCardsActivity.HistoryCardsAdapter holder;

    DismissRunnable(ReadSikhHistoryCardsActivity.HistoryCardsAdapter holder)
    {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.cardsFetcher.c();
        this.holder.activity.progressDialog.dismiss();
    }
}
