/*
 * Opens SikhNewsDetailsActivity when a news row is tapped, passing that item's link and title as
 * the "link" and "title" extras.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener2 implements AdapterView.OnItemClickListener {
    final SikhNewsActivity activity;

    NewsItemClickListener2(SikhNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent detailIntent = new Intent(activity.getBaseContext(),SikhNewsDetailsActivity.class);
        // The tapped position is used directly as an index into newsItems, so row positions must
        // match that list's order.
        detailIntent.putExtra("link",activity.newsItems.get(position).link);
        detailIntent.putExtra("title",activity.newsItems.get(position).title);

        activity.startActivity(detailIntent);
    }
}
