/*
 * Opens a news story in a WebView, using the "link" intent extra as the page and the "title" extra
 * as the toolbar title, and prepares an interstitial ad shown on back navigation. onCreate
 * configures the WebView, shows a progress dialog and installs NewsWebViewClient before starting
 * the load; the ad request is made last.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SikhNewsDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;
    ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;

    /**
     * Shows the ad only once it has finished loading and does nothing otherwise, so a back press
     * before then skips it.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back navigation first, then the interstitial is shown if it
        // is ready.
        super.onBackPressed();
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sikh_news_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        webView = (WebView) findViewById(R.id.wvnewsdetails);

        // Wide viewport plus overview mode fit the page to the screen width. The zoom settings let
        // the reader enlarge it, and JavaScript is enabled for pages that need it.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");

        GlobalApp.setupActionBar(this, intent.getStringExtra("title"), false, false);

        progressDialog = new ProgressDialog(this);
        // Unlike the list screens, this dialog can also be dismissed with back, as well as with
        // the Cancel button.
        progressDialog.setCancelable(true);
        progressDialog.setTitle("Fetching Data");
        progressDialog.setMessage("Please wait...");
        progressDialog.setButton(Dialog.BUTTON_POSITIVE, "Cancel", new NewsDetailsDismissListener(this));

        progressDialog.show();

        // The client is set before loadUrl so it sees this load from its start.
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.loadUrl(link);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
        AdRequest adRequest = builder.build();
        interstitialAd.loadAd(adRequest);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes directly and never shows the interstitial.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
