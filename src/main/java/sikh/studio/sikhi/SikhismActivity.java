/*
 * Shows a fixed menu of seven topics, each drawn as a row with a Punjabi title above an English
 * one. onCreate fills items in a set order, attaches TopicAdapter, and hands row clicks to
 * SikhismItemClickListener. The order lines up with the first seven entries of
 * SikhismDetailsActivity's pageTitles and pageAssets arrays, from the Takhts through Guru Granth
 * Sahib Ji. A banner ad loads below the list.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SikhismActivity extends AppCompatActivity {

    /**
     * Holds the two titles of one topic row.
     */
    class Topic {
        String punjabiTitle;

        public Topic(String punjabiTitle, String englishTitle) {
            this.punjabiTitle = punjabiTitle;
            this.englishTitle = englishTitle;
        }

        String englishTitle;

    }

    class TopicAdapter extends BaseAdapter {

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

            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_sikhism, parent, false);

            TextView tvPunjabi = (TextView) view.findViewById(R.id.tvPunjabi);
            TextView tvEnglish = (TextView) view.findViewById(R.id.tvEnglish);

            tvPunjabi.setText(items.get(position).punjabiTitle);

            // The font is read from assets again each time a row is built, and the Punjabi title
            // is drawn with it.
            Typeface newFont = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            tvPunjabi.setTypeface(newFont, Typeface.NORMAL);

            tvEnglish.setText(items.get(position).englishTitle);
            return view;
        }
    }

    private Toolbar toolbar;
    ListView listView;
    TopicAdapter adapter;
    ArrayList<Topic> items = new ArrayList<Topic>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikhism);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GlobalApp.setupActionBar(this, "Sikhism Information", false, false);

        listView = (ListView) findViewById(R.id.lvSikhism);

        // Clearing first means the list holds exactly these seven topics each time onCreate runs.
        items.clear();
        items.add(new Topic("pMj qKq", "The Five Takhts"));
        items.add(new Topic("pMj ipAwry", "The Five Beloved"));
        items.add(new Topic("is`KI dy isDwNq", "The Three Pillars"));
        items.add(new Topic("pMj kkwr", "The Five Symbols"));
        items.add(new Topic("cwr swihbzwdy", "The Four Sahibzade"));
        items.add(new Topic("pMj bwxIAW", "The Five Nitnem"));
        items.add(new Topic("gurU gMRQ swihb jI", "Guru Granth Sahib Ji"));

        adapter = new TopicAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SikhismItemClickListener(this));

        AdView adView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes the activity, and every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
