/*
 * Opens the story reader for a tapped story. It passes that story's title as "title" and its id as
 * "postid".
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SikhStoriesItemClickListener implements AdapterView.OnItemClickListener {
    final SikhStoriesActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getBaseContext(), ReadSikhStoryActivity.class);
        // position indexes stories directly, so stories must match the list order.
        intent.putExtra("title", activity.stories.get(position).title);
        intent.putExtra("postid", activity.stories.get(position).id);
        // The activity starts the intent; its base context is used only to build it.
        activity.startActivity(intent);
    }

    SikhStoriesItemClickListener(SikhStoriesActivity activity) {
        this.activity = activity;
    }
}
