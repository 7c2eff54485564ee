package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the details screen for a tapped news row.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final SikhSiyasatNewsActivity activity;

    NewsItemClickListener(SikhSiyasatNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent detailsIntent = new Intent(activity.getBaseContext(), SikhNewsDetailsActivity.class);
        // The position indexes items directly, so the rows must keep the same order and count
        // as that list.
        detailsIntent.putExtra("link", activity.items.get(position).link);
        detailsIntent.putExtra("title", activity.items.get(position).title);
        activity.startActivity(detailsIntent);
    }
}
