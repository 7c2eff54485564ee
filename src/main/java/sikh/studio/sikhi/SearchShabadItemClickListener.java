/*
 * On-screen keyboard handler that appends the tapped key's letter to the search box.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.AdapterView;

class SearchShabadItemClickListener implements AdapterView.OnItemClickListener {
    final SearchShabadActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.searchBox.setText(activity.searchBox.getText().toString() + activity.keyboardLetters[i]);
        // The cursor moves to the end so that further typing follows the new letter. i must be a
        // valid index into keyboardLetters.
        activity.searchBox.setSelection(activity.searchBox.getText().toString().length());
    }

    SearchShabadItemClickListener(SearchShabadActivity activity) {
        this.activity = activity;
    }
}
