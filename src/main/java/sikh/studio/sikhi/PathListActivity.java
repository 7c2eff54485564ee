/*
 * Builds the list of paths in two steps. onCreate wires the toolbar, the list and its click
 * listener, then starts PathLoadTask on a plain thread. That task fills paths from the on-device
 * database and posts SetAdapterRunnable to the UI thread. The adapter is attached only after
 * loading ends, so PathListAdapter reads paths once it is complete and draws each row straight
 * from that shared list.
 */
package sikh.studio.sikhi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the paths of the local database's path_names table. A tap opens the path in PathActivity;
 * Sukhmani Sahib (row 10) first offers the page-wise reader.
 */
public class PathListActivity extends AppCompatActivity {
    ListView listView;
    PathListAdapter adapter;
    /**
     * Written only by PathLoadTask before the adapter is attached, then read by PathListAdapter by
     * position, so the rows follow path_id order.
     */
    ArrayList<PathItem> paths = new ArrayList<PathItem>();
    /**
     * Joined with dbName to form the database path handed to openOrCreateDatabase:
     * "/data/data/sikh.studio.sikhi/database/db_path".
     */
    String dbDirectory = "/data/data/sikh.studio.sikhi/database/";
    String dbName = "db_path";
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_path_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GlobalApp.setupActionBar(this, "Read Bani", false, false);

        listView = (ListView) findViewById(R.id.lvPathList);
        // Created here but attached to the list only later, by SetAdapterRunnable, once paths is
        // filled.
        adapter = new PathListAdapter();
        listView.setOnItemClickListener(new PathItemClickListener2(this));
        // The query runs on its own thread. Until it finishes, the list has no adapter and shows
        // nothing.
        new Thread(new PathLoadTask()).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class PathItem {
        /**
         * The row's path_id value.
         */
        int id;
        String punjabiName;
        String englishName;

        PathItem(int id, String punjabiName, String englishName) {
            this.id = id;
            this.punjabiName = punjabiName;
            this.englishName = englishName;
        }
    }

    /**
     * Reads path_names in path_id order off the UI thread, then attaches the adapter on it.
     */
    class PathLoadTask implements Runnable {
        @Override
        public void run() {
            SQLiteDatabase database = openOrCreateDatabase(dbDirectory + dbName, MODE_PRIVATE, null);
            // No selection and all columns, ordered by path_id ascending.
            Cursor cursor = database.query("path_names", null, null, null, null, null, "path_id");
            while (cursor.moveToNext()) {
                // Each row becomes one PathItem holding its path_id and both names. An empty table
                // leaves paths empty and the list blank.
                paths.add(new PathItem(cursor.getInt(cursor.getColumnIndex("path_id")),
                        cursor.getString(cursor.getColumnIndex("path_name_punjabi")),
                        cursor.getString(cursor.getColumnIndex("path_name_english"))));
            }
            // Cursor and database are closed before the UI step, because everything needed has
            // already been copied into paths.
            cursor.close();
            database.close();
            // Attaching the adapter touches views, so it is handed to the UI thread.
            runOnUiThread(new SetAdapterRunnable(PathListActivity.this));
        }
    }

    class PathListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id. The path_id stays in PathItem.id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_pathlist, parent, false);
            TextView punjabiName = (TextView) view.findViewById(R.id.tvPathNameInPunjabi);
            TextView englishName = (TextView) view.findViewById(R.id.tvPathNameInEnglish);
            // The Gurmukhi name uses the WebAkharThick.ttf asset font, which is loaded from assets
            // each time a row is built.
            punjabiName.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"), Typeface.NORMAL);
            punjabiName.setText(paths.get(position).punjabiName);
            englishName.setText(paths.get(position).englishName);
            return view;
        }
    }
}
