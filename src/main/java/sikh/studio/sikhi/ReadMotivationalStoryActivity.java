/*
 * Shows one motivational story, fetched as a blog post by its id. onCreate reads the title and
 * post id from the intent, loads a banner ad, calls loadStory and prepares an interstitial.
 * loadStory starts a StoryFetcher thread that requests the post and posts ShowStoryRunnable with
 * its content field, or ConnectionErrorRunnable3 on any exception. Refresh runs loadStory again,
 * and onResume sends a screen-view hit through the tracker taken from the application.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ReadMotivationalStoryActivity extends AppCompatActivity {
    TextView storyView;
    ImageView imageView;
    String postId,title;
    ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private Toolbar toolbar;
    private Tracker tracker;
    private void showInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
    class StoryFetcher implements Runnable{
        final ReadMotivationalStoryActivity activity = ReadMotivationalStoryActivity.this;
        @Override
        public void run() {
            HttpURLConnection urlConnection=null;
            try {
                // The URL joins the blog API base, a fixed numeric segment, the posts path, the
                // postId from the intent and the API key as a query parameter.
                URL storyUrl=new URL(GlobalApp.BLOG_API_URL+"2220160392913253289"+
GlobalApp.POSTS_PATH+"/"+ReadMotivationalStoryActivity.this.postId+"?key="+GlobalApp.API_KEY+"&&maxResults=50");
                urlConnection= (HttpURLConnection) storyUrl.openConnection();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer stringBuffer=new StringBuffer();
                // The body is read line by line only on a 200 response; whatever was collected is
                // then parsed as one JSON post object.
                if(urlConnection.getResponseCode()==200)
                {
                    String line;
                    while ((line=bufferedReader.readLine())!=null)
                    {
                        stringBuffer.append(line+"\n");
                    }
                }
                JSONObject postObj=new JSONObject(stringBuffer.toString());
                String storyHTML=postObj.getString("content");
                // The content string is handed to ShowStoryRunnable on the UI thread.
                runOnUiThread(new ShowStoryRunnable(this,storyHTML));
            }
            catch (Exception e)
            {
                // Any failure, from opening the connection to a missing content key, ends here and
                // posts the error runnable instead of the story.
                runOnUiThread(new ConnectionErrorRunnable3(this));
                e.printStackTrace();
            }
            finally
            {
                if (urlConnection!=null)
                    urlConnection.disconnect();
            }
        }
    }
    public void loadStory()
    {
        // When offline, only a toast is shown; no thread or dialog is created.
        if(GlobalApp.isOnline(getBaseContext()))
        {
            // The worker starts before the dialog is built. loadStory runs on the UI thread, so
            // any result runnable it posts runs only after the dialog is shown.
            Thread dataFetcher=new Thread(new StoryFetcher());
            dataFetcher.start();
            progressDialog=new ProgressDialog(ReadMotivationalStoryActivity.this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Cancel", new ReadMotivationalDismissListener(this));
            progressDialog.show();
        }
        else {
            Toast.makeText(ReadMotivationalStoryActivity.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
        }
    }
    public void loadInterstitial()
    {
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID") ;
        final AdRequest ad = adBuilder.build();
        interstitialAd.loadAd(ad);
    }
    @Override
    public void onBackPressed() {
        // The activity is finished first, then the ad is shown if it is ready.
        super.onBackPressed();
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_motivational_story);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // A banner ad is requested once, at creation.
        AdView mAdView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adBuilder=new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adBuilder.build();
        mAdView.loadAd(adRequest);
        storyView = (TextView) findViewById(R.id.tvstory);
        imageView = (ImageView) findViewById(R.id.iv);
        title=getIntent().getStringExtra("title");
        postId=getIntent().getStringExtra("postid");
        GlobalApp.setupActionBar(this,title,false,false);
        loadStory();
        // Unlike the Gurbani screen, this screen loads an interstitial on every launch.
        loadInterstitial();
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The tracker is set here, and onResume runs after onCreate, so the tracker exists before
        // the screen view is sent.
        tracker = application.getTracker();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.motivational_stories, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            showInterstitial();
        }
        else if (item.getItemId() == R.id.refresh) {
            // Refresh repeats the online check and replaces progressDialog with a new dialog.
            loadStory();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("ReadMotivationalStoryActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }
}
