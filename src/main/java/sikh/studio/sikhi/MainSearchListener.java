/*
 * Filters MainActivity's menu adapter with the search text, both while it is typed and when it is
 * submitted, so the list narrows on each keystroke.
 */
package sikh.studio.sikhi;

import android.support.v7.widget.SearchView;

class MainSearchListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    MainSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.menuAdapter.getFilter().filter(newText);
        // Returning false leaves the SearchView's default handling of the event in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.menuAdapter.getFilter().filter(query);
        return false;
    }
}
