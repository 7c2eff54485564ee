/*
 * Runs when a story fetch comes back empty. It appends whatever was loaded, refreshes the list,
 * closes the progress dialog and tells the user nothing was found.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class MotivationalStoryEmptyTask implements Runnable
{
    MotivationalStoryActivity.MotivationalStoryLoader motivationalStoryLoader;

    MotivationalStoryEmptyTask(MotivationalStoryActivity.MotivationalStoryLoader motivationalStoryLoader)
    {
        this.motivationalStoryLoader = motivationalStoryLoader;
    }

    @Override
    public void run()
    {
        // Stories are appended rather than replaced, so earlier pages stay on screen.
        motivationalStoryLoader.activity.stories.addAll(motivationalStoryLoader.loaded);
        motivationalStoryLoader.activity.adapter.notifyDataSetChanged();
        motivationalStoryLoader.activity.progressDialog.dismiss();
        Toast.makeText(motivationalStoryLoader.activity, "No data found !!", Toast.LENGTH_SHORT).show();
    }

}
