/*
 * Shows one blog post chosen by the "postid" extra. fetchDailyUpdate checks the network, starts
 * ReadDailyUpdatesFetcher on a worker thread and shows a progress dialog; the fetcher posts the
 * post's "content" string, or an error, back through runOnUiThread. The share item writes the
 * image view's bitmap to Share.png in the external cache dir and sends it with the story text
 * through a FileProvider uri, asking for storage permission first. With no image, sharing falls
 * back to a text-only chooser. Each resume sends a screen view to the analytics tracker, and back
 * or up shows the interstitial if it has loaded.
 */
package sikh.studio.sikhi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReadDailyUpdatesActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used in onResume, which always runs after onCreate.
     */
    private Tracker tracker;

    /**
     * Both come from intent extras; postId goes into the request URL.
     */
    String title, postId;

    TextView storyView;

    ImageView imageView;

    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private InterstitialAd interstitialAd;

    /**
     * Lists the activities that accept plain-text ACTION_SEND and shows their labels in order.
     * ShareAppChooserListener receives the picked index with resInfos, the text and the intent.
     */
    private void shareText(String text) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,text);

        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        List<String> appNames = new ArrayList<>();
        for (ResolveInfo resInfo : resInfos) {
            appNames.add(resInfo.loadLabel(getPackageManager()).toString());
        }
        // Create choose dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Complete Action using...");
        builder.setItems(appNames.toArray(new CharSequence[appNames.size()]), new ShareAppChooserListener(this,resInfos, text, shareIntent));
        AlertDialog chooseDialog = builder.create();
        chooseDialog.show();


    }

    /**
     * True only when both read and write storage permissions are granted.
     */
    private boolean hasStoragePermission() {
        int permissionR = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionW = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionR == PackageManager.PERMISSION_GRANTED && permissionW==PackageManager.PERMISSION_GRANTED;
    }
    private String getShareImagePath(){
        // getExternalCacheDir returns null when shared storage is unavailable, and this call then
        // throws NullPointerException, which onOptionsItemSelected catches.
        File file = new File(getExternalCacheDir().getPath(),"Share.png");
        return file.getAbsolutePath();

    }
    private void requestStoragePermission() {
        // Code 2343 is the one matched in onRequestPermissionsResult, and the order here (read,
        // then write) is the order of grantResults there.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                2343);
    }
    private void showInterstitialAd(){

        if (interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        showInterstitialAd();
    }

    public void fetchDailyUpdate(){
        if(GlobalApp.isNetworkAvailable(getBaseContext())) {

            // The thread starts before the dialog exists, but its results are posted to the UI
            // thread and can only run after this method returns, so the dialog is in place by
            // then.
            new Thread(new ReadDailyUpdatesFetcher()).start();


            //Notifying user according to data load status
            progressDialog = new ProgressDialog(ReadDailyUpdatesActivity.this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // The dialog is not cancelable, so its Cancel button, handled by
            // ReadDailyUpdatesExitListener, is the only way out.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new ReadDailyUpdatesExitListener(this));
            progressDialog.show();


        } else {
            Toast.makeText(ReadDailyUpdatesActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest rq = builder.build();
        interstitialAd.loadAd(rq);
    }
    /**
     * There are three outcomes. With no drawable, the story is shared as text. Without permission,
     * only the permission request is made and the user must tap share again. Otherwise, the bitmap
     * is written and sent. Errors propagate to onOptionsItemSelected.
     */
    void shareImage() throws IOException {
        final BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if(drawable!=null) {

            if(hasStoragePermission()) {

                final Intent share = new Intent(Intent.ACTION_SEND);


                Bitmap bitmap = drawable.getBitmap();
                File file = new File(getExternalCacheDir(), "Share.png");
                FileOutputStream fOut;

                String filePath = file.getAbsolutePath();
                // getShareImagePath yields the same Share.png path as file.
                filePath = getShareImagePath();

                File shareFile = new File(filePath);
                try {
                    // Deleting the old file means each share writes a fresh image.
                    if (shareFile.exists()) {
                        shareFile.delete();
                    }
                } catch (Exception e) {}

                // Creates the cache directory if it does not exist yet.
                shareFile.getParentFile().mkdirs();
                fOut = new FileOutputStream(shareFile);
                // Compressed as JPEG at quality 100, the top of the 0..100 range.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();


                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for a path covering the external cache dir, or getUriForFile throws.
                Uri shareUri = FileProvider.getUriForFile(this,
                        this.getApplicationContext().getPackageName() +".provider",shareFile);

                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                share.setType("image/*");
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_TEXT, storyView.getText()+
                        "\n---\nShared via Sikhi App\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi");


                startActivity(share);
            } else {
                requestStoragePermission();
            }
        } else {
            // Used when the image view has no drawable yet, for example before the content loads.
            shareText(storyView.getText()+
                    "\n---\nShared via Sikhi App\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_daily_updates);

        //Setting Toolbar
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //AdMob
        AdView adView = (AdView)findViewById(R.id.admob);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        adView.loadAd(adBuilder.build());



        storyView= (TextView)findViewById(R.id.tvstory);
        imageView = (ImageView)findViewById(R.id.iv);

        // Missing extras give null; title goes to the action bar and postId into the URL.
        title = getIntent().getStringExtra("title");
        postId = getIntent().getStringExtra("postid");

        GlobalApp.setActionBarTitle(this,title,false,false);

        // Called before the tracker is set; fetchDailyUpdate either starts a fetch or only shows a
        // toast.
        fetchDailyUpdate();
        loadInterstitialAd();

        // The cast requires the app's Application class to be AnalyticsApplication.
        AnalyticsApplication application = (AnalyticsApplication)getApplication();
        tracker = application.getTracker();




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_daily_updates, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish runs first, then the ad is shown if it has loaded.
            finish();
            showInterstitialAd();
        } else if (item.getItemId() == R.id.refresh) {
            fetchDailyUpdate();
        }else if(item.getItemId() == R.id.share) {
                // Failures while sharing, IO errors included, are logged and reported with a short
                // "Error" toast.
                try {
                    shareImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ReadDailyUpdatesActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so returning to this screen counts as another screen view.
        tracker.setScreenName("ReadDailyUpdatesActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)  {
            case 2343 : {
                // Only request 2343 is handled, and an empty result from an interrupted request is
                // ignored.
                if(grantResults.length>0 ) {

                    boolean permissionR = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean permissionW = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // When both permissions are granted, nothing more happens here; sharing waits
                    // for the next tap.
                    if (permissionR && permissionW)
                    {
                        //Do nothing
                    }
                    else {
                        // Otherwise a non-cancelable alert points to the app settings; its OK is
                        // handled by ReadDailyUpdatesCancelListener.
                        AlertDialog alertDialog = new AlertDialog.Builder(this)
                                .setMessage("All Permissions are required. Please allow from Settings -> Apps -> Sikhism -> Permissions")
                                .setPositiveButton("OK", new ReadDailyUpdatesCancelListener(this))
                                .create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                }
            }
        }
    }



    /**
     * Worker-thread fetch of one blog post whose outcome reaches the UI only through
     * runOnUiThread.
     */
    class ReadDailyUpdatesFetcher implements Runnable {
        final ReadDailyUpdatesActivity activity = ReadDailyUpdatesActivity.this;

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {

                // The URL joins blogApiUrl, a fixed numeric segment, postsPath, the post id, the
                // API key and maxResults=50.
                URL url = new URL(GlobalApp.blogApiUrl+"4660049087847820697"+GlobalApp.postsPath+"/"+postId+"?key="+GlobalApp.apiKey+"&&maxResults=50");
                connection = (HttpURLConnection) url.openConnection();
                // getInputStream throws IOException for error status codes, so most non-200
                // replies end in the catch. Any other non-200 reply leaves sb empty, and the JSON
                // parse then throws.
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line ;

                if (connection.getResponseCode()==200) {

                    while ((line = br.readLine()) != null) {
                        // Line breaks are put back between lines; JSON accepts them as whitespace.
                        sb.append(line + "\n");
                    }
                }

                JSONObject object = new JSONObject(sb.toString());

                // getString throws if the post has no "content" key, which also leads to the error
                // task.
                final String content = object.getString("content");



                runOnUiThread(new ReadDailyUpdatesLoadTask(this,content));

            } catch (Exception e) {
                // Every failure, including network errors, non-200 replies and missing keys, shows
                // the error task on the UI thread.
                runOnUiThread(new ReadDailyUpdatesErrorTask(this));
                e.printStackTrace();

            } finally {
                // Disconnecting in finally releases the connection on both success and failure.
                if (connection != null)
                    connection.disconnect();
            }
        }
    }

}
