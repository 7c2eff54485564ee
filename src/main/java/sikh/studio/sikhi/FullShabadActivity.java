/*
 * Displays one shabad. onCreate reads the id, text and page from the launching intent, loads five
 * display flags from default shared preferences, shows a progress dialog and starts
 * ShabadFetchTask on a new thread. The task downloads the shabad JSON, stores the raag, writer and
 * source names in fields, collects ShabadLine objects, and hands UI work to runnables posted with
 * runOnUiThread. ShabadLineAdapter draws each line with the rows the flags allow and highlights
 * the line that matches the launching text. The menus add a favourite row to a local database,
 * refetch, edit the flags, or share; ShareClickListener reads shabadLines and the flags directly.
 */
package sikh.studio.sikhi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows every line of one shabad, fetched by its id from the launching intent. Which scripts
 * appear in each row depends on five stored flags. Lines are fetched by ShabadFetchTask on a
 * background thread and listed through ShabadLineAdapter.
 */
public class FullShabadActivity extends AppCompatActivity {
    /**
     * Joined with databaseFileName into the one path that the favourite handler passes to
     * openOrCreateDatabase.
     */
    public String databasePath = "/data/data/sikh.studio.sikhi/database/";
    public String databaseFileName = "db_path";
    TextView infoText;
    SQLiteDatabase database;
    /**
     * Kept as received because both the fetch URL and the favourite row use the text; onCreate
     * also parses a trimmed copy into shabadIdValue.
     */
    String shabadIdText;
    int shabadIdValue;
    /**
     * The launching line of text. getView compares it, trimmed, against each line's akhar Gurmukhi
     * to pick the highlighted row, and the favourite row stores it.
     */
    String shabadText;
    int pageNo;
    ListView listView;
    /**
     * Read by the adapter, the long-press share and ShareClickListener; a fetch builds its lines
     * in its own list rather than writing here while it parses.
     */
    ArrayList<ShabadLine> shabadLines = new ArrayList<>();
    ShabadLineAdapter adapter;
    /**
     * The Unicode names start empty, so a share made before a fetch finishes gets blank parts. The
     * akhar names start null, and the favourite insert turns a null one into the text "null"
     * through String.valueOf.
     */
    String sourceUnicode = "", writerUnicode = "", raagUnicode = "";
    String sourceAkhar, writerAkhar, raagAkhar;
    ProgressDialog progressDialog;
    /**
     * Set true when a fetch starts, and the refresh item will not start another fetch while it is
     * true. ShowShabadListRunnable and the failure path in ShabadFetchTask set it back to false.
     */
    boolean isFetching = false;
    private Tracker tracker;
    private InterstitialAd interstitialAd;
    /**
     * Loaded from preference keys flag1 to flag5 in this order and preset on switches sw1 to sw5.
     * The adapter and ShareClickListener read them each time they build output, so a change shows
     * on the next redraw or share.
     */
    boolean showPunjabi, showDevanagari, showHindi, showTransliteration, showEnglish;
    private Toolbar toolbar;

    /**
     * Lets the user pick a receiving app from an in-app list instead of the system chooser. The
     * ACTION_SEND intent is resolved to activities and their labels become list items.
     * ShareAppChooserListener2 gets the same appsList, text and intent, so a tapped row index
     * selects the matching ResolveInfo.
     */
    void shareText(String infoToShare) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, infoToShare);
        intent.setType("text/plain");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> appsList = pm.queryIntentActivities(intent, 0);

        List<String> appNames = new ArrayList<>();
        // appNames is built in appsList order, so item i in the dialog is entry i in appsList;
        // when no app matches, the list is empty.
        for (ResolveInfo r : appsList) {
            String appName = r.loadLabel(pm).toString();
            appNames.add(appName);
        }

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Complete Action using...");
        builderSingle.setItems(appNames.toArray(new CharSequence[appNames.size()]), new ShareAppChooserListener2(this, appsList, infoToShare, intent));
        builderSingle.create().show();
    }


    /**
     * Does nothing unless the ad object exists and interstitialAd.isLoaded() returns true.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Opens a dialog of five switches, each with its own listener class bound to this activity.
     * setCancelable(false) stops the back key and outside touches from closing it; the OK button
     * carries SaveFlagsClickListener together with the dialog.
     */
    public void showTranslationOptions() {
        final Dialog dialog = new Dialog(FullShabadActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_translation_options);
        dialog.setCancelable(false);

        Button btOK = (Button) dialog.findViewById(R.id.btOK);

        Switch sw1 = (Switch) dialog.findViewById(R.id.switch1);
        Switch sw2 = (Switch) dialog.findViewById(R.id.switch2);
        Switch sw3 = (Switch) dialog.findViewById(R.id.switch3);
        Switch sw4 = (Switch) dialog.findViewById(R.id.switch4);
        Switch sw5 = (Switch) dialog.findViewById(R.id.switch5);

        // Preset from the fields rather than from preferences, so the switches show what this
        // screen is using now.
        sw1.setChecked(showPunjabi);
        sw2.setChecked(showDevanagari);
        sw3.setChecked(showHindi);
        sw4.setChecked(showTransliteration);
        sw5.setChecked(showEnglish);

        sw1.setOnCheckedChangeListener(new FullShabadNightListener(this));
        sw2.setOnCheckedChangeListener(new FullShabadSecondListener(this));
        sw3.setOnCheckedChangeListener(new FullShabadThirdListener(this));
        sw4.setOnCheckedChangeListener(new FullShabadFourthListener(this));
        sw5.setOnCheckedChangeListener(new FullShabadCheckedListener(this));
        btOK.setOnClickListener(new SaveFlagsClickListener(this, dialog));

        // copyFrom keeps the dialog window's existing attributes, so only width and height change:
        // full width, with height fitted to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first. The interstitial appears only if the one
        // requested in onCreate has finished loading.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle() == "Share") {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int shareID = info.position;
            int pageNumber = shabadLines.get(shareID).pageNumber;

            String writer = shabadLines.get(shareID).writer;
            String gurmukhi = shabadLines.get(shareID).gurmukhiUnicode;
            String punjabi = shabadLines.get(shareID).punjabiUnicode;
            String english = shabadLines.get(shareID).english;

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, raagUnicode + ", " + writer + " - ਅੰਗ-" + pageNumber + ", " + sourceUnicode + "\n\n" + gurmukhi + "\n\n" + punjabi + "\n\n" + english + "\n\nThis shabad is shared via : \n*Sikhi Android App*\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_shabad);

        infoText = (TextView) findViewById(R.id.tvinfo);

        Typeface tf = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
        infoText.setTypeface(tf);

        infoText.setSelected(true);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();

        // A missing shabadid extra makes getStringExtra return null and trim throw. Non-numeric
        // text throws NumberFormatException, so the intent must carry a decimal id as a string.
        shabadIdText = intent.getStringExtra("shabadid");
        shabadIdValue = Integer.parseInt(shabadIdText.trim());

        // shabadText must not be null, since getView calls trim on it for every row.
        shabadText = intent.getStringExtra("shabad");
        // Defaults to page 1 when the extra is missing; this value is used only in the favourite
        // row.
        pageNo = intent.getIntExtra("pageno", 1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        GlobalApp.setupActionBar(this, "gurbwxI Sbd", true, false);

        listView = (ListView) findViewById(R.id.lvFullShabad);
        adapter = new ShabadLineAdapter();
        // A long press on a row now calls onCreateContextMenu, and the item's menu info is an
        // AdapterContextMenuInfo, which onContextItemSelected casts.
        registerForContextMenu(listView);

        progressDialog = new ProgressDialog(FullShabadActivity.this);
        progressDialog.setTitle("Fetching Data");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        // Shown before the fetch starts, and the back key cannot dismiss it; its Cancel button
        // goes to ExitDialogListener2.
        progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Cancel", new ExitDialogListener2(FullShabadActivity.this));

        progressDialog.show();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When no key has been saved yet, only the Punjabi row is on.
        showPunjabi = sharedPreferences.getBoolean("flag1", true);
        showDevanagari = sharedPreferences.getBoolean("flag2", false);
        showHindi = sharedPreferences.getBoolean("flag3", false);
        showTransliteration = sharedPreferences.getBoolean("flag4", false);
        showEnglish = sharedPreferences.getBoolean("flag5", false);

        // Network work runs on a plain thread and the task returns results through runOnUiThread.
        // isFetching is set inside the task's run, not here.
        new Thread(new ShabadFetchTask()).start();


        // The banner and the interstitial requests both register the same test device id. The
        // interstitial is loaded now so that a back press can show it later.
        AdView mAdView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);


        interstitialAd = new InterstitialAd(FullShabadActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder mBuilder = new AdRequest.Builder();
        mBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        interstitialAd.loadAd(mBuilder.build());

        // The application object must be an AnalyticsApplication or this cast throws; onResume
        // relies on tracker being set here.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The single item takes the list view's id as its item id and Share as its title, which
        // onContextItemSelected checks.
        menu.add(0, v.getId(), 0, "Share");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.full_shabad, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.fav) {
            // Each favourite add opens the database, inserts id, page, shabad text, writer and
            // source names, and closes it again. The id is parsed here without trimming, so an
            // extra like " 12" that onCreate accepted ends in the generic catch and shows Try
            // again. Before a fetch completes, the akhar names are null and are stored as "null".
            database = openOrCreateDatabase(databasePath + databaseFileName, MODE_PRIVATE, null);
            try {
                database.execSQL("INSERT INTO fav VALUES (?,?,?,?,?)", new Object[]{Integer.parseInt(shabadIdText), pageNo, String.valueOf(shabadText), String.valueOf(writerAkhar), String.valueOf(sourceAkhar)});
                Toast.makeText(this, "Added successfully in favourite list", Toast.LENGTH_SHORT).show();
            } catch (SQLiteConstraintException exception) {
                Toast.makeText(this, "Already in favourite list", Toast.LENGTH_SHORT).show();
            } catch (Exception exception) {
                Toast.makeText(this, "Try again", Toast.LENGTH_SHORT).show();
            }
            // Both catches return normally, so close is reached whatever the insert does.
            database.close();


        } else if (item.getItemId() == R.id.refresh) {
            // A refresh needs a connection and no fetch in progress; if either check fails, a
            // toast shows and nothing starts.
            if (GlobalApp.isOnline(this)) {
                if (!isFetching) {
                    // Each refresh replaces the dialog field. This one cancels through
                    // FullShabadDismissListener, not the listener set in onCreate.
                    progressDialog = new ProgressDialog(FullShabadActivity.this);
                    progressDialog.setTitle("Fetching Data");
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "Cancel", new FullShabadDismissListener(FullShabadActivity.this));

                    progressDialog.show();
                    new Thread(new ShabadFetchTask()).start();
                } else {
                    Toast.makeText(FullShabadActivity.this, "Alreay fetching, please wait", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(FullShabadActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
            }

        } else if (item.getItemId() == R.id.translation) {
            showTranslationOptions();
        } else if (item.getItemId() == R.id.share) {

            // Only rbline reaches ShareClickListener: line mode when it is checked, paragraph mode
            // otherwise, so rbpara needs no listener of its own.
            final Dialog dialog = new Dialog(FullShabadActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_share_shabad_option);

            final RadioButton rbline = (RadioButton) dialog.findViewById(R.id.rbline);
            final RadioButton rbpara = (RadioButton) dialog.findViewById(R.id.rbpara);
            Button btok = (Button) dialog.findViewById(R.id.btok);

            btok.setOnClickListener(new ShareClickListener(FullShabadActivity.this, rbline, dialog));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tracker comes from onCreate, which runs before onResume. A screen view is sent on every
        // resume, including returns from other screens.
        tracker.setScreenName("FullShabadActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * One parsed line plus data for the whole shabad. Gurmukhi and the Punjabi translation come in
     * two encodings: the akhar fields are drawn in the list with the WebAkhar font, and the
     * Unicode fields go into shared text. writer and pageNumber repeat the shabad's values on
     * every line, so share code reads them from the first line.
     */
    class ShabadLine {
        String gurmukhi;
        String english;
        String punjabiAkhar;
        String gurmukhiUnicode;
        String punjabiUnicode;
        String writer;
        String transliteration;
        String devanagari;
        int pageNumber;

        /**
         * Parameter order differs from field order: ShabadFetchTask passes the English
         * transliteration sixth and the Devanagari transliteration seventh.
         */
        public ShabadLine(String gurmukhi, String en, String pa, String unicode, String punjabi, String transliteration, String devnagari, String writer, int pgNo) {
            this.gurmukhi = gurmukhi;
            english = en;
            punjabiAkhar = pa;
            gurmukhiUnicode = unicode;
            punjabiUnicode = punjabi;
            this.writer = writer;
            this.transliteration = transliteration;
            devanagari = devnagari;
            pageNumber = pgNo;
        }
    }

    /**
     * Row i shows shabadLines entry i and getItemId returns the position, which lets the
     * long-press handler index the list with info.position.
     */
    public class ShabadLineAdapter extends BaseAdapter {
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
            // A fresh row is inflated on every call and convertView is ignored, so no earlier
            // row's hidden views or highlight carry over and nothing needs resetting.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_shabad_line, parent, false);

            TextView tv1 = (TextView) view.findViewById(R.id.tvGurmukhi);
            TextView tvpa = (TextView) view.findViewById(R.id.tvPunjabi);
            TextView tvDevanagari = (TextView) view.findViewById(R.id.tvDevnagri);
            TextView tvHindi = (TextView) view.findViewById(R.id.tvHindi);
            TextView tvTransliteration = (TextView) view.findViewById(R.id.tvTransliterationEnglish);
            TextView tvEnglish = (TextView) view.findViewById(R.id.tvEnglish);

            // Each optional row is hidden when its text is blank after trimming or its flag is
            // off; for example, English " " with showEnglish on still hides the English row.
            if (shabadLines.get(position).punjabiAkhar.trim().isEmpty() || !showPunjabi) {
                tvpa.setVisibility(View.GONE);
            }
            if (shabadLines.get(position).devanagari.trim().isEmpty() || !showDevanagari) {
                tvDevanagari.setVisibility(View.GONE);
            }
            // The Hindi row shows punjabiAkhar drawn bold in the GurbaniHindi font, so it tests
            // that field's emptiness together with showHindi.
            if (shabadLines.get(position).punjabiAkhar.trim().isEmpty() || !showHindi) {
                tvHindi.setVisibility(View.GONE);
            }
            if (shabadLines.get(position).transliteration.trim().isEmpty() || !showTransliteration) {
                tvTransliteration.setVisibility(View.GONE);
            }
            if (shabadLines.get(position).english.trim().isEmpty() || !showEnglish) {
                tvEnglish.setVisibility(View.GONE);
            }


            Typeface tf = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            Typeface hindi = Typeface.createFromAsset(getAssets(), "GurbaniHindi.ttf");
            tv1.setTypeface(tf, Typeface.NORMAL);
            tvpa.setTypeface(tf, Typeface.NORMAL);
            tvHindi.setTypeface(hindi, Typeface.BOLD);

            tv1.setText(shabadLines.get(position).gurmukhi);
            tvDevanagari.setText(shabadLines.get(position).devanagari);
            tvTransliteration.setText(shabadLines.get(position).transliteration);
            tvEnglish.setText(shabadLines.get(position).english);
            tvHindi.setText(shabadLines.get(position).punjabiAkhar);
            tvpa.setText(shabadLines.get(position).punjabiAkhar);

            if (shabadLines.get(position).punjabiAkhar.trim().isEmpty()) {
                tvpa.setVisibility(View.GONE);
            }

            // Highlights each row whose trimmed akhar Gurmukhi equals the trimmed launching text;
            // more than one row can match if lines repeat.
            if (shabadText.trim().equals(shabadLines.get(position).gurmukhi.trim())) {
                view.setBackgroundColor(getResources().getColor(R.color.searchedShabad));
            }

            return view;
        }
    }

    /**
     * GETs secondaryBaseUrl + "/shabad/" + id. Only status 200 is parsed; any other status is
     * reported as the catch reports a failure. Every key read below is required: a missing one
     * throws to the catch, and the lines collected before it are never shown.
     */
    class ShabadFetchTask implements Runnable {
        /**
         * The enclosing activity, held for the result runnables posted back from this thread.
         */
        final FullShabadActivity activity = FullShabadActivity.this;
        // Filled off the UI thread; ShowShabadListRunnable puts it in shabadLines on the UI thread.
        final ArrayList<ShabadLine> loaded = new ArrayList<>();

        @Override
        public void run() {
            // isFetching goes true at the start. A non-200 reply or any exception sets it false
            // and posts ShowFetchErrorRunnable, while the success path leaves it for
            // ShowShabadListRunnable. Once opened, the connection is disconnected in finally on
            // every path.
            HttpURLConnection conn = null;
            try {
                isFetching = true;
                // The id text goes into the path untrimmed.
                URL url = new URL(GlobalApp.secondaryBaseUrl + "/shabad/" + shabadIdText);
                conn = (HttpURLConnection) url.openConnection();
                // getResponseCode performs the request; a network failure throws to the catch.
                if (conn.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    // readLine drops line breaks, which JSON treats as whitespace, so the joined
                    // text parses the same.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }

                    JSONObject shabad = new JSONObject(buffer.toString());
                    JSONObject info = shabad.getJSONObject("shabadinfo");
                    int pg = info.getInt("pageno");

                    JSONObject source = info.getJSONObject("source");
                    JSONObject writer = info.getJSONObject("writer");
                    JSONObject raag = info.getJSONObject("raag");

                    // These fields are written on the worker thread. The Unicode names later feed
                    // share headers; the akhar names feed the title and the favourite row.
                    sourceUnicode = source.getString("unicode");
                    writerUnicode = writer.getString("unicode");
                    raagUnicode = raag.getString("unicode");

                    sourceAkhar = source.getString("akhar");
                    writerAkhar = writer.getString("akhar");
                    raagAkhar = raag.getString("akhar");

                    // For page 12, the title reads raag, writer, a fixed label and 12, then the
                    // source in parentheses.
                    final String title = raagAkhar + " - " + writerAkhar + " - AMg " + pg + " (" + sourceAkhar + ")";
                    // Posted before the lines are parsed, so the title can already show even when
                    // a later line fails and the error runnable runs.
                    runOnUiThread(new SetActivityTitleRunnable(ShabadFetchTask.this, title));

                    JSONArray shabad_lines = shabad.getJSONArray("shabad");
                    for (int i = 0; i < shabad_lines.length(); i++) {
                        // An array element that is not an object fails this cast with
                        // ClassCastException, which is caught below like a JSON error.
                        JSONObject shabad_line = (JSONObject) shabad_lines.get(i);
                        JSONObject line1 = shabad_line.getJSONObject("line");
                        JSONObject gurmukhi = line1.getJSONObject("gurmukhi");
                        JSONObject translations = line1.getJSONObject("translation");
                        // Not used, but a line without it fails the fetch
                        line1.getJSONObject("larivaar");
                        JSONObject transliterations = line1.getJSONObject("transliteration");

                        JSONObject english = translations.getJSONObject("english");
                        JSONObject punjabi = translations.getJSONObject("punjabi");
                        JSONObject punj = punjabi.getJSONObject("default");

                        JSONObject enTR = transliterations.getJSONObject("english");
                        JSONObject hiTR = transliterations.getJSONObject("devanagari");

                        String akhar = gurmukhi.getString("akhar");
                        String unicode = gurmukhi.getString("unicode");
                        String en = english.getString("default");
                        String paAkhar = punj.getString("akhar");
                        String paUnicode = punj.getString("unicode");
                        String trEn = enTR.getString("text");
                        String trHi = hiTR.getString("text");

                        // Every line carries the shabad's Unicode writer and page.
                        ShabadLine shabadLine = new ShabadLine(akhar, en, paAkhar, unicode, paUnicode, trEn, trHi, writerUnicode, pg);
                        loaded.add(shabadLine);
                    }

                    runOnUiThread(new ShowShabadListRunnable(ShabadFetchTask.this));
                } else {
                    // Cleared before the error runnable is posted, so the refresh item can start a
                    // retry right away.
                    isFetching = false;
                    runOnUiThread(new ShowFetchErrorRunnable(ShabadFetchTask.this));
                }
            } catch (Exception e) {
                // The same reset as the non-200 branch; the stack trace goes to standard error.
                isFetching = false;
                e.printStackTrace();
                runOnUiThread(new ShowFetchErrorRunnable(ShabadFetchTask.this));
            } finally {
                // conn is null only if building the URL or opening the connection failed, and then
                // there is nothing to disconnect.
                if (conn != null)
                    conn.disconnect();
            }
        }
    }

}
