/*
 * Copies a fetcher's loaded shabads into its displayed list, refreshes the adapter and announces
 * the result with a broadcast.
 */
package sikh.studio.sikhi;

import android.content.Intent;

class HistoryBroadcastTask implements Runnable
{
    ShabadListFetcher shabadListFetcher;

    HistoryBroadcastTask(ShabadListFetcher shabadListFetcher)
    {
        this.shabadListFetcher = shabadListFetcher;
    }

    @Override
    public void run()
    {
        // Clearing first replaces the contents instead of appending, so running this again adds no
        // duplicates.
        shabadListFetcher.shabads.clear();
        shabadListFetcher.shabads.addAll(shabadListFetcher.loaded);
        shabadListFetcher.adapter.notifyDataSetChanged();
        shabadListFetcher.activity.sendBroadcast(new Intent("history_ek_shabad_fetched"));
    }

}
