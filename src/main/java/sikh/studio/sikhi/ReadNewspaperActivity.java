/*
 * Shows the page named by the "link" intent extra in a full-screen WebView and toasts the "name"
 * extra as its title. onCreate sets the window flags, inflates the layout and wires the two
 * floating buttons to listener objects. It then configures the WebView for zoom, JavaScript, DOM
 * storage and no caching, hands page and progress events to separate client objects, and starts
 * the load. It also requests an interstitial ad and opens a cancelable progress dialog; the ad is
 * shown, if loaded, when back leaves the screen.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;

public class ReadNewspaperActivity extends android.support.v7.app.AppCompatActivity {

    WebView webView;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Does nothing until the ad created in onCreate has finished loading, so leaving the screen
     * early just skips the ad.
     */
    final void
    showInterstitialAd() {
        if( interstitialAd != null ) {
            if( interstitialAd.isLoaded() ) {
                interstitialAd.show();
            }
        }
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

        // requestWindowFeature has to come before setContentView, because window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_newspaper);

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        String title = intent.getStringExtra("name");
        FloatingActionButton fabRefresh = (FloatingActionButton) findViewById(R.id.fab);
        fabRefresh.setOnClickListener( new ReloadClickListener(ReadNewspaperActivity.this) );
        FloatingActionButton fabClose = (FloatingActionButton) findViewById(R.id.fabClose);
        fabClose.setOnClickListener(

                new CloseClickListener(ReadNewspaperActivity.this)

        );



        GlobalApp.showToast(getBaseContext(), title);


        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(100);
        webView = (WebView) findViewById(R.id.wvnewsdetails);

        // Clearing cache and history before the first load makes canGoBack false on the opening
        // page, so back from there finishes the screen in onKeyDown.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Hardware layers are used from KitKat upward and software layers on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pages receive this fixed mobile browser user-agent instead of the WebView's own.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36");
        webView.setWebViewClient(new NewspaperWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.loadUrl(link);

        // The ad is requested at startup so it has the whole visit to load before
        // showInterstitialAd needs it.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
        try{
            // show is a static factory on ProgressDialog, so calling it through the still-null
            // field works and the returned dialog is stored back in the field; any exception while
            // showing is swallowed and leaves the field null.
            progressDialog = progressDialog.show(ReadNewspaperActivity.this, "", "Please wait...");
            progressDialog.setCancelable(true);
        }catch(Exception e){

        }

    }

    @Override
    public boolean
    onKeyDown(int keyCode, KeyEvent keyEvent) {
        if( keyEvent.getAction() == KeyEvent.ACTION_DOWN

                ) {

            switch( keyCode ) {

                case KeyEvent.KEYCODE_BACK:

                    // Back walks the WebView history; only at its start does it finish the
                    // activity and try the ad, and in both cases the key counts as handled.
                    if( webView.canGoBack() ) {
                        webView.goBack();
                    }
                    else {
                        finish();
                        showInterstitialAd();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item) {



        return super.onOptionsItemSelected(item);
    }

}
