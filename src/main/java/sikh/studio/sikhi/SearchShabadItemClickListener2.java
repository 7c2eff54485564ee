/*
 * Opens FullShabadActivity for the tapped search result. It passes the result's gurmukhi text,
 * page number, writer and shabad id.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchShabadItemClickListener2 implements AdapterView.OnItemClickListener {
    final SearchShabadActivity activity;

    SearchShabadItemClickListener2(SearchShabadActivity searchShabadActivity) {
        this.activity = searchShabadActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // When offline, a tap does nothing and no message is shown.
        if (GlobalApp.isOnline(activity.getBaseContext())) {
            Intent intent = new Intent(activity.getBaseContext(), FullShabadActivity.class);
            intent.putExtra("shabad", activity.searchResults.get(position).gurmukhi);
            intent.putExtra("pageno", activity.searchResults.get(position).pageNo);
            intent.putExtra("writer", activity.searchResults.get(position).writer);
            // Concatenating with "" sends the id as a String extra, whatever shabadId's own type
            // is.
            intent.putExtra("shabadid", "" + activity.searchResults.get(position).shabadId);
            activity.startActivity(intent);
        }
    }
}
