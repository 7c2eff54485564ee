package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

/**
 * Moves the story list to the next page of results.
 */
class MotivationalStoryNextListener implements View.OnClickListener
{
    MotivationalStoryActivity activity;

    MotivationalStoryNextListener(MotivationalStoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // "NO_TOKEN" marks that there is no further page.
        if (activity.nextPageToken.equals("NO_TOKEN"))
        {
            Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
        }
        else
        {

            // The URL is rebuilt from defaultUrl each time, so tokens from earlier pages never
            // pile up.
            activity.currentUrl = activity.defaultUrl + "&pageToken=" + activity.nextPageToken;
            activity.loadStories(1);
        }
    }
}
