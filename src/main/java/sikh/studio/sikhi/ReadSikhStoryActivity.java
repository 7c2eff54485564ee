/*
 * Shows one story, chosen by the title and post id in the launching intent, with a banner ad and
 * sometimes an interstitial ad. fetchStory runs StoryFetchTask on a background thread behind a
 * modal progress dialog. The task downloads the post as JSON and passes its content to
 * StoryUpdateRunnable on the UI thread; any failure goes to StoryErrorRunnable instead. The
 * interstitial is shown when the user leaves through Back or the up button, but only if it has
 * finished loading.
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

public class ReadSikhStoryActivity extends AppCompatActivity {

    TextView storyText;
    ImageView storyImage;
    String title;
    String postId;
    ProgressDialog progressDialog;

    private Toolbar toolbar;
    private InterstitialAd interstitialAd;

    /**
     * Does nothing when the ad was never created (onCreate may skip loading it) or has not
     * finished loading.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Checks connectivity first; when offline only a toast is shown and no thread or dialog is
     * created. The refresh menu item calls this again, which builds a new dialog each time.
     */
    public void fetchStory() {
        if (GlobalApp.isOnline(getBaseContext())) {
            final Thread thread = new Thread(new StoryFetchTask());
            thread.start();

            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Story");
            progressDialog.setMessage("Please wait...");
            // Back and outside touches cannot close the dialog; its Cancel button dismisses it and
            // finishes the activity.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new CancelFetchListener2(this));

            progressDialog.show();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, so the interstitial is shown as the screen closes.
        super.onBackPressed();
        showInterstitialAd();
    }

    /**
     * Creates the interstitial ad, sets its ad unit ID and starts loading it.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_sikh_story);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AdView mAdview = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adBuilder.build();
        mAdview.loadAd(adRequest);

        storyText = (TextView) findViewById(R.id.tvstory);
        storyImage = (ImageView) findViewById(R.id.iv);

        // Both extras are read before fetchStory, because StoryFetchTask builds its URL from
        // postId.
        title = getIntent().getStringExtra("title");
        postId = getIntent().getStringExtra("postid");

        GlobalApp.setupActionBar(this, title, false, false);

        fetchStory();

        // About half of launches load the interstitial; otherwise interstitialAd stays null and
        // showInterstitialAd skips it.
        if (Math.random() > 0.5) {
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
        if (item.getItemId() == android.R.id.home) {
            finish();
            showInterstitialAd();
        } else if (item.getItemId() == R.id.refresh) {
            fetchStory();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs off the UI thread, so it reaches the views only through runOnUiThread.
     */
    class StoryFetchTask implements Runnable {
        final ReadSikhStoryActivity activity = ReadSikhStoryActivity.this;

        @Override
        public void run() {
            try {
                // The post URL joins GlobalApp's prefix, a fixed id, GlobalApp's suffix, the post
                // id and the backup API key.
                URL url = new URL(GlobalApp.searchUrlPrefix + "3888010892077515360" + GlobalApp.searchUrlSuffix + "/" + postId + "?key=" + GlobalApp.apiKeyBackup);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;

                // On any other status the buffer stays empty, the JSONObject constructor below
                // throws on the empty text, and the catch reports the error.
                if (urlConnection.getResponseCode() == 200) {
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }
                }

                JSONObject jsonObject = new JSONObject(buffer.toString());

                // Only the post's content field is used; if it is missing, getString throws and
                // the same error path runs.
                String contents = jsonObject.getString("content");
                runOnUiThread(new StoryUpdateRunnable(this, contents));
            } catch (final Exception e) {
                runOnUiThread(new StoryErrorRunnable(this));
                e.printStackTrace();
            }
        }
    }
}
