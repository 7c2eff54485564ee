/*
 * Shows a list of past shabads that is fetched on a background thread. onCreate binds an empty
 * list to a ShabadAdapter and shows a modal progress dialog. It then starts ShabadListFetcher with
 * the same list and adapter so that the fetcher can fill them. A receiver for the
 * history_ek_shabad_fetched action is registered only while the screen is resumed. Banner and
 * interstitial ads are loaded in onCreate, and the interstitial is shown when the user leaves
 * through Back or the up button, if it is ready.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class RozanaEkShabadHistoryActivity extends AppCompatActivity {

    BroadcastReceiver historyReceiver;
    ArrayList<ShabadItem> shabads;
    ListView listView;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;

    private Toolbar toolbar;

    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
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
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();
    }

    /**
     * The receiver is built at construction, so it already exists when onResume registers it.
     */
    public RozanaEkShabadHistoryActivity() {
        historyReceiver = new HistoryFetchedReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rozana_ek_shabad_history);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GlobalApp.setupActionBar(this, "Rozana Ek Shabad (Last Five Shabads)", false, false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        listView = (ListView) findViewById(R.id.lv1);

        // The same list object goes to the adapter and to the fetcher thread.
        shabads = new ArrayList<>();

        ShabadAdapter adapter = new ShabadAdapter(shabads);

        listView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Fetching Data");
        progressDialog.setMessage("Please wait...");
        // Back and outside touches cannot close the dialog; only code or its Cancel button,
        // handled by HistoryDialogClickListener, can close it.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new HistoryDialogClickListener(this));
        progressDialog.show();

        final Thread shabadFetcherThread = new Thread(new ShabadListFetcher(shabads, adapter, this));
        shabadFetcherThread.start();

        listView.setOnItemClickListener(new HistoryItemClickListener(this));

        AdView mAdview = (AdView) this.findViewById(R.id.admob);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adBuilder.build();
        mAdview.loadAd(adRequest);

        // Unlike the story screen, this screen loads the interstitial on every launch.
        loadInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Here the ad is shown before finish, the reverse of the order in onBackPressed; in
            // both cases the screen ends up closed.
            showInterstitialAd();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume; a broadcast sent while the screen
        // is paused is not received.
        unregisterReceiver(historyReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("history_ek_shabad_fetched");
        registerReceiver(historyReceiver, filter);
    }
}
