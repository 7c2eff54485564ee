/*
 * Moves the cards that a FetchCardsTask has loaded into its activity. It appends them to the card
 * list, refreshes the adapter, scrolls the grid and then dismisses the progress dialog.
 */
package sikh.studio.sikhi;

class CardsScrollTask implements Runnable {
    final SikhHistoryCardsActivity.FetchCardsTask holder;

    CardsScrollTask(final SikhHistoryCardsActivity.FetchCardsTask fetchCardsTask) {
        this.holder = fetchCardsTask;
    }

    public void run() {
        this.holder.activity.cards.addAll(this.holder.loaded);
        this.holder.activity.adapter.notifyDataSetChanged();
        // On page 1 the grid scrolls toward the end by passing the new list size; on any other
        // page it scrolls back to position 0.
        if (this.holder.activity.page == 1) {
            this.holder.activity.gridView.smoothScrollToPosition(this.holder.activity.cards.size());
        } else {
            this.holder.activity.gridView.smoothScrollToPosition(0);
        }
        this.holder.activity.progressDialog.dismiss();
    }
}
