/*
 * Lists eight related apps with logo, title and description, and shows an interstitial ad when the
 * user backs out. onCreate sets up the toolbar, fills apps, attaches AppListAdapter and an
 * OtherAppsItemClickListener, then requests a banner ad and starts loading the interstitial. The
 * interstitial loads in the background, so it appears on back only if loading finished by then;
 * otherwise back simply leaves. AppListAdapter reads the apps field directly.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class OtherAppsActivity extends android.support.v7.app.AppCompatActivity
{

	AppListAdapter adapter;
	ListView appList;
	ArrayList<AppItem> apps = new ArrayList<OtherAppsActivity.AppItem>();
	/**
	 * Created and loaded once in onCreate; read only by showInterstitialAd.
	 */
	private InterstitialAd interstitialAd;
	private Toolbar toolbar;

	/**
	 * Does nothing while interstitialAd is null, and calls show only when isLoaded returns true.
	 */
	private void showInterstitialAd() {
		if (interstitialAd != null) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the ad, if ready, is shown.
		super.onBackPressed();
		showInterstitialAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_apps);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Must follow setSupportActionBar, which is what makes getSupportActionBar return a bar
		// here.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		appList = (ListView)findViewById(R.id.lv);
		adapter = new AppListAdapter();
		// Every entry passes an empty string as its last argument, which AppItem keeps in extra.
		apps.add(new AppItem(R.drawable.logo_sikhism, "Nitnem/Sikhism", "Nitnem, Live Kirtan, Audios, Videos, Hukamnama, Search Shabad & many more...", ""));
		apps.add(new AppItem(R.drawable.logo_sukhmani_sahib, "Sukhmani Sahib", "Treasure of peace", ""));
		apps.add(new AppItem(R.drawable.logo_waheguru_simran, "Waheguru Simran", "The Divine Meditation", ""));
		apps.add(new AppItem(R.drawable.logo_live_kirtan, "Live Kirtan", "Live Kirtan from various Gurdwaras arround the world", ""));
		apps.add(new AppItem(R.drawable.logo_nanakshahi, "Nanakshahi Calendar", "Sikh Jantri with all Sikh Historical Days, Gurpurab Dates, Sheedi Divas, Gurgaddi Divas", ""));
		apps.add(new AppItem(R.drawable.logo_nitnem, "Nitnem Sahib", "Nitnem Sahib Banis", ""));
		apps.add(new AppItem(R.drawable.logo_sikhi, "Sikhi", "Nitnem, Live Kirtan, Audios, Videos, Hukamnama, Search Shabad & many more...", ""));
		apps.add(new AppItem(R.drawable.logo_punjabi_newspapes, "Punjabi Newspapers", "All popular Punjabi newspapers and news websites", ""));
		// The adapter is attached only after all eight items are added, so the list shows them on
		// first layout without notifyDataSetChanged.
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(new OtherAppsItemClickListener(this));
		
		GlobalApp.setupActionBar(this, "Other Apps", false, false);

        AdView mAdView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();

        mAdView.loadAd(adRequest);
        
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the nitnem_interstitial string resource.
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder request = new AdRequest.Builder();
        request.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        
        AdRequest interstitialRequest = request.build();
        // loadAd returns at once; isLoaded stays false until the load completes.
        interstitialAd.loadAd(interstitialRequest);

	}
	
	
	/**
	 * Plain holder for one app row; logoResId is a drawable resource id.
	 */
	class AppItem
	{
		public AppItem(int img, String title, String desc, String uri)
		{
			logoResId = img;
			this.title = title;
			description = desc;
			extra = uri;
		}
		
		int logoResId;
		String title;
		String description;
		/**
		 * Set from the constructor's uri parameter; AppListAdapter does not display it.
		 */
		String extra;
	}
	
	
	/**
	 * Maps apps to rows; a row's id equals its position.
	 */
	class AppListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return apps.size();
		}

		@Override
		public Object getItem(int position)
		{
			return apps.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates through the activity's base context and creates a new row on each call,
			// ignoring convertView.
			View view = 
				LayoutInflater.from(getBaseContext()).inflate(R.layout.single_item_other_apps, parent, false);
			ImageView logo = (ImageView)view.findViewById(R.id.logo);
			TextView title = (TextView)view.findViewById(R.id.title);
			TextView desc = (TextView)view.findViewById(R.id.desc);
			
			AppItem item = (AppItem)getItem(position);
			logo.setImageResource(item.logoResId);
			title.setText(item.title);
			desc.setText(item.description);
			
			return view;
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, and super still handles the item afterwards.
		if(item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
