/*
 * Shows a single Blogger post. onCreate reads the "title" and "postid" extras, sets up the toolbar
 * and banner ad, and calls loadPost. loadPost starts a background thread that fetches the post as
 * JSON and shows a progress dialog meanwhile. The thread passes the post's "content" string, or
 * the failure, to DetailGurdwaraLoadRunnable or DetailGurdwaraErrorRunnable through runOnUiThread.
 * On about half of the creations an interstitial ad is preloaded, and it is shown on back press
 * once it has loaded. The menu's refresh item runs loadPost again.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class DetailSikhGurdwaraActivity extends AppCompatActivity {
	
	String title;
	String postId;
	private Toolbar toolbar;
	TextView storyText;
	ImageView storyImage;
	ProgressDialog progressDialog;
	
	/**
	 * Runs on its own thread, so it does no view work itself and hands each outcome to the UI
	 * thread.
	 */
	class DetailGurdwaraLoaderTask implements Runnable{
		final DetailSikhGurdwaraActivity activity = DetailSikhGurdwaraActivity.this;

		@Override
		public void run() {
			HttpURLConnection connection = null;
			try{
				URL url = new URL("https://www.googleapis.com/blogger/v3/blogs/6074946640835068153/posts/" 
						+ postId + "?key=" + GlobalApp.apiKeyBackup + "&&maxResults=50");
				
				connection = (HttpURLConnection)url.openConnection();
				// HttpURLConnection.getInputStream throws for error statuses such as 404, and that
				// sends the request straight to the catch block below.
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				int responseCode = connection.getResponseCode();
				StringBuffer result = new StringBuffer();
				String line;
				// Any other non-error code, for example 204, leaves result empty, so the
				// JSONObject parse throws and the error runnable is posted.
				if(responseCode == 200){
					while((line=reader.readLine())!=null){
						result.append(line+"\n");
					}
				}
				JSONObject root = new JSONObject(result.toString());
				// getString throws if the post has no "content" key, which also takes the error
				// path.
				String content = root.getString("content");
				runOnUiThread(new DetailGurdwaraLoadRunnable(this,content));
			}catch(Exception e){
				runOnUiThread(new DetailGurdwaraErrorRunnable(this));
				e.printStackTrace();
			}finally{
				// Runs on both the success and the error path, so the connection is released
				// either way.
				if(connection != null)
					connection.disconnect();
			}
		}
		
	}
	
	/**
	 * Offline, it only shows a toast and no dialog. Online, each call, including a refresh, starts
	 * a new thread and creates a new dialog.
	 */
	public void loadPost(){
		if(GlobalApp.isOnline(getBaseContext())){
			DetailGurdwaraLoaderTask fetcher = new DetailGurdwaraLoaderTask();
			new Thread(fetcher).start();
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Fetching Data");
			progressDialog.setMessage("Please wait...");
			// Not cancelable, so the back key can't close the dialog; the only way out is the
			// button handled by DetailGurdwaraDismissListener.
			progressDialog.setCancelable(false);
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel",new DetailGurdwaraDismissListener(this));
			progressDialog.show();
		}else{
			Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
		}
	}

	private InterstitialAd interstitialAd;
		
	/**
	 * Each call replaces any earlier ad object and requests a new ad with a test-device id
	 * attached.
	 */
	public void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(DetailSikhGurdwaraActivity.this);
		interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
		AdRequest adRequest = builder.build();
		interstitialAd.loadAd(adRequest);
	}
	
	private void showInterstitialIfLoaded(){
		// interstitialAd stays null when onCreate skipped loading, and isLoaded is false while the
		// request is still pending; in both cases nothing is shown.
		if(interstitialAd != null	){
			if(interstitialAd.isLoaded()	){
				interstitialAd.show();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity first, and the ad then appears over
		// whatever screen comes next.
		super.onBackPressed();
		showInterstitialIfLoaded();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_sikh_gurdwara);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AdView adView = (AdView)findViewById(R.id.admob);
		AdRequest.Builder adBuilder = new AdRequest.Builder();
		adBuilder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
		adView.loadAd(adBuilder.build());
		storyText = (TextView)findViewById(R.id.tvstory);
		storyImage = (ImageView)findViewById(R.id.iv);
		// DetailGurdwaraLoaderTask reads postId, so both extras must be set before loadPost starts
		// the thread.
		title = getIntent().getStringExtra("title");
		postId = getIntent().getStringExtra("postid");
		GlobalApp.setupActionBar(this, title, false, false);
        loadPost();
        // Load an interstitial on roughly half of the visits
        if(Math.random() > 0.5	){
        	loadInterstitialAd();
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.motivational_stories, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		if (item.getItemId() == android.R.id.home)
			finish();
		else if (item.getItemId() == R.id.refresh)
			loadPost();
		// Home finishes the activity and refresh fetches the post again; every item still falls
		// through to the default handling.
		return super.onOptionsItemSelected(item);
	}
	

    
}
