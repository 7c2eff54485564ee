/*
 * Fetches one day's Hukamnama on a worker thread and shows it, with menu entries for picking
 * another date and choosing which texts appear. onCreate shows the loading dialog, then starts a
 * HukamnamaLoadTask for "today". The task parses the JSON into holders of its own and posts
 * HukamnamaDisplayRunnable or HukamnamaErrorRunnable back to the UI thread. fetchTask is the
 * shared state: it is replaced only after a complete parse. Storage permission checks and
 * createShareImage let the content leave the app as a JPEG through a FileProvider Uri.
 */
package sikh.studio.sikhi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Hukamnama Sahib of a day from Sri Harmandir Sahib, Amritsar: today's on opening, another
 * day's through the date picker. Shows Gurmukhi with Punjabi and English translations and
 * larivaar, and shares it as text or images.
 */
public class HukamnamaSahibActivity extends AppCompatActivity {

    /**
     * Found once in onCreate; the worker thread never touches them and only posts runnables that
     * do.
     */
    TextView headerText, gurmukhiText, punjabiText, englishText, larText;
    TextView punjabiLabel, englishLabel, larLabel;
    /**
     * Replaced by every showLoading call, so only the latest dialog is reachable from here.
     */
    ProgressDialog loadingDialog;
    /** Set while a load runs; the date picker starts no second one. */
    boolean isFetching;
    /** Today's load, then the last one that succeeded; the share listeners read the Hukamnama it holds. */
    HukamnamaLoadTask fetchTask;
    /** The last load started, by the date picker. */
    HukamnamaLoadTask loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hukamnama_sahib);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        GlobalApp.setupActionBar(this, "hukmnwmw swihb", true, true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        headerText = (TextView) findViewById(R.id.tvheader);
        gurmukhiText = (TextView) findViewById(R.id.tvgurmukhi);
        punjabiLabel = (TextView) findViewById(R.id.tvpunjabi_title);
        punjabiText = (TextView) findViewById(R.id.tvpunjabi);
        englishLabel = (TextView) findViewById(R.id.tvenglish_title);
        englishText = (TextView) findViewById(R.id.tvenglish);
        larLabel = (TextView) findViewById(R.id.tvlarivaar_title);
        larText = (TextView) findViewById(R.id.tvlarivaar);

        ((Button) findViewById(R.id.btShare)).setOnClickListener(new HukamnamaShareListener(this));
        ((Button) findViewById(R.id.btShareImage)).setOnClickListener(new ShareClickListener(this));
        ((Button) findViewById(R.id.btAudio)).setOnClickListener(new HukamnamaAudioOptionsListener(this));
        ((Button) findViewById(R.id.btVideos)).setOnClickListener(new HukamnamaVideosClickListener(this));

        // The dialog and isFetching are set before the thread starts, so both exist whenever the
        // worker posts its result.
        showLoading();
        // Assigned here too, so fetchTask is non-null from onCreate on, though its holders stay
        // empty until the load succeeds.
        fetchTask = new HukamnamaLoadTask("today");
        new Thread(fetchTask).start();
    }

    /**
     * Marks a load as running and shows the loading dialog; its Cancel leaves the screen.
     */
    void showLoading() {
        // In the shown code, only the load task's error path clears it.
        isFetching = true;
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Fetching Hukamnama Sahib");
        loadingDialog.setMessage("Please wait...");
        // Back presses and outside taps do nothing; the Cancel button is the only way out while
        // loading.
        loadingDialog.setCancelable(false);
        loadingDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new HukamnamaDismissListener(this));
        loadingDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hukamnama_sahib, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.date) {
            // The picker opens on today's date; Calendar.MONTH is zero-based, which is what
            // DatePickerDialog expects.
            Calendar calendar = Calendar.getInstance();
            new DatePickerDialog(this, new HukamnamaDatePickerListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (item.getItemId() == R.id.language) {
            showLanguageSettings();
        }
        // Every item still reaches super, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ticks for the Punjabi, English and larivaar texts, as saved; OK applies and saves them.
     */
    void showLanguageSettings() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_hukamnama_language_settings);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        CheckBox punjabiCheck = (CheckBox) dialog.findViewById(R.id.cbPunjabi);
        CheckBox englishCheck = (CheckBox) dialog.findViewById(R.id.cbEnglish);
        CheckBox larivaarCheck = (CheckBox) dialog.findViewById(R.id.cbLarivaar);
        // Unset keys default to true, so on first use all three texts are ticked.
        punjabiCheck.setChecked(preferences.getBoolean("hukam_pun", true));
        englishCheck.setChecked(preferences.getBoolean("hukam_eng", true));
        larivaarCheck.setChecked(preferences.getBoolean("hukam_lar", true));
        // Applying, saving and closing all happen in the listener, so it gets the check boxes, the
        // preferences and the dialog.
        dialog.findViewById(R.id.btOK).setOnClickListener(new LanguageSettingsClickListener(this, punjabiCheck, englishCheck, larivaarCheck, preferences, dialog));
        dialog.show();
    }

    /**
     * Lists the apps that take plain text in the app's own picker; the pick gets the text.
     */
    static void shareText(HukamnamaSahibActivity activity, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The query uses the very intent that will be sent, so the list holds exactly the apps
        // that accept text/plain.
        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        List<String> names = new ArrayList<>();
        // Labels go in the order of apps, so item n of the dialog and apps.get(n) are the same
        // app.
        for (ResolveInfo app : apps) {
            names.add(app.loadLabel(activity.getPackageManager()).toString());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Complete Action using...");
        // With no matching app, the dialog opens with an empty list.
        builder.setItems(names.toArray(new CharSequence[names.size()]), new ShareAppClickListener(activity, apps, text, shareIntent));
        builder.create().show();
    }

    boolean hasStoragePermissions() {
        // Both grants are needed; if either is missing, the result is false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    void requestStoragePermissions() {
        // 234 is the request code that onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 234);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The length check skips the empty result that comes back when the request is interrupted;
        // the message shows if either permission was refused.
        if (requestCode == 234 && grantResults.length > 1
                && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("All Permissions are required. Please allow from Settings -> Apps -> Sikhism -> Permissions")
                    .setPositiveButton("OK", new HukamnamaNoopListener(this))
                    .create();
            // Not cancelable, so the user has to press OK.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * Draws the subtitle, the post and the caption on a white page and saves it as
     * hukamnama_<tag>.jpg in the external cache. Font 1 is the Gurmukhi font of the ASCII-written
     * titles, any other the default one. Returns the file's share Uri, or null when it cannot be
     * written.
     */
    Uri createShareImage(String post, String subtitle, String caption, int font, String tag) {
        try {
            Typeface gurmukhi = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // Size 36 serves the subtitle and the post; the caption drops to 28 below.
            paint.setTextSize(36);
            paint.setTypeface(gurmukhi);
            // The subtitle is always orange and always in the Gurmukhi font, whatever font is
            // passed.
            paint.setColor(Color.rgb(0xE6, 0x51, 0x00));
            // Each layout gets its own copy of the paint, because a StaticLayout keeps the paint
            // it was built with, and the later typeface, colour and size changes would otherwise
            // alter it; the caption's layout comes last, so it can take paint itself.
            StaticLayout top = new StaticLayout(subtitle, new TextPaint(paint), 1000, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            paint.setTypeface(font == 1 ? gurmukhi : Typeface.DEFAULT);
            paint.setColor(Color.BLACK);
            StaticLayout body = new StaticLayout(post, new TextPaint(paint), 1000, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(28);
            StaticLayout bottom = new StaticLayout(caption, paint, 1000, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

            // The height is the three layouts plus 160 for four 40-pixel gaps: above the subtitle,
            // after it, after the post and below the caption. With layouts 50, 400 and 40 high,
            // the page is 1080 by 650; 1080 is the 1000-wide text plus 40 on each side.
            Bitmap bitmap = Bitmap.createBitmap(1080, top.getHeight() + body.getHeight() + bottom.getHeight() + 160, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // Translations add up, so each offset moves down past the block just drawn plus a
            // 40-pixel gap.
            canvas.translate(40, 40);
            top.draw(canvas);
            canvas.translate(0, top.getHeight() + 40);
            body.draw(canvas);
            canvas.translate(0, body.getHeight() + 40);
            bottom.draw(canvas);

            // The tag keeps different images apart; reusing a tag overwrites the earlier file.
            File file = new File(getExternalCacheDir(), "hukamnama_" + tag + ".jpg");
            // Creates the cache directory if it does not exist yet.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // The white fill drawn earlier matters because JPEG has no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // The authority must match the provider declared for this package with the ".provider"
            // suffix; otherwise getUriForFile throws and the method returns null.
            return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } catch (Exception e) {
            // Any failure, from loading the font asset to writing the file, ends in a null Uri.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the Hukamnama of a date, "y/m/d" or "today", from the Gurbani service on a worker
     * thread, then shows it (HukamnamaDisplayRunnable) or reports the failure
     * (HukamnamaErrorRunnable).
     */
    class HukamnamaLoadTask implements Runnable {
        /**
         * The outer activity, held in a field so the posted runnables can reach it through the
         * task.
         */
        final HukamnamaSahibActivity activity = HukamnamaSahibActivity.this;
        final String datePath;
        /**
         * Each task fills its own holders, so a failed load never touches what the current
         * fetchTask holds.
         */
        final HukamnamaDate date = new HukamnamaDate();
        final ShabadInfo shabad = new ShabadInfo();
        final HukamnamaLines lines = new HukamnamaLines();

        HukamnamaLoadTask(String datePath) {
            this.datePath = datePath;
        }

        @Override
        public void run() {
            try {
                // datePath goes straight into the path; for example, "today" gives apiBaseUrl +
                // "/hukamnama/today".
                HttpURLConnection connection = (HttpURLConnection) new URL(GlobalApp.apiBaseUrl + "/hukamnama/" + datePath).openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                // readLine drops line breaks, and the JSON parses the same without them.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                JSONObject json = new JSONObject(buffer.toString());

                // Any missing key throws a JSONException and takes the catch path, so half-filled
                // holders exist only in a task that never becomes fetchTask.
                JSONObject gregorian = json.getJSONObject("date").getJSONObject("gregorian");
                JSONObject nanakshahi = json.getJSONObject("date").getJSONObject("nanakshahi");
                date.englishDay = gregorian.getString("date");
                date.englishMonth = gregorian.getString("month");
                date.englishYear = gregorian.getString("year");
                date.weekDay = gregorian.getString("day");
                date.nanakshahiDay = nanakshahi.getString("date");
                date.nanakshahiMonth = nanakshahi.getString("month");
                date.nanakshahiYear = nanakshahi.getString("year");

                JSONObject info = json.getJSONObject("hukamnamainfo");
                shabad.shabadName = info.getJSONObject("source").getString("unicode");
                shabad.raag = info.getJSONObject("raag").getString("unicode");
                shabad.writer = info.getJSONObject("writer").getString("unicode");
                shabad.ang = info.getString("pageno");

                JSONArray verses = json.getJSONArray("hukamnama");
                for (int i = 0; i < verses.length(); i++) {
                    // The three lists grow together, one entry per verse, so index i names the
                    // same verse in each.
                    JSONObject verse = verses.getJSONObject(i).getJSONObject("line");
                    JSONObject translation = verse.getJSONObject("translation");
                    lines.gurmukhiLines.add(new GurbaniLine(verse.getJSONObject("gurmukhi").getString("unicode")));
                    lines.larLines.add(new GurbaniLine(verse.getJSONObject("larivaar").getString("unicode")));
                    lines.translationLines.add(new TranslationLine(translation.getJSONObject("punjabi").getJSONObject("default").getString("unicode"),
                            translation.getJSONObject("english").getString("default")));
                }
                // Set before the display runnable is posted, so that runnable and later shares
                // read this task's holders.
                fetchTask = this;
                runOnUiThread(new HukamnamaDisplayRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared on the worker thread before the error runnable is posted.
                isFetching = false;
                runOnUiThread(new HukamnamaErrorRunnable(this));
            }
        }
    }

    /**
     * The strings are kept exactly as the service returns them; the English fields come from
     * "gregorian" and the others from "nanakshahi".
     */
    static class HukamnamaDate {
        String englishDay, englishMonth, englishYear, weekDay, nanakshahiDay, nanakshahiMonth, nanakshahiYear;
    }

    /**
     * ang holds the "pageno" value as a string.
     */
    static class ShabadInfo {
        String shabadName, raag, writer, ang;
    }

    /**
     * The lists are final, so each task owns one set for its lifetime, and entries are only ever
     * appended.
     */
    static class HukamnamaLines {
        final ArrayList<GurbaniLine> gurmukhiLines = new ArrayList<>();
        final ArrayList<TranslationLine> translationLines = new ArrayList<>();
        final ArrayList<GurbaniLine> larLines = new ArrayList<>();
    }

    static class GurbaniLine {
        final String text;

        GurbaniLine(String text) {
            this.text = text;
        }
    }

    /**
     * Pairs the Punjabi and English of one verse, so both share that verse's index.
     */
    static class TranslationLine {
        final String punjabi, english;

        TranslationLine(String punjabi, String english) {
            this.punjabi = punjabi;
            this.english = english;
        }
    }
}
