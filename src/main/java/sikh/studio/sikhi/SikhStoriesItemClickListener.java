package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SikhStoriesItemClickListener implements AdapterView.OnItemClickListener {
    final SikhStoriesActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity.getBaseContext(), ReadSikhStoryActivity.class);
        // Position i indexes stories directly, so stories must match the list order.
        intent.putExtra("title", activity.stories.get(i).title);
        intent.putExtra("postid", activity.stories.get(i).id);
        activity.startActivity(intent);
    }

    SikhStoriesItemClickListener(SikhStoriesActivity activity) {
        this.activity = activity;
    }
}
