/*
 * Shows a newly loaded page of stories. It appends them to the list, refreshes the adapter,
 * scrolls and closes the progress dialog.
 */
package sikh.studio.sikhi;

class MotivationalStoryRefreshTask implements Runnable
{
    MotivationalStoryActivity.MotivationalStoryLoader motivationalStoryLoader;

    MotivationalStoryRefreshTask(MotivationalStoryActivity.MotivationalStoryLoader motivationalStoryLoader)
    {
        this.motivationalStoryLoader = motivationalStoryLoader;
    }

    @Override
    public void run()
    {
        motivationalStoryLoader.activity.stories.addAll(motivationalStoryLoader.loaded);
        motivationalStoryLoader.activity.adapter.notifyDataSetChanged();

        // With pageIndex 1, the list scrolls to stories.size(), one past the last index, so it
        // lands on the newest items. Any other value scrolls back to the top.
        if (motivationalStoryLoader.activity.pageIndex == 1)
            motivationalStoryLoader.activity.listView.smoothScrollToPosition(motivationalStoryLoader.activity.stories.size());
        else
            motivationalStoryLoader.activity.listView.smoothScrollToPosition(0);

        motivationalStoryLoader.activity.progressDialog.dismiss();
    }

}
