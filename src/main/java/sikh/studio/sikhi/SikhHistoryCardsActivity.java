/*
 * Fetches a paged JSON listing of history cards over HTTP and shows them as a grid of numbered
 * cells, asking for up to twenty per request. onCreate builds firstUrl from GlobalApp settings and
 * calls loadPage(0). loadPage runs FetchCardsTask on a new thread, which reads currentUrl, stores
 * nextPageToken and passes the parsed cards back with runOnUiThread. Refresh resets currentUrl and
 * reloads page 0, emptying the grid first. The UI thread and the fetch thread share cards,
 * currentUrl, page and nextPageToken, and "NO_TOKEN" means no further page was reported.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SikhHistoryCardsActivity extends AppCompatActivity {

    private Toolbar toolbar;

    GridView gridView;

    /**
     * Backing list for CardsAdapter. loadPage(0) empties it and it grows as pages arrive, so cell
     * numbers keep counting up across pages.
     */
    ArrayList<CardItem> cards = new ArrayList<>();
    CardsAdapter adapter;
    int page;
    ProgressDialog progressDialog;

    String firstUrl;
    String currentUrl;


    FloatingActionButton nextButton;

    /**
     * "NO_TOKEN" stands for no next page. It holds that value until the first response is parsed.
     */
    String nextPageToken = "NO_TOKEN";

    /**
     * Page 0 is a fresh start: cards is cleared and the grid notified before the fetch begins.
     * Other page numbers keep the existing cards. When offline, only a toast appears and no fetch
     * starts, but this.page is still overwritten.
     */
    public void loadPage(int page){

        this.page = page;



        if(GlobalApp.isOnline(getBaseContext())){


            if(page == 0) {
                cards.clear();
                adapter.notifyDataSetChanged();
            }

            // The thread starts before the dialog is shown. The task reads currentUrl at run time,
            // so callers must set it before calling loadPage.
            Thread thread = new Thread((new FetchCardsTask()));
            thread.start();

            progressDialog = new ProgressDialog(this);

            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

            // setCancelable(false) blocks back presses and outside taps. The Cancel button goes to
            // HistoryCardsExitClickListener.
            progressDialog.setButton(Dialog.BUTTON_POSITIVE, "Cancel", new HistoryCardsExitClickListener(this));

            progressDialog.show();
        }else
        {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikh_history_cards);

        // In this layout the grid uses the id lv.
        gridView = (GridView) findViewById(R.id.lv);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GlobalApp.setupActionBar(this, "Sikh History Cards", false, false);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);



        adapter = new CardsAdapter();
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new HistoryCardItemClickListener(this));


        // loadConfig is called before GlobalApp's URL prefix, suffix and backup key are read on
        // the next line.
        GlobalApp.loadConfig();

        // The URL is prefix + fixed identifier + suffix + "?key=" + key + "&maxResults=20", so one
        // request returns at most twenty cards.
        firstUrl = GlobalApp.searchUrlPrefix+ "5773493296780810556"+GlobalApp.searchUrlSuffix + "?key="+GlobalApp.apiKeyBackup+"&maxResults=20";
        currentUrl = firstUrl;


        nextButton = (FloatingActionButton) findViewById(R.id.next);
        // NextPageClickListener is handed this activity for moving to further pages.
        nextButton.setOnClickListener(new NextPageClickListener(this));

        // Runs only after adapter and firstUrl are set, since loadPage(0) notifies the adapter and
        // the task reads currentUrl.
        loadPage(0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.motivational_stories, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();

        } else if (item.getItemId() == R.id.refresh) {
            // Refresh returns to firstUrl before reloading, so any later page's URL is dropped.
            currentUrl = firstUrl;

            loadPage(0);
        }
        return super.onOptionsItemSelected(item);
    }

    class CardsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new cell on every call. Each cell shows its 1-based position rather than the
         * card title: position 0 shows "1", and position 21, the second card of the second page,
         * shows "22".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            convertView = inflater.inflate(R.layout.single_item_history_cards, parent, false);

            TextView textView = (TextView) convertView.findViewById(R.id.tvLetter);
            textView.setText((position+1)+"");


            return convertView;
        }
    }

    /**
     * One card parsed from "items", holding its id and title. The grid displays neither.
     */
    class CardItem {
        String id;
        String title;

        public CardItem(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /**
     * Runs on a worker thread started by loadPage, keeping network and parsing work off the UI
     * thread. It ends by queuing exactly one UI runnable: cards loaded, no usable data, or a
     * connection error.
     */
    class FetchCardsTask implements Runnable {
        final SikhHistoryCardsActivity activity = SikhHistoryCardsActivity.this;
        // Filled off the UI thread; the result runnables add it to cards on the UI thread.
        final ArrayList<CardItem> loaded = new ArrayList<>();

        @Override
        public void run() {

            HttpURLConnection connection = null;
            try {

                URL url = new URL(currentUrl);
                connection = (HttpURLConnection) url.openConnection();
                // The stream is opened before the status is read. HttpURLConnection throws here
                // for error statuses, which sends control to the outer catch.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();

                // Any other non-200 status leaves the buffer empty. The JSONObject constructor
                // below then throws, which also reaches ConnectionErrorTask.
                if (connection.getResponseCode() == 200) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }

                }

                JSONObject object = new JSONObject(buffer.toString());
                try {
                    // getString throws if the response has no "nextPageToken", and the catch
                    // resets it to "NO_TOKEN". This is the case on the last page.
                    nextPageToken = object.getString("nextPageToken");
                }catch (Exception pt){
                    nextPageToken = "NO_TOKEN";
                }
                try {
                    // A missing "items" array, or a card without title or id, ends the page with
                    // the no-data message. Cards collected before the failure are still added to
                    // the list.
                    JSONArray array = object.getJSONArray("items");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String title = temp.getString("title");

                        String id = temp.getString("id");

                        loaded.add(new CardItem(id, title));
                    }


                    runOnUiThread(new CardsScrollTask(this));
                }catch (Exception ee){

                    runOnUiThread(new NoDataRunnable(this));
                }
            }catch(Exception e){

                // Covers malformed URLs, I/O failures and bodies that aren't JSON. The trace is
                // printed after the error runnable is queued.
                runOnUiThread(new ConnectionErrorTask(this));
                e.printStackTrace();
            } finally {
                // Once a connection exists, disconnect runs on every path, successful or not.
                if (connection != null)
                    connection.disconnect();
            }
        }
    }


}
