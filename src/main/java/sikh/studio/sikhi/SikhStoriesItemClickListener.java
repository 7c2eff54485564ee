package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SikhStoriesItemClickListener implements AdapterView.OnItemClickListener {
    final SikhStoriesActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity.getBaseContext(), ReadSikhStoryActivity.class);
        // Position i indexes items directly, so items must match the list order. Value is the
        // title and key is the post id.
        intent.putExtra("title", activity.items.get(i).value);
        intent.putExtra("postid", activity.items.get(i).key);
        activity.startActivity(intent);
    }

    SikhStoriesItemClickListener(SikhStoriesActivity activity) {
        this.activity = activity;
    }
}
