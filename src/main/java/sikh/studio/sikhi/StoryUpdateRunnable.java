package sikh.studio.sikhi;

import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.StringTokenizer;

/**
 * Puts a fetched story on screen and then dismisses the progress dialog. It touches views, so it
 * must run on the UI thread.
 */
class StoryUpdateRunnable implements Runnable {

    final ReadSikhStoryActivity.StoryFetchTask task;
    final String story;

    StoryUpdateRunnable(ReadSikhStoryActivity.StoryFetchTask task, String story){
        this.task = task;
        this.story = story;
    }

    @Override
    public void run() {
        // Image stories look like "imageurl@<address>#<text>". The second '@' token before the
        // first '#' is the image address, and the text is all after that '#'; without a '#' there
        // is no text. A missing '@' throws here.
        if(story.startsWith("imageurl")) {
            task.activity.storyImage.setVisibility(View.VISIBLE);
            String[] slots = story.split("#", 2);
            StringTokenizer st = new StringTokenizer(slots[0], "@");
            // skip the marker token before the image address
            st.nextToken();
            String imageUrl = st.nextToken();
            Picasso.with(task.activity.getBaseContext()).load(imageUrl).placeholder(R.drawable.placeholder).into(task.activity.storyImage);
            task.activity.storyText.setText(slots.length > 1 ? slots[1] : "");
        } else
            task.activity.storyText.setText(story);
        task.activity.progressDialog.dismiss();
    }
}
