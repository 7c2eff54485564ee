/*
 * Shows a fixed list of eleven entries built in code, each row with a custom-font name, a details
 * line and a picture from the app's assets. onCreate fills gurus, attaches GurusAdapter and a
 * click listener to the ListView, and requests a banner ad. The adapter builds each row from a
 * GuruInfo, and no network fetch is needed for the list itself.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SikhGurusActivity extends AppCompatActivity {

    private Toolbar toolbar;
    ListView listView;
    GurusAdapter adapter;
    ArrayList<GuruInfo> gurus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sikh_gurus);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GlobalApp.setupActionBar(this, "Sikh Gurus", false, false);

        // Clearing before adding keeps exactly the eleven entries below each time onCreate runs.
        gurus.clear();

        // The order of the adds is the display order. getItemId returns the position, so row 0 is
        // this first entry.
        gurus.add(new GuruInfo("SRI gurU nwnk dyv jI", "Sri Guru Nanak Dev Ji", "guru_nanak_dev_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU AMgd dyv jI", "Sri Guru Angad Dev Ji", "guru_angad_dev_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU Amrdws jI", "Sri Guru Amardas Ji", "guru_amar_das_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU rwmdws jI", "Sri Guru Ram Das Ji", "guru_ram_das_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU Arjn dyv jI", "Sri Guru Arjan Dev Ji", "guru_arjan_dev_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU hrgoibMd swihb jI", "Sri Guru Hargobind Sahib Ji", "guru_har_gobind_sahib_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU hrrwie jI", "Sri Guru Har Rai Ji", "guru_har_rai_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU hrikRSn jI", "Sri Guru Harkrishan Ji", "guru_har_krishan_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU qyg bhwdr jI", "Sri Guru Teg Bahadur Ji", "guru_tegh_bahadur_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU goibMd isMG jI", "Sri Guru Gobind Singh Ji", "guru_gobind_singh_ji.jpg"));
        gurus.add(new GuruInfo("SRI gurU gRMQ swihb jI", "Sri Guru Granth Sahib Ji", "guru_granth_sahib_ji.jpg"));


        listView = (ListView) findViewById(R.id.lvSikhGurus);
        // If the layout has no lvSikhGurus view, no adapter or click listener is attached and no
        // list appears, but the ad below still loads.
        if (listView != null) {
            adapter = new GurusAdapter();
            listView.setAdapter(adapter);

            // GuruItemClickListener is given this activity to handle row taps.
            listView.setOnItemClickListener(new GuruItemClickListener(this));
        }


        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }


    public class GurusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gurus.size();
        }

        @Override
        public Object getItem(int position) {
            return gurus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row for every position without reusing convertView, and creates the
         * Typeface from the asset on every call. The name is drawn in WebAkharThick, while the
         * details use the default font.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View line = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_guru, parent, false);
            TextView tvGuruName = (TextView) line.findViewById(R.id.tvGuruName);

            Typeface font = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            tvGuruName.setTypeface(font, Typeface.NORMAL);
            TextView tvGuruInfo = (TextView) line.findViewById(R.id.tvGuruInfo);
            ImageView guruImage = (ImageView) line.findViewById(R.id.ivGuruImage);


            // getItem returns Object, so the entry is cast back. The cast holds because gurus is
            // filled only with GuruInfo objects.
            GuruInfo info = (GuruInfo) getItem(position);
            tvGuruName.setText(info.name);
            tvGuruInfo.setText(info.details);

            Picasso.with(getBaseContext()).load("file:///android_asset/guru_details/" + info.imageFile).into(guruImage);


            return line;
        }
    }
}
