/*
 * Shows a fixed list of banis, each row with a Punjabi name drawn in the WebAkharThick.ttf asset
 * font and an English name. onCreate sets up the toolbar, then loadPaths fills items and attaches
 * PathListAdapter and a NitnemItemClickListener2 to the list view, and finally a banner ad is
 * requested. Because items is filled before the adapter is attached, no change notification is
 * needed. The home button finishes the activity.
 */
package sikh.studio.sikhi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class NitnemTraslationListActivity extends android.support.v7.app.AppCompatActivity {

    PathListAdapter adapter;
    ListView pathList;
    ArrayList<PathItem> items = new ArrayList<PathItem>();
    private Toolbar toolbar;

    /**
     * Adds eleven entries in display order, then wires the list view; items is never cleared, so a
     * second call would list each entry twice.
     */
    private void loadPaths() {
        items.add(new PathItem("jpujI swihb", "Japji Sahib", 39));
        items.add(new PathItem("jwpu swihb", "Jaap Sahib", 37));
        items.add(new PathItem("q\u00cd pRswid sv`Xy", "Tav Parsad Sawaiye", 4));
        items.add(new PathItem("rhrwis swihb ", "Rehras Sahib", 26));
        items.add(new PathItem("kIrqn soihlw", "Kirtan Sohila", 5));
        items.add(new PathItem("Sbd hzwry", "Sahbad Hazare", 9));
        items.add(new PathItem("Awn\u00b5d swihb", "Anand Sahib", 18));
        items.add(new PathItem("Awn\u00b5d swihb Cotw", "Anand Sahib (Small)", 3));
        items.add(new PathItem("cOpeI (hmrI kro) ", "Choupai Sahib (Hamri Kro)", 9));
        items.add(new PathItem("cOpeI CotI", "Choupai Sahib (Small)", 4));
        items.add(new PathItem("Ardws", "Ardas", 2));

        pathList = (ListView) this.findViewById(R.id.lvPathList1);
        // When the layout has no lvPathList1 view, items is still filled but no adapter or click
        // listener is set.
        if (pathList != null) {
            adapter = new PathListAdapter();
            pathList.setAdapter(adapter);
            pathList.setOnItemClickListener(new NitnemItemClickListener2(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nitnem_traslation_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar, so this
        // order is required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GlobalApp.setupActionBar(this, "Nitnem Sahib Translation", false, false);

        loadPaths();

        AdView mAdView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Marks one device id as a test device, so that device receives test ads for this request.
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();

        mAdView.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; super still runs afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row's data; punjabiName is text that getView draws in the WebAkharThick.ttf asset font.
     */
    class PathItem {
        String punjabiName;
        String englishName;
        /**
         * Stored from the third constructor argument; PathListAdapter does not display it.
         */
        int count;

        public PathItem(String punjabiName, String englishName, int count) {
            this.punjabiName = punjabiName;
            this.englishName = englishName;
            this.count = count;
        }
    }

    /**
     * Adapter over the outer items list; a row's id is its position.
     */
    public class PathListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_pathlist, parent, false);
            TextView tvPathNameInPunjabi = (TextView) view.findViewById(R.id.tvPathNameInPunjabi);
            TextView tvPathNameInEnglish = (TextView) view.findViewById(R.id.tvPathNameInEnglish);
            PathItem banis = (PathItem) getItem(position);
            tvPathNameInPunjabi.setText(banis.punjabiName);
            // A Typeface is created from the asset on every bind; only the Punjabi text uses it,
            // while the English text keeps the layout's font.
            tvPathNameInPunjabi.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"), Typeface.NORMAL);
            tvPathNameInEnglish.setText(banis.englishName);
            return view;
        }
    }
}
