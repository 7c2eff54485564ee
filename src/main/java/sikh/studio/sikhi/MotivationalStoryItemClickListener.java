/*
 * Opens ReadMotivationalStoryActivity for the tapped story and passes its title and its id as
 * "postid".
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MotivationalStoryItemClickListener implements AdapterView.OnItemClickListener {
    final MotivationalStoryActivity activity;

    MotivationalStoryItemClickListener(MotivationalStoryActivity motivationalStoryActivity) {
        this.activity = motivationalStoryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        Intent intent = new Intent(activity.getBaseContext(), ReadMotivationalStoryActivity.class);
        // The adapter position indexes activity.stories directly, so that list must be in the same
        // order as the rows shown.
        intent.putExtra("title", activity.stories.get(position).title);
        intent.putExtra("postid", activity.stories.get(position).id);
        activity.startActivity(intent);
    }
}
