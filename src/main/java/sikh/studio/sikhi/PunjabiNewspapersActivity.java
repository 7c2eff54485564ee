/*
 * Shows a grid of newspaper tiles, each with a name, a logo from the app's assets and a language
 * label, taken from a hard-coded list. onCreate sets up the toolbar, the GridView with its adapter
 * and click listener, fills the list once through populateNewspapers and loads a banner ad.
 * NewsAdapter reads the newspapers list directly, so any change to the list must be followed by
 * notifyDataSetChanged, which populateNewspapers does itself.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PunjabiNewspapersActivity extends android.support.v7.app.AppCompatActivity {


    private Toolbar toolbar;

    /**
     * Plain holder; logo is a file name under the newspaper_logos asset folder, and url is the
     * page address stored for each tile.
     */
    class NewsPaper{ String name;String url; String logo; String language;
        public NewsPaper(String name, String url, String logo, String language) {this.name = name;this.url = url;this.logo = logo;this.language = language;}}

    /**
     * Backs the adapter; list order gives the grid positions.
     */
    ArrayList<NewsPaper> newspapers = new ArrayList<>();
    NewsAdapter adapter;
    /**
     * Only group 0 has entries in populateNewspapers.
     */
    int selectedGroup = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punjabi_newspapers);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GlobalApp.initActivity(this, "Punjabi Newspapers", false, false );


        gridView = (GridView) findViewById(R.id.lv_news_papers);

        // Must exist before populateNewspapers runs, since that method calls notifyDataSetChanged
        // on it and scrolls gridView.
        adapter = new NewsAdapter();
        gridView.setOnItemClickListener(new PunjabiNewspapersItemClickListener(this));

        gridView.setAdapter(adapter);


        // populateNewspapers appends without clearing, so this check stops a second call on the
        // same instance from duplicating every tile.
        if (newspapers.size()==0)
            populateNewspapers(selectedGroup);


        AdView mAdView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Ad requests from the listed test device receive test ads.
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        mAdView.loadAd(adRequestBuilder.build());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen, and the item is still passed to the superclass.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Group 0 appends 30 entries. Any other group adds nothing, but the grid is still refreshed
     * and scrolled to the top.
     */
    void populateNewspapers(int selectedGroup)
    {
        if (selectedGroup==0)
        {
            newspapers.add(new NewsPaper("Jag Bani","http://m.jagbani.punjabkesari.in/","jagbani_logo.jpg","Punjabi"));
            newspapers.add(new NewsPaper("Rozana Spokesman","http://rozanaspokesman.com/","rozanaspokesman.gif","Punjabi"));
            newspapers.add(new NewsPaper("Punjab Kesri","http://www.punjabkesari.in/","punjab_kesari.jpg","Punjabi"));
            newspapers.add(new NewsPaper("ABP Sanjha","http://abpsanjha.abplive.in/","abp_sanjha.jpg","Punjabi"));
            newspapers.add(new NewsPaper("Parvasi","http://parvasinewspaper.com/","parvasi.png","Punjabi"));
            newspapers.add(new NewsPaper("Ajj Di Awaz","http://ajdiawaaz.com/home-page.html","ajdiawaaz.gif","Punjabi"));
            newspapers.add(new NewsPaper("Aashiana","http://dailyaashiana.com/","aashiana.png","Punjabi"));
            newspapers.add(new NewsPaper("Ajit Weekly","http://ajitweekly.com/","ajit_weekly.png","Punjabi"));
            newspapers.add(new NewsPaper("Nawan Zamana","http://nawanzamana.in/","nawan_zamana.png","Punjabi"));
            newspapers.add(new NewsPaper("Punjab Times","http://www.dailypunjabtimes.com/","punjab_times.png","Punjabi"));
            newspapers.add(new NewsPaper("Indo Times","http://indotimes.com.au/","indo_times.png","Punjabi"));
            newspapers.add(new NewsPaper("Punjab Infoline","http://m.punjabinfoline.com/","punjab_infoline.png","Punjabi"));
            newspapers.add(new NewsPaper("Nirpakh Awaz","http://nirpakhawaaz.com/","nirpakh_awaz.png","Punjabi"));
            newspapers.add(new NewsPaper("Hamdard","http://dailyhamdard.com/","hamdard.png","Punjabi"));
            newspapers.add(new NewsPaper("Punjab Post","http://punjabpost.in/","punjab_post.png","Punjabi"));
            newspapers.add(new NewsPaper("The Tribune","http://tribuneindia.com/","the_tribune.png","Punjabi"));
            newspapers.add(new NewsPaper("Sky Hawk Times","http://skyhawktimes.com/","sky_hawk_times.png","Punjabi"));
            newspapers.add(new NewsPaper("Yes Punjab","http://yespunjab.com/","yespunjab.png","Punjabi"));
            newspapers.add(new NewsPaper("Charhdikala","http://charhdikala.com/","chardikala.png","Punjabi"));
            newspapers.add(new NewsPaper("Ajit Jalandhar","http://beta.ajitjalandhar.com/","ajit_logo.gif","Punjabi"));
            newspapers.add(new NewsPaper("Punjabi Jagran","http://punjabi.jagran.com/","punjabijagran.gif","Punjabi"));
            newspapers.add(new NewsPaper("Punjabi Tribune","http://punjabitribuneonline.com/","punjabi_tribune.png","Punjabi"));
            newspapers.add(new NewsPaper("Punjab Star News","http://punjabstarnews.com/","punjab_star_news.png","Punjabi"));
            newspapers.add(new NewsPaper("String Operation","http://stingoperation.us/","string_operation.png","Punjabi"));
            newspapers.add(new NewsPaper("Jammu Parbhat","http://jammuprabhat.com/","jammu_parbhat.png","Punjabi"));
            newspapers.add(new NewsPaper("Quomi Ekta","http://www.quamiekta.com/","quomi_ekta.png","Punjabi"));
            newspapers.add(new NewsPaper("Ambedkar Times","http://m.ambedkartimes.com/","ambedkar_times.png","Punjabi"));
            newspapers.add(new NewsPaper("Azad Soch","http://azadsoach.com/","azad_soch.png","Punjabi"));
            newspapers.add(new NewsPaper("Khulli Soch","http://khulisoch.com/","khulli_soch.png","Punjabi"));
            newspapers.add(new NewsPaper("Pehredar","http://dailypehredar.com/Default.aspx","pehredar.gif","Punjabi"));
        }

        adapter.notifyDataSetChanged();
        // Returns the grid to its first tile after the refresh.
        gridView.smoothScrollToPositionFromTop(0,0);
    }


    /**
     * Assigned in onCreate before populateNewspapers uses it.
     */
    GridView gridView;

    public class NewsAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return newspapers.size();
        }

        @Override
        public Object getItem(int position) {
            return newspapers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because the list has no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new tile on every call and fills it from the entry at position.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_news_paper, parent, false);
            TextView name = (TextView) v.findViewById(R.id.tv_news_paper_name);
            ImageView logo = (ImageView) v.findViewById(R.id.iv_logo);
            TextView language  = (TextView) v.findViewById(R.id.tv_language);

            name.setText(newspapers.get(position).name);

            Picasso.with(getBaseContext()).load("file:///android_asset/newspaper_logos/"+newspapers.get(position).logo).into(logo);

            language.setText(newspapers.get(position).language);

            return v;
        }
    }
}
