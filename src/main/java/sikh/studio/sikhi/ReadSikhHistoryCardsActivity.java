/*
 * Downloads one post, chosen by the "postid" extra, and turns its "content" text into
 * image-and-caption cards shown in a vertical RecyclerView, with Picasso loading the images.
 * fetchData checks connectivity and runs HistoryCardsFetchTask on a new thread behind a
 * non-cancelable progress dialog. The worker parses into its own list before handing off to
 * UI-thread runnables, while the activity's cards list is shared with CardAdapter. Interstitials
 * are requested in onCreate, and shown on home or back, each with a one-in-two chance. Each resume
 * sends an analytics screen view.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class ReadSikhHistoryCardsActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Pair of image URL and caption that CardAdapter reads through its getters.
     */
    class
    HistoryCard {

        HistoryCard(String imageUrl, String title) {

            this.imageUrl = imageUrl;
            this.title = title;
        }

        public String
        getTitle() {
            return title;
        }

        public String
        getImageUrl() {
            return imageUrl;
        }

        String imageUrl;
        String title;
    }

    /**
     * CardAdapter stores this same list, not a copy, so clearing and refilling it changes what the
     * adapter shows. Only the UI thread does that, in DismissRunnable.
     */
    ArrayList<HistoryCard> cards = new ArrayList<HistoryCard>();

    /**
     * Binds each card to a single_sikh_history_card row; the item count is read from the list it
     * was given each time it is asked.
     */
    public class
    CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

        private List<HistoryCard> cards;

        public
        CardAdapter(List<HistoryCard> cards) {
            this.cards = cards;
        }

        @Override
        public int
        getItemCount() {
            return cards.size();
        }

        @Override
        public void
        onBindViewHolder(CardViewHolder holder, int position) {
            // The caption is set at once; Picasso loads the image asynchronously and shows the
            // placeholder drawable until it arrives.
            HistoryCard card = cards.get(position);
            holder.titleView.setText(card.getTitle());
            Picasso.with(ReadSikhHistoryCardsActivity.this.getBaseContext()).load(card.getImageUrl()).placeholder(R.drawable.placeholder).into(holder.imageView);
        }

        @Override
        public CardViewHolder
        onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_sikh_history_card, parent, false);
            return new CardViewHolder(view);
        }

        /**
         * Looks up the caption and image views once per row, so binding does not search the layout
         * again.
         */
        public
        class CardViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView imageView;

            public
            CardViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_data);
                imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            }
        }
    }

    /**
     * Built in onCreate over the cards list.
     */
    CardAdapter cardAdapter;

    /**
     * Worker-thread fetch of the post's card text: on success the parsed cards go to
     * DismissRunnable, on any exception ConnectionErrorRunnable5 runs instead, and both receive
     * this task.
     */
    class HistoryCardsFetchTask implements Runnable {
        final ReadSikhHistoryCardsActivity activity = ReadSikhHistoryCardsActivity.this;
        // Filled off the UI thread; DismissRunnable puts it in the shown list on the UI thread.
        final ArrayList<HistoryCard> loaded = new ArrayList<HistoryCard>();

        @Override
        public void run() {
            HttpURLConnection con = null;
            try {
                // Same URL shape as the other post screen: prefix, a fixed id, suffix, postId and
                // the backup key, with up to 50 results.
                URL url = new URL(GlobalApp.searchUrlPrefix + "5773493296780810556" + GlobalApp.searchUrlSuffix + "/" + postId + "?key=" + GlobalApp.apiKeyBackup + "&&maxResults=50");
                con = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuffer stringBuffer = new StringBuffer();
                int statusCode = con.getResponseCode();

                // A non-200 status leaves the buffer empty, or getInputStream throws first; in
                // both cases the catch block runs.
                if( statusCode == HttpURLConnection.HTTP_OK ) {

                    String line;
                    while( (line = reader.readLine()) != null ) {
                        stringBuffer.append(line).append("\n");
                    }
                }
                JSONObject object = new JSONObject(stringBuffer.toString());
                // A missing "content" key throws JSONException and takes the same error path.
                String cardsData = object.getString("content");
                // Cards are separated by '~', each holding two '#'-separated parts.
                StringTokenizer tokenizer = new StringTokenizer(cardsData, "~");
                // StringTokenizer drops empty tokens, so for content "a#One~~b#Two~" the loop adds
                // exactly two cards, a with caption One and b with caption Two.
                while( tokenizer.hasMoreTokens() ) {
                    String line = tokenizer.nextToken();
                    // A token with no '#' gives a one-element array, so parts[1] throws and the
                    // whole fetch takes the error path, which closes the screen. Parts after the
                    // second are ignored.
                    String parts[] = line.split("#");
                    // Part 0 is the image URL, which Picasso loads, and part 1 the caption shown
                    // in the text view.
                    loaded.add(new HistoryCard(parts[0], parts[1]));
                }

                runOnUiThread(new DismissRunnable(this));
            }
            catch( Exception e ) {

                runOnUiThread(new ConnectionErrorRunnable5(this));
                e.printStackTrace();
            }
            finally {
                // Runs on success and on failure, releasing the connection.
                if( con != null )
                    con.disconnect();
            }
        }
    }

    String title;
    String postId;
    private Toolbar toolbar;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private void showInterstitialAd() {
        if( interstitialAd != null ) {
            if( interstitialAd.isLoaded() ) {
                interstitialAd.show();
            }
        }
    }

    ProgressDialog progressDialog;

    /**
     * When online, the worker starts and a new non-cancelable dialog replaces progressDialog; the
     * worker's results are queued to the UI thread, so they run only after this field is set. When
     * offline, only a toast appears.
     */
    public void
    fetchData() {

        if( GlobalApp.isOnline(getBaseContext()) ) {

            Thread thread = new Thread(new HistoryCardsFetchTask());
            thread.start();
            progressDialog = new ProgressDialog(ReadSikhHistoryCardsActivity.this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // Cancel is handled by ExitDialogListener; back and outside taps do nothing because
            // the dialog is not cancelable.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new ExitDialogListener(ReadSikhHistoryCardsActivity.this));
            progressDialog.show();
        }
        else {
            Toast.makeText(ReadSikhHistoryCardsActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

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
        // Loading is also gated at one half in onCreate, so an ad shows on at most about a quarter
        // of back exits: 0.5 × 0.5.
        if( Math.random() > 0.5F ) {
            showInterstitialAd();
        }
    }

    RecyclerView recyclerView;

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_sikh_history_cards);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        title = getIntent().getStringExtra("title");
        // postId must be set before fetchData, since the worker reads it when building the URL.
        postId = getIntent().getStringExtra("postid");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is attached while cards is empty; the list fills only after a fetch
        // succeeds.
        cardAdapter = new CardAdapter(cards);

        // LinearLayoutManager defaults to a vertical list with one card per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        recyclerView.setAdapter(cardAdapter);
        GlobalApp.setupActionBar(ReadSikhHistoryCardsActivity.this, title, false, false);
        fetchData();
        if( Math.random() > 0.5F ) {
            loadInterstitialAd();
        }
        // The app's Application must be an AnalyticsApplication; the tracker is set here because
        // onResume, which runs after onCreate, uses it.
        tracker = ((AnalyticsApplication) getApplication()).getTracker();
    }

    @Override
    public boolean
    onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.motivational_stories, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item) {

        if( item.getItemId() == android.R.id.home ) {
            finish();
            if( Math.random() > 0.5F ) {
                showInterstitialAd();
            }
        }
        else if( item.getItemId() == R.id.refresh ) {
            // Refresh reruns fetchData, creating a new worker with its own loaded list and a new
            // dialog.
            fetchData();
        }

        return super.onOptionsItemSelected(item);
    }

    private com.google.android.gms.analytics.Tracker tracker;

    @Override
    protected void
    onResume() {
        // Sends a screen view with a fixed screen name on every resume, including the first one
        // after onCreate.
        super.onResume();
        tracker.setScreenName("ReadSikhHistoryCardsActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()
                .build());

    }

}
