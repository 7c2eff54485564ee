/*
 * Shows one blog article whose id and title arrive as the "postid" and "title" intent extras.
 * fetchArticle starts ArticleLoadTask on a worker thread and shows a non-cancelable progress
 * dialog that has a Cancel button. The task reads the post's JSON, takes its "content" string and
 * hands it to ArticleTextRunnable on the UI thread, or runs ConnectionErrorRunnable2 on any
 * failure. On about half of launches an interstitial ad is also loaded, to be shown when back is
 * pressed.
 */
package sikh.studio.sikhi;

import android.app.AlertDialog;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SikhArticleDetailsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    TextView storyView;
    ImageView imageView;
    String title,postId;
    ProgressDialog progressDialog;
    /**
     * Stays null unless loadInterstitial ran in onCreate.
     */
    private InterstitialAd interstitialAd;

    /**
     * The null check covers launches where the random draw skipped loading, and isLoaded keeps an
     * ad that is still loading from being shown.
     */
    private void showInterstitialIfLoaded(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    public void fetchArticle(){
        // When offline, only a toast appears and no thread or dialog is made. The refresh menu
        // item calls this again, which makes a new thread and a new dialog.
        if(GlobalApp.isOnline(getBaseContext())) {
            new Thread(new ArticleLoadTask()).start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new FinishDialogListener(this));
            progressDialog.show();
        }
        else{
            Toast.makeText(this,"Check your internet connection",Toast.LENGTH_SHORT).show();
        }
    }
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialIfLoaded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_daily_updates);
        toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AdView mAdView=(AdView)findViewById(R.id.admob);
        AdRequest request=new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build();
        mAdView.loadAd(request);
        storyView=(TextView) findViewById(R.id.tvstory);
        imageView=(ImageView)findViewById(R.id.iv);
        title=getIntent().getStringExtra("title");
        postId=getIntent().getStringExtra("postid");
        GlobalApp.setupActionBar(this,title,false,false);
        fetchArticle();
        // Math.random() returns a value in [0,1), so the ad is loaded with a probability just
        // under one half.
        if(Math.random()>0.5)
            loadInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.motivational_stories,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
            finish();
        else if(item.getItemId()==R.id.refresh)
            fetchArticle();
        return super.onOptionsItemSelected(item);
    }
    class ArticleLoadTask implements Runnable{
        final SikhArticleDetailsActivity activity = SikhArticleDetailsActivity.this;
        @Override
        public void run() {
            HttpURLConnection connection=null;
            try{
                // postId is read here on the worker thread, after onCreate set it from the intent.
                URL url=new URL(GlobalApp.searchUrlPrefix+"YOUR_BLOG_ID"+GlobalApp.searchUrlSuffix+"/"+postId+"?key="+GlobalApp.apiKeyBackup+"&&maxResults=50");
                connection=(HttpURLConnection) url.openConnection();
                BufferedReader readdata=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer=new StringBuffer();
                String line;
                // A non-200 reply either fails at getInputStream above or leaves the buffer empty
                // so the parse fails; both paths end in the catch below.
                if(connection.getResponseCode()==200){
                    do{
                        line=readdata.readLine();
                        if(line==null) break;
                        buffer.append(line+"\n");
                    }while (true);
                }
                JSONObject json=new JSONObject(buffer.toString());
                // Only "content" is used, and a missing key throws and is handled like a
                // connection error.
                String contents=json.getString("content");
                runOnUiThread(new ArticleTextRunnable(this,contents));
            }catch (Exception exp){
                runOnUiThread(new ConnectionErrorRunnable2(this));
                exp.printStackTrace();
            }finally {
                if(connection!=null)
                    connection.disconnect();
            }
        }
    }
}
