/*
 * Shows one randomly chosen shabad: onCreate picks an id, shows a progress dialog and starts
 * ShabadFetchTask on a worker thread. That task reads the /shabad/{id} JSON, posts a header line
 * through runOnUiThread, collects the verse lines and posts them, or a network error, back to the
 * UI thread. ShabadLinesAdapter draws shabadLines in the list. The refresh menu item repeats the
 * fetch with a new id unless isFetching is set. The isFetching flag and the source, writer and
 * raag strings are written on the worker thread and read on the UI thread.
 */
package sikh.studio.sikhi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomShabadActivity extends AppCompatActivity {


    /**
     * The unicode forms go into share text, and the akhar forms build the header posted by the
     * fetch task. The unicode fields start as empty strings, so share text built before a fetch
     * completes holds no nulls.
     */
    String sourceUnicode = "", writerUnicode = "", raagUnicode = "", sourceAkhar, writerAkhar, raagAkhar;
    ProgressDialog progressDialog;
    int shabadId;
    /**
     * Set true when a fetch starts and false when it fails or gets a non-200 reply; the refresh
     * item reads it to avoid starting a second fetch.
     */
    boolean isFetching = false;
    TextView titleView,infoView;
    ListView linesView;
    ShabadLinesAdapter adapter;
    /**
     * Read by the adapter and by the context-menu share, both indexed by list position.
     */
    ArrayList<RandomShabadVerse> shabadLines = new ArrayList<>();
    /**
     * Inclusive range for the random shabad id.
     */
    int minShabadId=1, maxShabadId = 12812;
    private Toolbar toolbar;
    private InterstitialAd interstitialAd;

   /**
    * Builds its own chooser by listing every activity that accepts a plain-text ACTION_SEND and
    * showing their labels in an AlertDialog. ShareChooserClickListener receives the picked index
    * along with resInfos, the text and the intent. If no app matches, the dialog has no items.
    */
   void shareText(String text) {

       Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
       shareIntent.setType("text/plain");
       shareIntent.putExtra(Intent.EXTRA_TEXT,text);

       List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
       List<String> appNames = new ArrayList<>();
       // appNames is filled in resInfos order, so a clicked item index also indexes resInfos.
       for (ResolveInfo resInfo : resInfos) {
           appNames.add(resInfo.loadLabel(getPackageManager()).toString());
       }
       // Create choose dialog
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setTitle("Complete Action using...");
       builder.setItems(appNames.toArray(new CharSequence[appNames.size()]), new ShareChooserClickListener(this,resInfos, text, shareIntent));
       AlertDialog chooseDialog = builder.create();
       chooseDialog.show();


   }

    /**
     * The ad is shown only once it has loaded; before that, or if loading failed, nothing happens.
     */
    private void showInterstitialAd(){

        if (interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed runs first, so the ad is shown after the activity has begun
        // finishing.
        showInterstitialAd();




    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The title is compared with == against the "Share" literal that onCreateContextMenu adds.
        if(item.getTitle() == "Share") {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

            // The position of the long-pressed row indexes shabadLines just as the adapter does.
            int xPos = info.position;

            int pageNo = shabadLines.get(xPos).pageNumber;
            String pageWriter =shabadLines.get(xPos).writerUnicode;
            String originalGurmukhi = shabadLines.get(xPos).gurmukhiUnicode;
            String translitGurmukhi = shabadLines.get(xPos).punjabiUnicode;
            String translationEng = shabadLines.get(xPos).english;

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Share text layout: raag - writer - ਅੰਗ page (source), then the line's
            // gurmukhiUnicode, punjabiUnicode and English text separated by blank lines, then the
            // app link. Raag and source come from the activity fields, while writer and page come
            // from the line itself.
            share.putExtra(Intent.EXTRA_TEXT, raagUnicode+" - "+pageWriter+" - ਅੰਗ "+pageNo + " ("+sourceUnicode+")"+"\n\n"+originalGurmukhi+"\n\n"+translitGurmukhi+"\n\n"+translationEng+"\n\nThis shabad is shared via : \n*Sikhism Android App*\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi");
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
        }
        // Returns true for every item, so context-menu selections are always consumed here.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_shabad);

        infoView = (TextView) findViewById(R.id.tvinfo);
        infoView.setTypeface(Typeface.createFromAsset(this.getAssets(), "WebAkharThick.ttf"));

        // Selecting the view lets a marquee ellipsize scroll, if the layout sets one.
        infoView.setSelected(true);

        //Setting Toolbar
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Math.random() is in [0,1), so the product is in [0,12812) and truncates to 0..12811;
        // adding 1 gives 1..12812. For example, 0.5 gives 1 + (int)6406.0 = 6407.
        shabadId = minShabadId+ (int)((maxShabadId-minShabadId+1)*Math.random());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        GlobalApp.setActionBarTitle(this,"gurbwxI Sbd",true,false);


        titleView = (TextView) findViewById(R.id.tv1);
        linesView = (ListView) findViewById(R.id.lvFullShabad);

        adapter = new ShabadLinesAdapter();
        linesView.setAdapter(adapter);


        // Registering makes a long press on a row call onCreateContextMenu.
        registerForContextMenu(linesView);


        progressDialog = new ProgressDialog(RandomShabadActivity.this);
        progressDialog.setTitle("Fetching Data");
        // The dialog can't be dismissed by back or an outside touch, so Cancel, handled by
        // RandomShabadDismissListener, is the only way out.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new RandomShabadDismissListener(this));
        progressDialog.show();

        //Fetch Gurubani data from server
        new Thread(new ShabadFetchTask()).start();

        //AdMob
        AdView adView = (AdView)findViewById(R.id.admob);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // AdMob serves test ads to a device registered this way.
        adBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        adView.loadAd(adBuilder.build());

        // The interstitial is loaded now so that it can be ready when onBackPressed wants to show
        // it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest rq = builder.build();
        interstitialAd.loadAd(rq);

    }

    /**
     * One shabad line. writerUnicode and pageNumber are copied from shabadinfo into every line, so
     * a single line can be shared on its own.
     */
    class RandomShabadVerse {
        String gurmukhiAkhar, english, punjabiAkhar, gurmukhiUnicode, punjabiUnicode, writerUnicode;
        int pageNumber;

        public RandomShabadVerse(String gurmukhi_akhar, String english, String punjabi_akhar, String gurmukhi_unicode, String punjabi_unicode,String writer, int pageNumber) {
            this.gurmukhiAkhar = gurmukhi_akhar;
            this.english = english;
            this.punjabiAkhar = punjabi_akhar;
            gurmukhiUnicode = gurmukhi_unicode;
            punjabiUnicode = punjabi_unicode;
            this.writerUnicode = writer;
            this.pageNumber = pageNumber;
        }
    }



    /**
     * Runs on a worker thread. It fetches /shabad/{shabadId}, collects its lines and posts its
     * results through runOnUiThread.
     */
    class ShabadFetchTask implements Runnable {
        /**
         * Handed to the posted runnables so they can reach the activity.
         */
        final RandomShabadActivity activity = RandomShabadActivity.this;
        // Filled off the UI thread; RandomShabadLoadedRunnable puts it in shabadLines on the UI thread.
        final ArrayList<RandomShabadVerse> loaded = new ArrayList<>();

        @Override
        public void run() {

            HttpURLConnection connection = null;
            try {

                // start fetching data
                isFetching = true;

                // shabadId is read when the thread runs, which is why refresh assigns it before
                // starting the thread.
                URL shabadUrl = new URL(GlobalApp.apiBaseUrl + "/shabad/" + shabadId);
                connection = (HttpURLConnection) shabadUrl.openConnection();

                // Only a 200 reply is parsed; any other code goes straight to the network-error
                // runnable.
                if(connection.getResponseCode() == 200) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer sb = new StringBuffer();
                    String line;
                    // readLine drops line breaks, which JSON parsing does not need.
                    while((line = br.readLine()) != null)
                        sb.append(line);

                    // read json values
                    JSONObject parentObject = new JSONObject(sb.toString());
                    // json for shabadinfo
                    JSONObject shabadInfoObject = parentObject.getJSONObject("shabadinfo");
                    int pageNo = shabadInfoObject.getInt("pageno");
                    // json for source, writer and raag
                    JSONObject source = shabadInfoObject.getJSONObject("source");
                    JSONObject writer = shabadInfoObject.getJSONObject("writer");
                    JSONObject raag = shabadInfoObject.getJSONObject("raag");
                    sourceUnicode = source.getString("unicode");
                    writerUnicode = writer.getString("unicode");
                    raagUnicode = raag.getString("unicode");
                    sourceAkhar = source.getString("akhar");
                    writerAkhar = writer.getString("akhar");
                    raagAkhar = raag.getString("akhar");
                    // Example: raag R, writer W, page 5 and source S give "R - W - AMg 5 (S)".
                    final String header = raagAkhar +" - "+ writerAkhar +" - AMg "+pageNo+" ("+sourceAkhar+")";
                    // Posted before the lines are parsed, so the header can appear even if a later
                    // line fails to parse.
                    runOnUiThread(new RandomShabadSetTextRunnable(this,header));
                    // json array for shabd lines

                    JSONArray verses = parentObject.getJSONArray("shabad");
                    for(int i=0; i<verses.length(); i++) {
                        // Each array element must wrap its data in a "line" object; a missing key
                        // throws JSONException, which ends the whole fetch in the catch below.
                        JSONObject lineObject = ((JSONObject)verses.get(i)).getJSONObject("line");
                        JSONObject gurmukhi = lineObject.getJSONObject("gurmukhi");
                        JSONObject translation = lineObject.getJSONObject("translation");
                        JSONObject transliteration = lineObject.getJSONObject("larivaar");
                        JSONObject english = translation.getJSONObject("english");
                        JSONObject punjabi = translation.getJSONObject("punjabi").getJSONObject("default");

                        String gurmukhiAkhar = gurmukhi.getString("akhar");
                        String gurmukhiUnicode = gurmukhi.getString("unicode");
                        String englishDefault = english.getString("default");
                        String punjabiAkhar = punjabi.getString("akhar");
                        String punjabiUnicode = punjabi.getString("unicode");

                        // Lines are collected on the worker thread. RandomShabadLoadedRunnable is
                        // posted only after the loop ends.
                        loaded.add(new RandomShabadVerse(gurmukhiAkhar, englishDefault, punjabiAkhar, gurmukhiUnicode, punjabiUnicode, writerUnicode, pageNo));
                    }

                    // data loaded
                    runOnUiThread(new RandomShabadLoadedRunnable(this));
                } else {
                    isFetching = false;
                    runOnUiThread(new RandomShabadNetworkErrorRunnable(this));
                }

            } catch (Exception e) {
                isFetching = false;
                e.printStackTrace();
                runOnUiThread(new RandomShabadNetworkErrorRunnable(this));
            } finally {
                // Disconnecting in finally releases the connection after success, a non-200 reply
                // and an exception alike.
                if (connection != null)
                    connection.disconnect();
            }

        }
    }

    /**
     * Reads shabadLines directly, so the list shows changes only after the adapter is notified.
     */
    public class ShabadLinesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shabadLines.size();
        }

        @Override
        public Object getItem(int position) {
            return shabadLines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_shabad_lines, parent, false);

            TextView gurmukhi = (TextView)convertView.findViewById(R.id.tvGurmukhi);
            TextView english = (TextView)convertView.findViewById(R.id.tvEnglish);
            TextView punjabi = (TextView)convertView.findViewById(R.id.tvPunjabi);

            // The font is loaded from the assets each time a row is built.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            // set text type face
            gurmukhi.setTypeface(typeface, Typeface.NORMAL);
            punjabi.setTypeface(typeface, Typeface.NORMAL);

            gurmukhi.setText(shabadLines.get(position).gurmukhiAkhar);
            english.setText(shabadLines.get(position).english);
            punjabi.setText(shabadLines.get(position).punjabiAkhar);
            // Hides the Punjabi line when its akhar text is blank. Because each row is freshly
            // inflated, no reset to VISIBLE is needed.
            if (shabadLines.get(position).punjabiAkhar.trim().isEmpty()) {
                punjabi.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, v, info);
        // Adds one "Share" item with the long-pressed view's id as its item id;
        // onContextItemSelected matches on the title, not the id.
        menu.add(0, v.getId(), 0, "Share");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.random_shabad, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            finish();
        }else if(item.getItemId() == R.id.refresh) {
            // A refresh needs a network and no fetch in progress; otherwise a toast explains why
            // nothing happens.
            if(GlobalApp.isNetworkAvailable(RandomShabadActivity.this)) {

                if (!isFetching) {

                    // A new dialog replaces the field, so later dismiss calls act on this one. Its
                    // Cancel goes to RandomShabadCloseListener, not the listener used in onCreate.
                    progressDialog = new ProgressDialog(RandomShabadActivity.this);
                    progressDialog.setTitle("Fetching Data");
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new RandomShabadCloseListener(this));
                    progressDialog.show();

                    //Fetch Gurubani data from server
                    shabadId = minShabadId+ (int)((maxShabadId-minShabadId+1)*Math.random());
                    new Thread(new ShabadFetchTask()).start();
                } else
                    Toast.makeText(this, "Alreay fetching, please wait", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        } else if(item.getItemId() == R.id.share) {

            // Custom share dialog with line and paragraph radio buttons; the OK handler receives
            // rbLine and the dialog.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_share_shabad_option);
            final RadioButton rbLine = (RadioButton) dialog.findViewById(R.id.rbline);
            final RadioButton rbPara = (RadioButton) dialog.findViewById(R.id.rbpara);
            Button btok = (Button) dialog.findViewById(R.id.btok);
            btok.setOnClickListener(new RandomShabadShareListener(this, rbLine, dialog));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // The current window attributes are copied first, so only the width and height change.
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            dialog.show();

        }

        // Every branch falls through to super, which decides the return value.
        return super.onOptionsItemSelected(item);
    }
}
