/*
 * Shows one ang (page) of a chosen Gurbani collection as a list of lines, with buttons to change
 * ang and menu items to refresh, share and toggle translations. onCreate reads the collection code
 * from the launching intent and the ang last saved for it, then runs a PageFetchTask on a
 * background thread. That task parses JSON from the Gurbani API or from bundled Raagmala assets
 * into its own list and posts ReadGurbaniPageRunnable or InvalidPageRunnable back to the UI
 * thread. LinesAdapter draws the shared lines list using fontSize, nightMode and the two
 * translation flags, which onResume reloads from the default preferences. onDestroy saves the
 * translation flags and the ang number for the current collection.
 */
package sikh.studio.sikhi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadGurbaniActivity extends AppCompatActivity {
    ListView linesView;
    LinesAdapter adapter;
    /**
     * Backing list for LinesAdapter, which reads it by index in getCount and getView;
     * PageFetchTask fills its own list so this one is not changed from the worker thread.
     */
    ArrayList<ShabadLine> lines = new ArrayList<ShabadLine>();
    ProgressDialog progressDialog;
    boolean englishEnabled, punjabiEnabled;
    /**
     * True while a PageFetchTask counts as running; the refresh menu item refuses to start another
     * fetch while it is set.
     */
    boolean fetching = false;
    /**
     * Current ang number. onCreate restores it per collection with a default of 1, and onDestroy
     * writes it back under the matching key.
     */
    int pageNo = 1;
    ImageButton nextButton, prevButton, changeAngButton;
    TextView angNoView;
    /**
     * Collection code from the intent extra "ch". 'G', 'D', 'B', 'N' and 'U' are handled. Any
     * other value (the default is 'Z') leaves the title empty and pageNo at 1, and makes onDestroy
     * save nothing.
     */
    char collectionCode;
    /**
     * Gurmukhi text size in dip, parsed in onResume from a string preference.
     */
    int fontSize;
    boolean nightMode;
    private InterstitialAd interstitialAd;
    /**
     * Display name and range text of the collection, set in onCreate; collectionName heads the
     * shared text.
     */
    String collectionName,pageRange;
    boolean loaded=false;

    private Toolbar toolbar;
    /**
     * One line of Gurbani with its translations. The akhar strings are drawn with the
     * WebAkharThick typeface in getView, while the Unicode strings and writer are used only when
     * sharing.
     */
    class ShabadLine{
        String gurmukhiUnicode,english,punjabiAkhar;
        String gurmukhiAkhar,punjabiUnicode;
        String writer;
        int pageNo;
        public ShabadLine(String gurmukhiAkhar, String english, String punjabiAkhar, String gurmukhiUnicode, String punjabiUnicode, String writer, int pageNo) {
            this.gurmukhiAkhar = gurmukhiAkhar;
            this.english = english;
            this.punjabiAkhar = punjabiAkhar;
            this.gurmukhiUnicode = gurmukhiUnicode;
            this.punjabiUnicode = punjabiUnicode;
            this.writer = writer;
            this.pageNo=pageNo;
        }
    }
    /**
     * Loads one ang off the UI thread, then reports back through runOnUiThread. Any exception in
     * the main path clears fetching and posts InvalidPageRunnable.
     */
    class PageFetchTask implements Runnable{
        final ReadGurbaniActivity activity = ReadGurbaniActivity.this;
        /**
         * Ang to load; it goes into the API URL and the Raagmala checks, while each ShabadLine
         * records the activity's pageNo at parse time.
         */
        int pageNo;
        // Filled off the UI thread; ReadGurbaniPageRunnable puts it in lines on the UI thread.
        final ArrayList<ShabadLine> loaded = new ArrayList<ShabadLine>();

        PageFetchTask(int pageNo) {
            this.pageNo = pageNo;
        }

        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            try {
                // Set on the worker thread. Only the catch below clears it; on success it stays
                // set when ReadGurbaniPageRunnable is posted.
                fetching = true;
                // The last ang of Sri Guru Granth Sahib is read from the bundled Raagmala file
                if (pageNo == 1430 && collectionCode == 'G') {
                    // The whole asset is joined into one string with line breaks dropped before it
                    // is parsed.
                    StringBuffer stringBuffer = new StringBuffer();
                    String line;
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("raag_maala/raagmala_2.json")));
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                        Log.d("MYMESSAGE",line);
                    }
                    Log.d("MYMESSAGE",stringBuffer.toString());
                    // The asset has the same outer shape as an API response, a source object and a
                    // page array of line objects, but the Gurmukhi text sits under "gurbani"
                    // instead of "gurmukhi".
                    JSONObject result = new JSONObject(stringBuffer.toString());
                    JSONObject JsonSource = result.getJSONObject("source");
                    String sourceGAkhar = JsonSource.getString("akhar");
                    String sourceGUnicode = JsonSource.getString("unicode");
                    String sourceEnglish = JsonSource.getString("english");
                    JSONArray pages = result.getJSONArray("page");
                    // From each entry's line object this takes the Gurmukhi akhar and Unicode, the
                    // default English translation, the default Punjabi translation in both forms
                    // and the writer. Any missing key throws JSONException, which reaches the
                    // outer catch and makes the whole ang invalid.
                    for (int i = 0; i < pages.length(); i++) {
                        JSONObject pageObj = (JSONObject) pages.get(i);
                        JSONObject lineObj = pageObj.getJSONObject("line");
                        JSONObject gurmukhiObj = lineObj.getJSONObject("gurbani");
                        JSONObject translations = lineObj.getJSONObject("translation");
                        JSONObject larivaar = lineObj.getJSONObject("larivaar");
                        JSONObject engTransObj = translations.getJSONObject("english");
                        JSONObject puTransObj = translations.getJSONObject("punjabi");
                        // The Punjabi translation is one level deeper than the English:
                        // translation.punjabi.default is an object holding akhar and unicode,
                        // while translation.english.default is the English string itself.
                        puTransObj = puTransObj.getJSONObject("default");
                        String gAkhar = gurmukhiObj.getString("akhar");
                        String gUnicode = gurmukhiObj.getString("unicode");
                        String pAkhar = puTransObj.getString("akhar");
                        String pUnicode = puTransObj.getString("unicode");
                        String english = engTransObj.getString("default");
                        JSONObject writerObj = lineObj.getJSONObject("writer");
                        String wAkhar = writerObj.getString("akhar");
                        String wUnicode = writerObj.getString("unicode");
                        String wEnglish = writerObj.getString("english");
                        // The punjabiAkhar slot is passed as "", so getView always hides the Punjabi
                        // view for these lines. punjabiUnicode still gets the Unicode text, so
                        // sharing includes it.
                        ShabadLine shabadLine = new ShabadLine(gAkhar, english, "", gUnicode, pUnicode, wUnicode, ReadGurbaniActivity.this.pageNo);
                        loaded.add(shabadLine);
                    }

                } else {
                    // Every other ang is requested as the API base plus
                    // /ang/<pageNo>/<collectionCode>; for example, ang 5 of collection 'D' ends in
                    // /ang/5/D.
                    urlConnection = (HttpURLConnection) new URL(GlobalApp.GURBANI_API_URL + "/ang/" + pageNo + "/" + collectionCode).openConnection();
                    // A response other than 200 adds no lines, so ReadGurbaniPageRunnable below
                    // treats the page as invalid.
                    if (urlConnection.getResponseCode() == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuffer stringBuffer = new StringBuffer();
                        // Once the marker line is seen, flag stays true, so that line and every
                        // later line are appended.
                        boolean flag = false;
                        String line;
                        // Skip everything in the response before the JSON page object starts
                        while ((line = bufferedReader.readLine()) != null) {
                            if (line.contains("{\"pageno\":")) {
                                flag = true;
                            }
                            if (flag)
                                stringBuffer.append(line);
                        }
                        JSONObject result = new JSONObject(stringBuffer.toString());
                        JSONObject JsonSource = result.getJSONObject("source");
                        String sourceGAkhar = JsonSource.getString("akhar");
                        String sourceGUnicode = JsonSource.getString("unicode");
                        String sourceEnglish = JsonSource.getString("english");
                        JSONArray pages = result.getJSONArray("page");
                        for (int i = 0; i < pages.length(); i++) {
                            JSONObject pageObj = (JSONObject) pages.get(i);
                            JSONObject lineObj = pageObj.getJSONObject("line");
                            // The API names the Gurmukhi object "gurmukhi", and its punjabiAkhar
                            // is a real translation, so getView can show the Punjabi view for
                            // these lines.
                            JSONObject gurmukhiObj = lineObj.getJSONObject("gurmukhi");
                            JSONObject translations = lineObj.getJSONObject("translation");
                            JSONObject larivaar = lineObj.getJSONObject("larivaar");
                            JSONObject engTransObj = translations.getJSONObject("english");
                            JSONObject puTransObj = translations.getJSONObject("punjabi");
                            puTransObj = puTransObj.getJSONObject("default");
                            String gAkhar = gurmukhiObj.getString("akhar");
                            String gUnicode = gurmukhiObj.getString("unicode");
                            String pAkhar = puTransObj.getString("akhar");
                            String pUnicode = puTransObj.getString("unicode");
                            String english = engTransObj.getString("default");
                            JSONObject writerObj = lineObj.getJSONObject("writer");
                            String wAkhar = writerObj.getString("akhar");
                            String wUnicode = writerObj.getString("unicode");
                            String wEnglish = writerObj.getString("english");
                            ShabadLine shabadLine = new ShabadLine(gAkhar, english, pAkhar, gUnicode, pUnicode, wUnicode, ReadGurbaniActivity.this.pageNo);
                            loaded.add(shabadLine);
                        }
                        // The first part of Raagmala is appended to ang 1429 from the bundled file
                        if (pageNo == 1429 && collectionCode == 'G') {
                            // This inner try keeps a failure in the asset from discarding the API
                            // lines already parsed: ang 1429 still displays, only without the
                            // appended Raagmala lines.
                            try {
                                StringBuffer raagmalaBuffer = new StringBuffer();
                                String raagmalaLine;
                                BufferedReader raagmalaReader = new BufferedReader(new InputStreamReader(getAssets().open("raag_maala/raagmala_1.json")));
                                while ((raagmalaLine = raagmalaReader.readLine()) != null) {
                                    raagmalaBuffer.append(raagmalaLine);
                                }

                                // Unlike raagmala_2.json, this asset is a bare JSON array of page
                                // entries with no source wrapper.
                                JSONArray raagmalaPages = new JSONArray(raagmalaBuffer.toString());
                                for (int i = 0; i < raagmalaPages.length(); i++) {
                                    JSONObject pageObj = (JSONObject) raagmalaPages.get(i);
                                    JSONObject lineObj = pageObj.getJSONObject("line");
                                    JSONObject gurmukhiObj = lineObj.getJSONObject("gurbani");
                                    JSONObject translations = lineObj.getJSONObject("translation");
                                    JSONObject larivaar = lineObj.getJSONObject("larivaar");
                                    JSONObject engTransObj = translations.getJSONObject("english");
                                    JSONObject puTransObj = translations.getJSONObject("punjabi");
                                    puTransObj = puTransObj.getJSONObject("default");
                                    String gAkhar = gurmukhiObj.getString("akhar");
                                    String gUnicode = gurmukhiObj.getString("unicode");
                                    String pAkhar = puTransObj.getString("akhar");
                                    String pUnicode = puTransObj.getString("unicode");
                                    String english = engTransObj.getString("default");
                                    JSONObject writerObj = lineObj.getJSONObject("writer");
                                    String wAkhar = writerObj.getString("akhar");
                                    String wUnicode = writerObj.getString("unicode");
                                    String wEnglish = writerObj.getString("english");
                                    // As on ang 1430, punjabiAkhar is passed as "", so these
                                    // appended lines show no Punjabi view.
                                    ShabadLine shabadLine = new ShabadLine(gAkhar, english, "", gUnicode, pUnicode, wUnicode, ReadGurbaniActivity.this.pageNo);
                                    loaded.add(shabadLine);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Reached whenever no exception escaped, including a non-200 response that added
                // no lines. The runnable receives the task itself, which carries loaded and
                // pageNo.
                runOnUiThread(new ReadGurbaniPageRunnable(this));
            }
            catch (Exception e){
                fetching = false;
                e.printStackTrace();
                runOnUiThread(new InvalidPageRunnable(this));
            }
            finally {
                // Disconnecting in finally releases the connection on both the success and the
                // failure path; urlConnection stays null on the asset-only path for ang 1430.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }
    /**
     * Adapter over the activity's lines list; item ids are simply the list positions.
     */
    public class LinesAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return lines.size();

        }

        @Override
        public Object getItem(int i) {
            return lines.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view argument is not reused,
            // so each row is built from the current settings.
            View shabadLineView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_shabad_lines,viewGroup,false);
            TextView gurmukhiView = (TextView) shabadLineView.findViewById(R.id.tvGurmukhi);
            TextView englishView = (TextView) shabadLineView.findViewById(R.id.tvEnglish);
            TextView punjabiView = (TextView) shabadLineView.findViewById(R.id.tvPunjabi);
            // Only the Gurmukhi text follows the fontSize preference; the translation views keep
            // the size from the layout.
            gurmukhiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize);
            Typeface type = Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf");
            // Both akhar fields use the WebAkharThick typeface; the English view keeps its default
            // font.
            gurmukhiView.setTypeface(type,Typeface.NORMAL);
            punjabiView.setTypeface(type,Typeface.NORMAL);
            gurmukhiView.setText(lines.get(i).gurmukhiAkhar);
            englishView.setText(lines.get(i).english);
            punjabiView.setText(lines.get(i).punjabiAkhar);
            // In night mode all three texts share nightmode_fg. In day mode the Gurmukhi text
            // takes colorPrimary and the translations take daymode_fg.
            if(nightMode){
                shabadLineView.setBackgroundColor(getResources().getColor(R.color.nightmode_bg));
                gurmukhiView.setTextColor(getResources().getColor(R.color.nightmode_fg));
                punjabiView.setTextColor(getResources().getColor(R.color.nightmode_fg));
                englishView.setTextColor(getResources().getColor(R.color.nightmode_fg));
            }
            else{
                shabadLineView.setBackgroundColor(getResources().getColor(R.color.daymode_bg));
                gurmukhiView.setTextColor(getResources().getColor(R.color.colorPrimary));
                punjabiView.setTextColor(getResources().getColor(R.color.daymode_fg));
                englishView.setTextColor(getResources().getColor(R.color.daymode_fg));
            }
            // A translation view is hidden when its text is blank after trimming or when its
            // toggle is off. The parsers fill these fields from getString or from "", so trim is
            // called on a string.
            if(lines.get(i).punjabiAkhar.trim().isEmpty()||!punjabiEnabled){
                punjabiView.setVisibility(View.GONE);
            }
            if(lines.get(i).english.trim().isEmpty()||!englishEnabled){
                englishView.setVisibility(View.GONE);
            }
            return shabadLineView;
        }
    }
    /**
     * Builds an ACTION_SEND text intent and lists the labels of every activity that can handle it
     * in an AlertDialog. ShareTargetClickListener gets resInfo, the text and the intent, so a
     * tapped position maps to resInfo in the same order as names.
     */
    private void share(String s){
        Intent waIntent = new Intent(android.content.Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        waIntent.putExtra(Intent.EXTRA_TEXT, s);
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(waIntent, 0);
        List<String> names = new ArrayList<String>();
        for (ResolveInfo info : resInfo) {
            names.add(info.loadLabel(getPackageManager()).toString());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Complete Action using...");
        builder.setItems(names.toArray(new CharSequence[names.size()]), new ShareTargetClickListener(this, resInfo, s, waIntent));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Shows the ad only when one was created and has finished loading; otherwise it does nothing,
     * which covers the launches where onCreate skipped loadInterstitial.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
    /**
     * Creates a new interstitial with the ad unit from resources and starts loading it;
     * showInterstitial checks isLoaded before showing it.
     */
    public void loadInterstitial()
    {
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("YOUR_TEST_DEVICE_ID") ;
        final AdRequest ad = adBuilder.build();
        interstitialAd.loadAd(ad);
    }
    @Override
    public void onBackPressed() {
        // The activity is finished first, then the ad is shown if it is ready.
        super.onBackPressed();
        showInterstitial();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_gurbani);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collectionCode = getIntent().getCharExtra("ch",'Z');
        // getPreferences returns a file private to this activity, so these keys are separate from
        // the default preferences read in onResume.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        englishEnabled = prefs.getBoolean("english", true);
        punjabiEnabled = prefs.getBoolean("punjabi", true);
        String title="";
        // Each known collection restores its own saved ang under pageno_ plus the lowercase code,
        // and sets its name, range text and toolbar title.
        if(collectionCode=='G') {
            pageNo = prefs.getInt("pageno_g", 1);
            collectionName = "Sri Guru Granth Sahib Ji";
            pageRange= "Range 1 to 1430";
            title = "SRI gurU gRMQ swihb jI";
        }
        else if(collectionCode=='D') {
            pageNo = prefs.getInt("pageno_d",1);
            collectionName = "Sri Dasam Granth Sahib";
            pageRange= "Range 1 to 2820";
            title = "SRI dsm gRMQ swihb";
        }
        else if(collectionCode=='B') {
            pageNo = prefs.getInt("pageno_b",1);
            collectionName = "Bhai Gurdas Ji Vaaran";
            pageRange= "Range 1 to 42";
            title = "BweI gurdws jI vwrwN";
        }else if(collectionCode=='N') {
            pageNo = prefs.getInt("pageno_n",1);
            collectionName = "Bhai Nand Lal Ji Vaaran";
            pageRange= "Range 1 to 1";
            title = "BweI nMd lwl jI vwrwN";
        }
        else if(collectionCode=='U') {
            pageNo = prefs.getInt("pageno_u",1);
            collectionName = "Uggardanti";
            pageRange= "Range 1 to 5";
            title = "augRdMqI";
        }

        GlobalApp.setupActionBar(this,title,true,false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        linesView = (ListView) findViewById(R.id.lvGurbani);
        nextButton = (ImageButton)  findViewById(R.id.ibtNext);
        prevButton = (ImageButton)  findViewById(R.id.ibtPrev);
        changeAngButton = (ImageButton)  findViewById(R.id.ibtChangeAng);
        angNoView = (TextView) findViewById(R.id.tvAngNo);

        // The next, previous and change-ang buttons delegate to listener classes that are given
        // the activity itself.
        nextButton.setOnClickListener(new NextFetchClickListener(this));
        prevButton.setOnClickListener(new PreviousFetchClickListener(this));
        changeAngButton.setOnClickListener(new GotoDialogClickListener(this));

        adapter = new LinesAdapter();
        linesView.setAdapter(adapter);

        // The first-load dialog cannot be dismissed by back or an outside touch, and its Cancel
        // button goes to ReadGurbaniDismissListener. The refresh dialog uses
        // ReadGurbaniCloseListener and stays cancelable.
        progressDialog = new ProgressDialog(ReadGurbaniActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Fetching Data");
        progressDialog.setMessage("Please wait...");
        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Cancel", new ReadGurbaniDismissListener(this));
        progressDialog.show();
        // The first fetch starts without the online check and the fetching test that refresh
        // applies; a failure is reported through InvalidPageRunnable.
        Thread pageFetcher = new Thread(new PageFetchTask(pageNo));
        pageFetcher.start();
        // An interstitial is loaded on about half of launches; on the rest interstitialAd stays
        // null and showInterstitial does nothing.
        if(Math.random()> 0.5) {
            loadInterstitial();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.read_gurbani_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Settings are saved only here, so the ang reached is remembered when the activity is
        // destroyed.
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putBoolean("english",englishEnabled);
        editor.putBoolean("punjabi",punjabiEnabled);
        if(collectionCode=='G') {
            editor.putInt("pageno_g", pageNo);
        }
        else if(collectionCode=='D') {
            editor.putInt("pageno_d", pageNo);
        }
        else if(collectionCode=='B') {
            editor.putInt("pageno_b", pageNo);
        }else if(collectionCode=='N') {
            editor.putInt("pageno_n", pageNo);
        }else if(collectionCode=='U') {
            editor.putInt("pageno_u", pageNo);
        }
        else {
            // For an unknown collection code the method returns before commit, so the translation
            // flags put in the editor are not saved either.
            return;
        }
        // commit writes the preferences synchronously.
        editor.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity and then shows the ad if it is loaded, in the same order as
        // onBackPressed.
        if (item.getItemId() == android.R.id.home){
            finish();
            showInterstitial();
        }
        else if (item.getItemId() == R.id.refresh) {
            // Refresh checks connectivity first and then refuses while a fetch is flagged.
            // Otherwise it reloads the current pageNo with a new dialog and a new thread.
            if(GlobalApp.isOnline(this)) {
                if(!fetching) {
                    progressDialog = new ProgressDialog(ReadGurbaniActivity.this);
                    progressDialog.setTitle("Fetching Data");
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Cancel", new ReadGurbaniCloseListener(this));
                    progressDialog.show();
                    Thread pageFetcher = new Thread(new PageFetchTask(pageNo));
                    pageFetcher.start();
                }
                else
                    GlobalApp.showToast(getBaseContext(),"Alreay fetching, please wait");
            }
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if (item.getItemId() == R.id.share && !lines.isEmpty()) {
            // Sharing needs at least one line because the header reads the writer of lines.get(0);
            // with an empty list the share item falls through to the super call.
            String s="";
            // Each line adds its trimmed Unicode Gurmukhi, Unicode Punjabi and English, each
            // followed by a blank line and skipped when empty. For example, a line with empty
            // Punjabi adds two paragraphs.
            for(ShabadLine line:lines){
                String gurmukhi="",punjabi="",english="";
                gurmukhi=line.gurmukhiUnicode.trim();
                punjabi=line.punjabiUnicode.trim();
                english=line.english.trim();
                if(!gurmukhi.isEmpty())
                    s=s+gurmukhi+"\n\n";
                if(!punjabi.isEmpty())
                    s=s+punjabi+"\n\n";
                if(!english.isEmpty())
                    s=s+english+"\n\n";
            }
            // The header is the collection name, then the first line's writer with the ang number,
            // followed by the body and the app footer.
            s=collectionName+"\n"+lines.get(0).writer +" (ਅੰਗ-"+pageNo+")"+"\n\n"+s+"\n\nShared via : \n*Sikhism Android App*\n"+"https://play.google.com/store/apps/details?id=sikh.studio.sikhi";
            share(s);
        }
        else if (item.getItemId() == R.id.translation_options) {
            // The options dialog opens with the checkboxes set from the current flags;
            // ReadGurbaniSettingsListener receives both checkboxes and the dialog when OK is
            // tapped.
            final Dialog openDialog = new Dialog(this, R.style.Theme_Dialog);
            openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            openDialog.setContentView(R.layout.layout_settings_guru_granth_sahib);

            final CheckBox cbEnglish = (CheckBox) openDialog.findViewById(R.id.cb_english_translation);
            final CheckBox cbPunjabi = (CheckBox) openDialog.findViewById(R.id.cb_punjabi_translation);
            cbPunjabi.setTypeface(Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf"));
            cbEnglish.setChecked(englishEnabled);
            cbPunjabi.setChecked(punjabiEnabled);

            Button btOkay = (Button) openDialog.findViewById(R.id.btOK);
            btOkay.setOnClickListener(new ReadGurbaniSettingsListener(this, cbEnglish, cbPunjabi, openDialog));

            openDialog.show();
        }
        else if (item.getItemId() == R.id.settings) {
            Intent settingsIntent = new Intent(this,SettingsActivity.class);
            startActivity(settingsIntent);
        }
        // Every branch, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Font size and night mode come from the default shared preferences, so changes made while
        // the activity was paused take effect when it resumes. The size is stored as a string with
        // a default of "25".
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        fontSize = Integer.parseInt(sharedPref.getString("ggs_font_size_new", "25"));
        nightMode = sharedPref.getBoolean("night_mode_sggs", false);
        // Redraws the visible rows with the new size and colors.
        adapter.notifyDataSetChanged();
    }
}
