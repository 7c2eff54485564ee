/*
 * Shows one entry's translation as a paged list: each page is an asset text file of five-line
 * records, which loadPage parses into the shared lines list that TranslationAdapter renders. The
 * "index" extra picks both the asset folder and the title from entries, and "files_count" sets the
 * page total. Menu items step pages, jump through a dialog, or change the English and Punjabi
 * toggles. The adapter reads those toggles on every row, and they persist in activity preferences
 * between onCreate and onDestroy. A banner ad loads on every creation, an interstitial only on
 * some.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ReadNitnemTranslationActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * onCreate reads gurmukhiTitle from the entry picked by the "index" extra to title the action
     * bar.
     */
    class
    NitnemItem {

        public NitnemItem(String gurmukhiTitle, String englishTitle, String fileName) {

            this.gurmukhiTitle = gurmukhiTitle;
            this.englishTitle = englishTitle;
            this.fileName = fileName;
        }

        String gurmukhiTitle;
        String englishTitle;
        String fileName;
    }

    /**
     * One record of a page file, built from its first four lines in file order.
     */
    class
    TranslationLine {

        public
        TranslationLine(String gurmukhiText, String transliteration, String punjabiText, String englishText) {
            this.gurmukhiText = gurmukhiText;
            this.transliteration = transliteration;
            this.punjabiText = punjabiText;
            this.englishText = englishText;
        }

        String gurmukhiText;
        String transliteration;
        String punjabiText;
        String englishText;
    }


    /**
     * Adds 11 entries in a fixed order, so the "index" extra must be 0 to 10 for the title lookup
     * in onCreate; onCreate calls this once, and a second call would append duplicates.
     */
    private
    void loadEntries() {

        entries.add(new NitnemItem("jpujI swihb", "Japji Sahib", "demo.txt"));
        entries.add(new NitnemItem("jwpu swihb", "Jaap Sahib", "demo.txt"));
        entries.add(new NitnemItem("q\u00cd pRswid sv`Xy", "Tav Parsad Sawaiye", "demo.txt"));
        entries.add(new NitnemItem("rhrwis swihb ", "Rehras Sahib", "demo.txt"));
        entries.add(new NitnemItem("kIrqn soihlw", "Kirtan Sohila", "demo.txt"));
        entries.add(new NitnemItem("Sbd hzwry", "Sahbad Hazare", "demo.txt"));
        entries.add(new NitnemItem("Awn\u00b5d swihb", "Anand Sahib", "demo.txt"));
        entries.add(new NitnemItem("Awn\u00b5d swihb Cotw", "Anand Sahib (Small)", "demo.txt"));
        entries.add(new NitnemItem("cOpeI (hmrI kro) ", "Choupai Sahib (Hamri Kro)", "demo.txt"));
        entries.add(new NitnemItem("cOpeI CotI", "Choupai Sahib (Small)", "demo.txt"));
        entries.add(new NitnemItem("Ardws", "Ardas", "demo.txt"));
        listView = (ListView) findViewById(R.id.lvPathList1);
    }

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Does nothing when no ad was created, which happens on about half of launches, or when the ad
     * has not finished loading.
     */
    private
    void showInterstitialAd() {
        if( interstitialAd != null ) {
            if( interstitialAd.isLoaded() ) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Creates a fresh interstitial and requests it; it loads in the background, and
     * showInterstitialAd checks isLoaded before showing it.
     */
    public void
    loadInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void
    onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();
    }

    TextView pageNumberView;
    /**
     * Toggles the adapter reads for every row; onCreate loads them from preferences and onDestroy
     * writes them back.
     */
    boolean englishEnabled;
    boolean punjabiEnabled;

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_nitnem_translation);
        pageNumberView = (TextView) findViewById(R.id.tvpageno);
        listView = (ListView) findViewById(R.id.lvPathList1);
        // The adapter is attached while lines is still empty; rows appear once loadPage fills the
        // list and calls notifyDataSetChanged.
        listView.setAdapter(adapter);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Preferences are read before loadPage so the first page already follows the stored
        // toggles; both default to shown.
        SharedPreferences perf = getPreferences(MODE_PRIVATE);
        englishEnabled = perf.getBoolean("english", true);
        punjabiEnabled = perf.getBoolean("punjabi", true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // loadEntries must run before the title lookup below, which indexes entries by the "index"
        // extra (default 0).
        loadEntries();
        fileIndex = getIntent().getIntExtra("index", 0); // current path index
        // files_count sets the page total (default 1); pageNo starts at 1 on each creation.
        pageCount = getIntent().getIntExtra("files_count", 1);
        GlobalApp.setupActionBar(this, entries.get(fileIndex).gurmukhiTitle, true, true);

        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        loadPage();
        // Math.random() > 0.5 loads the interstitial on about half of openings; otherwise the ad
        // field stays null.
        if( Math.random() > 0.5F ) {
            loadInterstitialAd();
        }

    }

    @Override
    public boolean
    onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_translation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void
    onDestroy() {
        super.onDestroy();
        // commit writes synchronously into this activity's own preferences file, where onCreate
        // finds the values next time.
        SharedPreferences perf = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = perf.edit();
        editor.putBoolean("english", englishEnabled);
        editor.putBoolean("punjabi", punjabiEnabled);
        editor.commit();
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item) {

        if( item.getItemId() == android.R.id.home ) {
            finish();
            showInterstitialAd();
        }
        else if( item.getItemId() == R.id.next ) {
            // Next is allowed while pageNo + 1 <= pageCount: with pageCount 4, pages 1 to 3
            // advance and page 4 shows the toast.
            if( pageNo + 1 <= pageCount ) {
                pageNo++;
                loadPage();
            }
            else {
                Toast.makeText(ReadNitnemTranslationActivity.this, "Already at last page", Toast.LENGTH_SHORT).show();
            }
        }
        else if( item.getItemId() == R.id.back ) {
            // Back stops at page 1: from page 1, 0 >= 1 is false, so only the toast appears.
            if( pageNo - 1 >= 1 ) {
                pageNo--;
                loadPage();
            }
            else {
                Toast.makeText(ReadNitnemTranslationActivity.this, "Already at first page", Toast.LENGTH_SHORT).show();
            }
        }
        else if( item.getItemId() == R.id.go ) {
            // The go-to dialog shows the valid range and passes its entry field and itself, with
            // this activity, to PageNumberClickListener.
            final Dialog goDialog = new Dialog(ReadNitnemTranslationActivity.this);
            goDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            goDialog.setContentView(R.layout.layout_change_page_no);
            final EditText etGoto = (EditText) goDialog.findViewById(R.id.etGoto);
            final ImageButton btGoto = (ImageButton) goDialog.findViewById(R.id.btGoto);
            TextView tv_range = (TextView) goDialog.findViewById(R.id.tv_range);
            tv_range.setText("Range 1 to " + pageCount);
            btGoto.setOnClickListener(

                    new PageNumberClickListener(ReadNitnemTranslationActivity.this, etGoto, goDialog)

            );

            goDialog.show();
        }
        else if( item.getItemId() == R.id.translation_options ) {
            // Checkboxes start from the current toggles; this branch leaves the flags as they are
            // and passes both boxes and the dialog to the OK listener.
            final Dialog optionDialog = new Dialog(ReadNitnemTranslationActivity.this, R.style.Theme_Dialog);
            optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            optionDialog.setContentView(R.layout.layout_settings_guru_granth_sahib);
            final CheckBox cbEnglish = (CheckBox) optionDialog.findViewById(R.id.cb_english_translation);
            final CheckBox cbPunjabi = (CheckBox) optionDialog.findViewById(R.id.cb_punjabi_translation);
            Typeface font = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            cbPunjabi.setTypeface(font);
            cbEnglish.setChecked(englishEnabled);
            cbPunjabi.setChecked(punjabiEnabled);
            Button btOk = (Button) optionDialog.findViewById(R.id.btOK);
            btOk.setOnClickListener(

                    new
                            ReadOptionsClickListener(ReadNitnemTranslationActivity.this, cbEnglish, cbPunjabi, optionDialog)

            );

            optionDialog.show();
        }



        return super.onOptionsItemSelected(item);
    }

    ArrayList<NitnemItem> entries = new ArrayList<>();
    ArrayList<TranslationLine> lines = new ArrayList<>();
    ListView listView;
    TranslationAdapter adapter = new TranslationAdapter();

    /**
     * 1-based current page and page total, shown as "pageNo/pageCount" by loadPage.
     */
    int pageNo = 1;
    int pageCount = 1;

    public void
    loadPage() {
        // The label and scroll position are reset before reading, so they change even if the file
        // fails to open.
        pageNumberView.setText(pageNo + "/" + pageCount);
        listView.smoothScrollToPosition(0);
        lines.clear();
        // Page files are assets at translation/<fileIndex>/<pageNo>.txt; for example, fileIndex 2
        // on page 3 opens translation/2/3.txt. try-with-resources closes the reader on every path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("translation/" + fileIndex + "/" + pageNo + ".txt")))) {
            // Each entry takes five lines; the fifth one is skipped.
            for( ; ; ) {
                String gurmukhiText = reader.readLine();
                // A null first line marks end of file and is the loop's only exit; a record cut
                // short stores null for each missing line.
                if( gurmukhiText == null ) {
                    break;
                }

                String transliteration = reader.readLine();
                String punjabiTranslation = reader.readLine();
                String englishTranslation = reader.readLine();
                String emptyLine = reader.readLine();
                TranslationLine translationLine = new TranslationLine(gurmukhiText, transliteration, punjabiTranslation, englishTranslation);

                lines.add(translationLine);
            }
            adapter.notifyDataSetChanged();

        } catch( Exception e ) {
            // Any failure, such as a missing page file, is only logged, and lines keeps whatever
            // records were read before it.
            e.printStackTrace();
        }

    }

    /**
     * Index into entries and into the translation asset folders, taken from the "index" extra.
     */
    int fileIndex = 0;
    private Toolbar toolbar;

    class
    TranslationAdapter extends BaseAdapter {

        @Override
        public int
        getCount() {
            return lines.size();
        }

        @Override
        public Object
        getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long
        getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call and convertView is not reused, so a view set to GONE
         * never has to be made visible again for a later row.
         */
        @Override
        public View
        getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_nitnem_translation, parent, false);
            TextView tvGurmukhi = (TextView) convertView.findViewById(R.id.tvGurmukhi);
            TextView tvPunjabi = (TextView) convertView.findViewById(R.id.tvPunjabiTranslation);
            TextView tvEnglish = (TextView) convertView.findViewById(R.id.tvEnglishTranslation);

            tvGurmukhi.setText(lines.get(position).gurmukhiText);
            tvPunjabi.setText(lines.get(position).punjabiText);
            tvEnglish.setText(lines.get(position).englishText);

            // Each translation is hidden when its text is blank after trim or its toggle is off;
            // trim needs non-null text.
            if( lines.get(position).punjabiText.trim().isEmpty() || punjabiEnabled == false ) {
                tvPunjabi.setVisibility(View.GONE);
            }

            if( lines.get(position).englishText.trim().isEmpty() || englishEnabled == false ) {
                tvEnglish.setVisibility(View.GONE);
            }


            // Gurmukhi and Punjabi text use the WebAkharThick asset font; English keeps the
            // layout's font.
            Typeface font = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            tvGurmukhi.setTypeface(font, Typeface.NORMAL);
            tvPunjabi.setTypeface(font, Typeface.NORMAL);
            return convertView;

        }

    }

}
