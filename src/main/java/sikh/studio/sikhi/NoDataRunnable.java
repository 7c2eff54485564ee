/*
 * Ends a SikhHistoryCardsActivity card fetch: whatever the task loaded is appended to the
 * activity's cards, the adapter is refreshed, the progress dialog is dismissed and a "No data
 * found" toast is shown.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class NoDataRunnable implements Runnable
{
    final SikhHistoryCardsActivity.FetchCardsTask holder;

    NoDataRunnable(SikhHistoryCardsActivity.FetchCardsTask holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        holder.activity.cards.addAll(holder.loaded);
        holder.activity.adapter.notifyDataSetChanged();
        holder.activity.progressDialog.dismiss();
        Toast.makeText(holder.activity, "No data found !!", Toast.LENGTH_SHORT).show();
    }
}
