/*
 * Sends the service its actions and fills this screen's views from what comes back. onCreate reads
 * the launching extras, wires the buttons and seek bar to listener classes, and registers
 * PlayerStateReceiver2 for the service's broadcast actions. It then either sends "start" behind a
 * loading dialog or asks for metadata and state again. For the daily shabad, a background thread
 * fetches the shabad's lines into shabadLines, which LineAdapter shows. For downloaded bani the
 * time row is shown and scheduleProgressUpdate polls once a second. onDestroy stops the polling,
 * unregisters the receiver and dismisses the dialog.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The player screen. Playback itself runs in PlayerService: this screen sends it actions and
 * shows what PlayerStateReceiver2 hears back. Opened with a "url" it starts that stream; opened
 * without one (notification, "Open Player") it shows the stream already playing.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Null when the screen is reopened without a stream URL. That null decides whether onCreate
     * starts the service or only queries it.
     */
    String url;
    String title;
    String desc;
    /**
     * Starts empty rather than null, so updateInfo has a string to show even without a meta_data
     * extra.
     */
    String metaData = "";
    /** "live kirtan", "list", "rozana_ek_shabad", "listen bani", "hukamnama"; never null. */
    String from = "";
    /**
     * Passed on to the service with the start action only.
     */
    String logo;
    /** Picked in the history list; -1 means today's shabad. */
    int shabadId = -1;

    /**
     * Created only when a url is given. onDestroy checks for null before dismissing it.
     */
    ProgressDialog progressDialog;
    Button button4;
    TextView titleText;
    TextView descText;
    TextView metaText;
    TextView totalDurationLabel;
    TextView currentDurationLabel;
    SeekBar progressBar;
    TextView infoText;
    LineAdapter lineAdapter;
    /** Gurmukhi and English of each line of the day's shabad. */
    ArrayList<String[]> shabadLines = new ArrayList<>();

    /**
     * Holds this activity so broadcasts can reach its views. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    PlayerStateReceiver2 playerStateReceiver = new PlayerStateReceiver2(this);
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and its runnables run on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        desc = intent.getStringExtra("desc");
        logo = intent.getStringExtra("logo");
        // The null checks keep the empty defaults of metaData and from when an extra is absent.
        if (intent.getStringExtra("meta_data") != null) metaData = intent.getStringExtra("meta_data");
        if (intent.getStringExtra("from") != null) from = intent.getStringExtra("from");
        shabadId = intent.getIntExtra("shabad_id", -1);
        // The toolbar title falls back to "Player" when no title extra came.
        GlobalApp.setupActionBar(this, title == null ? "Player" : title, false, false);

        titleText = (TextView) findViewById(R.id.tvTitle);
        descText = (TextView) findViewById(R.id.tvDesc);
        metaText = (TextView) findViewById(R.id.tvMeta);
        button4 = (Button) findViewById(R.id.button4);
        button4.setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.btStop).setOnClickListener(new PlayerStopClickListener(this));
        currentDurationLabel = (TextView) findViewById(R.id.tvCurrentDuration);
        totalDurationLabel = (TextView) findViewById(R.id.tvTotalDuration);
        progressBar = (SeekBar) findViewById(R.id.seekBar);
        progressBar.setOnSeekBarChangeListener(new SeekListener());
        infoText = (TextView) findViewById(R.id.tvInfo);
        infoText.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
        lineAdapter = new LineAdapter();
        ((ListView) findViewById(R.id.lvLines)).setAdapter(lineAdapter);
        // Shows the extras at once, before the service reports anything.
        updateInfo();

        IntentFilter filter = new IntentFilter();
        // These are the broadcast actions the receiver is registered for. An action missing from
        // this list never reaches it.
        for (String action : new String[]{"meta", "player_started", "player_play", "player_pause", "player_stop",
                "player_error", "player_not_working", "player_state", "player_time"}) {
            filter.addAction(action);
        }
        // Registered before the service is started or queried, so its first replies are not
        // missed.
        registerReceiver(playerStateReceiver, filter);

        // Elapsed and total time, and seeking, only for a downloaded file.
        if (from.equals("listen bani")) findViewById(R.id.llTime).setVisibility(View.VISIBLE);

        // A url means a new stream. setCancelable(false) blocks back-press dismissal, so the
        // dialog can only be left through its Stop button.
        if (url != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(title);
            progressDialog.setMessage("Loading, please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Stop", new StopPlayerDialogClickListener(this));
            progressDialog.show();

            // All stream details travel to the service as extras of a "start" action. The service,
            // not this screen, opens the stream.
            Intent start = new Intent(getBaseContext(), PlayerService.class);
            start.setAction("start");
            start.putExtra("url", url).putExtra("title", title).putExtra("desc", desc).putExtra("from", from).putExtra("logo", logo);
            startService(start);
        } else {
            // Back to a stream that is already playing: ask for its text and state.
            startService(new Intent(getBaseContext(), PlayerService.class).setAction("send_meta"));
            startService(new Intent(getBaseContext(), PlayerService.class).setAction("player_state"));
            // When reopening a downloaded file, polling starts at once to fill the time row.
            if (from.equals("listen bani")) scheduleProgressUpdate();
        }

        // Only the daily-shabad screen shows the Gurmukhi info line and loads the shabad's lines.
        if (from.equals("rozana_ek_shabad")) {
            infoText.setVisibility(View.VISIBLE);
            new Thread(new ShabadIdFetcher()).start();
        }
    }

    void updateInfo() {
        titleText.setText(title);
        descText.setText(desc);
        metaText.setText(metaData);
    }

    /** Asks the service for the playing time in a second; the reply schedules the next ask. */
    void scheduleProgressUpdate() {
        // Clearing pending requests first keeps a single poll chain alive, even if this is called
        // again before the last request ran.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new PlayerTimeRequester(this), 1000);
    }

    /** 65000 ms gives "1:05", 3725000 ms gives "1:02:05". */
    String formatTime(long millis) {
        // Integer division drops the milliseconds, so 65999 ms still gives "1:05".
        long seconds = millis / 1000;
        // From one hour up, minutes are taken modulo 60 and zero-padded. Below an hour, minutes
        // are not wrapped, so 3599000 ms gives "59:59".
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whole percent, for example 30000 of 120000 ms gives 25. A zero or negative total gives 0
     * instead of dividing by zero.
     */
    int calculatePercent(long current, long total) {
        if (total <= 0) return 0;
        // Multiplied before dividing, because 30000 / 120000 would already be 0 in integer maths.
        return (int) (current * 100 / total);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the poll chain first, so no PlayerTimeRequester runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(playerStateReceiver);
        // Null when the screen was reopened without a url.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    /** Sends the position the user drags to, as a percentage. */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Sent only when the finger lifts, so a drag sends one seek rather than one per step.
            startService(new Intent(getBaseContext(), PlayerService.class).setAction("player_seek").putExtra("seek", seekBar.getProgress()));
        }
    }

    class LineAdapter extends BaseAdapter {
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
        public View getView(int position, View view, ViewGroup parent) {
            // Uses the platform two-line row: text1 holds the Gurmukhi and text2 the English
            // translation.
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            TextView gurmukhi = (TextView) view.findViewById(android.R.id.text1);
            gurmukhi.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
            gurmukhi.setText(shabadLines.get(position)[0]);
            ((TextView) view.findViewById(android.R.id.text2)).setText(shabadLines.get(position)[1]);
            return view;
        }
    }

    /**
     * Finds the shabad of the day (the first of the daily shabad list) unless one was picked, then
     * loads its lines from the Gurbani API. Any failure shows "Network Problem, Try Again".
     */
    class ShabadIdFetcher implements Runnable {
        /**
         * The outer activity is kept in a field so the posted runnables can reach it.
         */
        final PlayerActivity activity = PlayerActivity.this;

        String read(String address) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            // Any status other than 200 counts as a failure and ends in run's catch.
            if (conn.getResponseCode() != 200) throw new Exception("HTTP " + conn.getResponseCode());
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            reader.close();
            return sb.toString();
        }

        @Override
        public void run() {
            try {
                // A shabad picked from history skips the list request. Otherwise one extra request
                // finds today's id.
                int id = shabadId;
                if (id == -1) {
                    JSONArray list = new JSONArray(read("http://" + GlobalApp.baseUrl + GlobalApp.shabadListPath));
                    // The first list entry is taken as today's. An empty list throws and shows the
                    // network error.
                    id = list.getJSONObject(0).getInt("shabad_id");
                }
                JSONObject shabad = new JSONObject(read(GlobalApp.apiBaseUrl + "/shabad/" + id));
                JSONObject info = shabad.getJSONObject("shabadinfo");
                // Joins the akhar text of raag, writer and source around the page number, giving
                // for example "R - W - AMg 123 (S)".
                String header = info.getJSONObject("raag").getString("akhar") + " - " + info.getJSONObject("writer").getString("akhar")
                        + " - AMg " + info.getInt("pageno") + " (" + info.getJSONObject("source").getString("akhar") + ")";
                // Built in a local list first, so a parse failure partway through leaves
                // shabadLines untouched.
                ArrayList<String[]> lines = new ArrayList<>();
                JSONArray verses = shabad.getJSONArray("shabad");
                for (int i = 0; i < verses.length(); i++) {
                    JSONObject line = verses.getJSONObject(i).getJSONObject("line");
                    lines.add(new String[]{line.getJSONObject("gurmukhi").getString("akhar"),
                            line.getJSONObject("translation").getJSONObject("english").getString("default")});
                }
                activity.runOnUiThread(new PlayerTitleRunnable(activity, header));
                // The lines are appended before the refresh is posted, so PlayerRefreshRunnable
                // finds them in place.
                shabadLines.addAll(lines);
                activity.runOnUiThread(new PlayerRefreshRunnable(activity));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, whether from the HTTP status, I/O or a missing JSON field, ends
                // in this same error runnable.
                activity.runOnUiThread(new PlayerNetworkErrorRunnable(this));
            }
        }
    }
}
