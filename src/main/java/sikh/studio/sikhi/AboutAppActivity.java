/*
 * Builds the About screen: a toolbar with an up arrow and a title set through GlobalApp, a banner
 * ad, the app's version name, and a bundled HTML page shown in a WebView. Pressing the up arrow
 * closes the screen.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutAppActivity extends AppCompatActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // setSupportActionBar must run first, because getSupportActionBar returns the bar
        // installed from this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GlobalApp.setupActionBar(this, "About App", false, false);
        AdView mAdView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        mAdView.loadAd(adRequestBuilder.build());
        // getPackageInfo declares a checked exception. If the lookup fails, the version text keeps
        // whatever the layout sets.
        try {
            ((TextView) findViewById(R.id.tvAppVersion)).setText("Sikhism " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((WebView) findViewById(R.id.wvAboutApp)).loadUrl("file:///android_asset/about_app/about_app.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this activity, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
