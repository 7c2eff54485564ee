package sikh.studio.sikhi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class SearchShabadItemClickListener implements AdapterView.OnItemClickListener {
    final SearchShabadActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Position i indexes keyboardLetters. The letter is appended to the current text.
        activity.searchBox.setText((new StringBuilder()).append(activity.searchBox.getText().toString()).append(activity.keyboardLetters[i]).toString());
        EditText edittext = activity.searchBox;
        // setText puts the cursor at the start, so it is moved to the end for the next letter.
        edittext.setSelection(edittext.getText().toString().length());
    }

    SearchShabadItemClickListener(SearchShabadActivity activity) {
        this.activity = activity;
    }
}
