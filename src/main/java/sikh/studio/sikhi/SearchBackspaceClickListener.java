package sikh.studio.sikhi;

import android.view.View;

class SearchBackspaceClickListener implements View.OnClickListener {
    final SearchShabadActivity activity;

    SearchBackspaceClickListener(SearchShabadActivity searchShabadActivity) {
        this.activity = searchShabadActivity;
    }

    @Override
    public void onClick(View view) {
        String obj = activity.searchInput.getText().toString();
        // Whitespace-only text is left as it is. Otherwise exactly the last character is removed,
        // even a space.
        if (!obj.trim().isEmpty()) {
            obj = obj.substring(0, obj.length() - 1);
            activity.searchInput.setText(obj);
            // The cursor moves to the end only when text remains.
            if (!activity.searchInput.getText().toString().isEmpty()) {
                activity.searchInput.setSelection(obj.length());
            }
        }
    }
}
