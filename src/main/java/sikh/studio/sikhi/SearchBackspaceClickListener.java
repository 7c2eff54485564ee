/*
 * Removes the last character of the search box each time the button is clicked and keeps the
 * cursor at the end.
 */
package sikh.studio.sikhi;

import android.view.View;

class SearchBackspaceClickListener implements View.OnClickListener {
    final SearchShabadActivity activity;

    SearchBackspaceClickListener(SearchShabadActivity searchShabadActivity) {
        this.activity = searchShabadActivity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.searchBox.getText().toString();
        // Text that is empty or only whitespace is left as it is. Otherwise any last character is
        // dropped, a space included: "ab" becomes "a".
        if (!text.trim().isEmpty()) {
            text = text.substring(0, text.length() - 1);
            activity.searchBox.setText(text);
            // A cursor position is set only while text remains.
            if (!activity.searchBox.getText().toString().isEmpty()) {
                activity.searchBox.setSelection(text.length());
            }
        }
    }
}
