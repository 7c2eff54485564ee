package sikh.studio.sikhi;

/**
 * Refreshes the activity's card list, then closes its progress dialog, in that order.
 */
class DismissRunnable implements Runnable {
    final ReadSikhHistoryCardsActivity.HistoryCardsFetchTask holder;

    DismissRunnable(ReadSikhHistoryCardsActivity.HistoryCardsFetchTask holder)
    {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.cards.clear();
        this.holder.activity.cards.addAll(this.holder.loaded);
        this.holder.activity.cardAdapter.notifyDataSetChanged();
        this.holder.activity.progressDialog.dismiss();
    }
}
