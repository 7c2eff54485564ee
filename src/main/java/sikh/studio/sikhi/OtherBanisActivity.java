/*
 * Shows four more banis, each row holding an English name, a Punjabi name drawn in the
 * WebAkharThick.ttf asset font and an image that Picasso loads from the app's assets. onCreate
 * sets up the toolbar, fills banis, attaches BaniListAdapter with a BaniItemClickListener, then
 * requests a banner ad. The home button finishes the activity.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OtherBanisActivity extends android.support.v7.app.AppCompatActivity
{

	BaniListAdapter adapter;
	ListView banisList;
	ArrayList<BaniItem> banis = new ArrayList<OtherBanisActivity.BaniItem>();
	private Toolbar toolbar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_banis);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		
		GlobalApp.setupActionBar(this, "More Banis", false, false);
		
		// Clearing first keeps the list at exactly these four entries even if it already held
		// items.
		banis.clear();
		banis.add(new BaniItem("Sri Dasam Granth Sahib", "SRI dsm gRMQ swihb", "dasam_granth_ji.jpg"));
		banis.add(new BaniItem("Bhai Gurdas Ji Vaaran", "BweI gurdws jI vwrwN", "bhai_gurdas_ji.jpg"));
		banis.add(new BaniItem("Bhai Nand Lal Ji Vaaran", "BweI nMd lwl jI vwrwN", "nand_lal_ji.jpg"));
		banis.add(new BaniItem("Uggardanti", "augRdMqI", "uggardanti.jpg"));
		
		banisList = (ListView)findViewById(R.id.lvOtherBanis);
		adapter = new BaniListAdapter();
		banisList.setAdapter(adapter);
		// The list is filled before the adapter is set, so no change notification is needed.
		banisList.setOnItemClickListener(new BaniItemClickListener(this));
		
		AdView mAdView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Marks one device id as a test device for this banner request.
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();

        mAdView.loadAd(adRequest);
		
	}
	
	
	/**
	 * One row's data; imageFile is a file name inside the other_banis asset folder.
	 */
	class BaniItem
	{
		public BaniItem(String eng, String punj, String img)
		{
			englishName = eng;
			punjabiName = punj;
			imageFile = img;
		}
		
		String englishName;
		String punjabiName;
		String imageFile;
	}
	
	
	/**
	 * Adapter over banis; rows are inflated fresh on every getView call.
	 */
	class BaniListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return banis.size();
		}

		@Override
		public Object getItem(int position)
		{
			return banis.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = 
				LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_other_banis, parent, false);
			TextView engText = (TextView)view.findViewById(R.id.tvBaniNameEng);
			TextView punText = (TextView)view.findViewById(R.id.tvBaniNamePunjabi);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_other_bani);
			// Only the Punjabi text gets the asset font; the English text keeps the layout's font.
			punText.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
			engText.setText(banis.get(position).englishName);
			punText.setText(banis.get(position).punjabiName);
			
			
			Picasso.with(getBaseContext())
			.load("file:///android_asset/other_banis/" + banis.get(position).imageFile)
			.into(imageView);
			return view;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity; super runs for every item regardless.
		if(item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
