/*
 * Shows finished search results. It replaces the result list, refreshes its adapter and closes the
 * progress dialog.
 */
package sikh.studio.sikhi;

import android.view.View;

class SearchShabadResultTask implements Runnable
{
    SearchShabadActivity.SearchFetchTask task;

    SearchShabadResultTask(SearchShabadActivity.SearchFetchTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.searchResults.clear();
        task.activity.searchResults.addAll(task.loaded);
        // An empty result keeps the search keyboard open for another try.
        if (task.activity.searchResults.isEmpty())
        {
            task.activity.resultAdapter.notifyDataSetChanged();
            GlobalApp.showToast(task.activity.getBaseContext(), "No Result Found");
        }
        else
        {

            task.activity.resultAdapter.notifyDataSetChanged();
            // With results, the keyboard is hidden and the icon reset so the toggle button reopens
            // it.
            task.activity.searchLayout.setVisibility(View.GONE);
            task.activity.infoButton.setImageResource(R.drawable.ic_keyboard);

        }

        task.activity.progressDialog.dismiss();
    }

}
