/*
 * Shows the page from the "link" extra in a full-screen WebView. onCreate sets up JavaScript,
 * zoom, no caching, DOM storage and a fixed mobile user agent. It attaches the web client classes,
 * loads the link, preloads an interstitial and shows a cancelable progress dialog. One floating
 * button is wired to the same link and another closes the screen. The back key steps back through
 * web history first. Only when there is no history left does it finish the activity and show the
 * ad, if it has loaded.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FacebookPageActivity extends AppCompatActivity {

	WebView webView;
	ProgressDialog progressDialog;

	InterstitialAd interstitialAd;
	
	final void showInterstitialIfLoaded()	{
    	if (interstitialAd != null)	{
            if (interstitialAd.isLoaded())
                interstitialAd.show();
    	}
    }
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, or Android throws, so
		// these calls come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_page);
		
		String pageLink = getIntent().getStringExtra("link");

		((FloatingActionButton)findViewById(R.id.fab)).setOnClickListener(new FacebookPageLinkListener(this, pageLink));

		((FloatingActionButton)findViewById(R.id.fabClose)).setOnClickListener(new FacebookPageCloseListener(this));
		
		Toast.makeText(FacebookPageActivity.this, "Sikhism Android App", Toast.LENGTH_SHORT).show();

		progressBar = (ProgressBar) findViewById(R.id.progress);
		// A 0-100 scale, the same range that WebView page-load progress uses.
		progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.wvnewsdetails);
		// Clearing the cache and history here, together with LOAD_NO_CACHE and the disabled app
		// cache below, means every visit fetches the page fresh.
		webView.clearCache(true);
		webView.clearHistory();

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Hardware layer from KitKat (API 19) up, software rendering below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.getSettings().setRenderPriority(RenderPriority.HIGH);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		// A fixed user agent, so the site sees the same mobile Chrome browser whatever the device.
		webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36");
		webView.setWebViewClient(new FacebookPageWebViewClient(this));
		webView.setWebChromeClient(new FacebookPageChromeClient(this));

		webView.loadUrl(pageLink);
		interstitialAd = new InterstitialAd(FacebookPageActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
        AdRequest adRequest = builder.build();
        interstitialAd.loadAd(adRequest);
		// If showing the dialog fails, the error is only printed and the page keeps loading
		// without a dialog.
		try {
			progressDialog = ProgressDialog.show(FacebookPageActivity.this, "", "Please wait...");
			// Cancelable, so the user can close the dialog with back before the page finishes.
			progressDialog.setCancelable(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only on key-down; returning true consumes it so the activity's default
		// back handling does not run as well.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				showInterstitialIfLoaded();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No menu items are handled here.
		return super.onOptionsItemSelected(item);
	}
}
