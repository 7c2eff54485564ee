/*
 * Displays SearchShabadActivity.keyboardLetters in a grid through LettersAdapter, reusing the
 * search keyboard's item layout; the activity itself only sets up the toolbar and handles Up.
 */
package sikh.studio.sikhi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Shows the Gurmukhi letters, the same set as the search screen's letter grid, one per cell.
 */
public class LearnLettersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_letters);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GlobalApp.setupActionBar(this, "Learn Punjabi", false, false);
        GridView letters = (GridView) findViewById(R.id.gv_letters);
        letters.setAdapter(new LettersAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class LettersAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The static array is read directly, so any change to it changes this grid too; its
            // length is the cell count.
            return SearchShabadActivity.keyboardLetters.length;
        }

        @Override
        public Object getItem(int position) {
            return SearchShabadActivity.keyboardLetters[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call, and convertView is ignored.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_punjabi_keyboard, parent, false);
            TextView letter = (TextView) view.findViewById(R.id.tvLetter);
            // The WebAkharThick font is set before the text and loaded from assets again for every
            // cell.
            letter.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"), Typeface.NORMAL);
            letter.setText(SearchShabadActivity.keyboardLetters[position]);
            return view;
        }
    }
}
