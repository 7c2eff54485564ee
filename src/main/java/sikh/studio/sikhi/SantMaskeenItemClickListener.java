package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SantMaskeenItemClickListener implements AdapterView.OnItemClickListener {
    final SantMaskeenJiActivity activity;

    SantMaskeenItemClickListener(SantMaskeenJiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes items directly, so rows must keep the list's order; title and
        // postid go to the details screen.
        Intent detailsIntent = new Intent(activity.getBaseContext(), ReadSantMaskeenJiActivity.class);
        detailsIntent.putExtra("title", activity.items.get(position).title);
        detailsIntent.putExtra("postid", activity.items.get(position).id);
        activity.startActivity(detailsIntent);

    }
}
