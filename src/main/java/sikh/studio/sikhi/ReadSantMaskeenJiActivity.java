/*
 * Downloads one post, chosen by the "postid" extra, from a JSON web API and passes its "content"
 * text to ImageMessageTask on the UI thread. fetchData checks connectivity, starts FetchTask on a
 * new thread and shows a non-cancelable progress dialog. The worker reports success or failure
 * only through runOnUiThread, so all view work stays on the UI thread. The toolbar title comes
 * from the "title" extra, the refresh item repeats the fetch, and an interstitial requested in
 * onCreate is shown, if loaded, when home or back closes the screen.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ReadSantMaskeenJiActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Runs on the worker thread that fetchData starts; it never touches views itself and sends its
     * outcome to the UI thread with runOnUiThread.
     */
    class FetchTask implements Runnable {
        final ReadSantMaskeenJiActivity activity = ReadSantMaskeenJiActivity.this;

        @Override
        public void run() {

            HttpURLConnection con = null;
            try {

                // The URL joins GlobalApp's prefix, a fixed id, GlobalApp's suffix, the postId
                // from the intent and the backup key, and asks for up to 50 results.
                URL url = new URL(GlobalApp.searchUrlPrefix + "5998971696423025001" + GlobalApp.searchUrlSuffix + "/" + postId + "?key=" + GlobalApp.apiKeyBackup + "&&maxResults=50");
                con = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                int statusCode = con.getResponseCode();

                // Any status other than 200 ends in the catch block: getInputStream may throw
                // first, and otherwise the empty buffer fails to parse as JSON.
                if( statusCode == HttpURLConnection.HTTP_OK ) {

                    String line;
                    while( (line = reader.readLine()) != null ) {
                        stringBuffer.append(line).append("\n");
                    }
                }

                JSONObject object = new JSONObject(stringBuffer.toString());
                // A reply without a "content" string also throws and takes the error path.
                String storyData = object.getString("content");
                // The text goes to ImageMessageTask on the UI thread, together with this task.
                runOnUiThread(new ImageMessageTask(this, storyData));
            }
            catch( Exception e ) {

                runOnUiThread(new ConnectionErrorRunnable4(this));
                e.printStackTrace();
            }
            finally {
                // Runs on success and on failure, releasing the connection.
                if( con != null )
                    con.disconnect();
            }
        }
    }

    TextView textView;
    ImageView imageView;
    String title;
    String postId;
    private Toolbar toolbar;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private void showInterstitialAd() {
        if( interstitialAd != null ) {
            if( interstitialAd.isLoaded() ) {
                interstitialAd.show();
            }
        }
    }

    ProgressDialog progressDialog;

    /**
     * When offline, only a toast appears and no thread or dialog is created. When online, the
     * worker may start before the dialog exists, because its results are queued to the UI thread
     * and cannot run until this method returns, by which time progressDialog is set.
     */
    public void
    fetchData() {

        if( GlobalApp.isOnline(getBaseContext()) ) {

            Thread thread = new Thread(new FetchTask());
            thread.start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // Because the dialog is not cancelable, back and outside taps do nothing; its Cancel
            // button goes to SantMaskeenExitClickListener.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new SantMaskeenExitClickListener(ReadSantMaskeenJiActivity.this));
            progressDialog.show();
        }
        else {
            Toast.makeText(ReadSantMaskeenJiActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    public void
    loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void
    onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_daily_updates);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        textView = (TextView) findViewById(R.id.tvstory);
        imageView = (ImageView) findViewById(R.id.iv);
        // postId must be set before fetchData, because the worker reads it when it builds the URL.
        title = getIntent().getStringExtra("title");
        postId = getIntent().getStringExtra("postid");
        GlobalApp.setupActionBar(ReadSantMaskeenJiActivity.this, title, false, false);
        fetchData();
        loadInterstitialAd();
    }

    @Override
    public boolean
    onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.motivational_stories, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item) {

        if( item.getItemId() == android.R.id.home ) {
            finish();
            showInterstitialAd();
        }
        else if( item.getItemId() == R.id.refresh ) {
            // Refresh starts another worker and replaces progressDialog with a new dialog.
            fetchData();
        }

        return super.onOptionsItemSelected(item);
    }

}
