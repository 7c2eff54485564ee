/*
 * Shows one bundled HTML page in a WebView under a matching toolbar title, with a banner ad. The
 * "sikhism_index" intent extra picks entries at the same position in pageAssets and pageTitles.
 * Both arrays hold ten entries in matching order, and the extra defaults to 0.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SikhismDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    WebView webView;

    private void release() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        release();
    }

    String[] pageAssets = {
            "file:///android_asset/takhts/takhts.html",
            "file:///android_asset/panj_pyare/panj_pyare.html",
            "file:///android_asset/the_three_pillars/the_three_pillars.html",
            "file:///android_asset/panj_kakaar/panj_kakar.html",
            "file:///android_asset/char_sahibzade/char_sahibzade.html",
            "file:///android_asset/panj_banian/panj_banian.html",
            "file:///android_asset/sggs/sggs.html",
            "file:///android_asset/sikh_rehat_maryada/sikh_rehat_maryada.html",
            "file:///android_asset/sikh_rehat_maryada/sikh_rehat_maryada_english.html",
            "file:///android_asset/sikh_calendar/sikh_calendar.html"
    };


    String[] pageTitles = {
            "Takht Sahib",
            "Panj Pyare",
            "Three Pillers",
            "Five Symbols",
            "Four Sahibzade",
            "Five Nitnem",
            "Guru Granth Sahib Ji",
            "Rehat Maryada - Punjabi",
            "Rehat Maryada - English",
            "Sikh Calendar - Samvat Nanakshahi (549)"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikhism_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives 0, the first page. An index outside 0–9 makes the array reads
        // below throw.
        int index = getIntent().getIntExtra("sikhism_index", 0);

        GlobalApp.setupActionBar(this, pageTitles[index], false, false);

        webView = (WebView) findViewById(R.id.wvTakhts);
        webView.loadUrl(pageAssets[index]);

        AdView adView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
