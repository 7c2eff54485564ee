/*
 * Fetches a paged JSON listing of historical gurdwaras over HTTP and lists each entry's title,
 * asking for up to twenty per request. onCreate builds firstUrl from GlobalApp settings and calls
 * loadPage(0). loadPage starts a GurdwaraLoadTask thread, which reads currentUrl, records
 * nextPageToken and passes the parsed items back to the UI thread with runOnUiThread. The refresh
 * menu item resets currentUrl and reloads page 0, which empties the list first. The UI thread and
 * the loader thread share gurdwaras, currentUrl, page and nextPageToken, and "NO_TOKEN" marks that
 * no further page was reported.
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
import android.widget.ListView;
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

public class SikhGurdwarasActivity extends AppCompatActivity {

    private Toolbar toolbar;

    ListView listView;

    /**
     * Backing data for GurdwaraAdapter. loadPage(0) empties it, and each fetched page is appended
     * to it.
     */
    ArrayList<GurdwaraItem> gurdwaras = new ArrayList<>();
    GurdwaraAdapter adapter;

    int page;

    ProgressDialog progressDialog;

    String firstUrl;
    String currentUrl;

    FloatingActionButton nextButton;

    /**
     * "NO_TOKEN" means no next page was reported. It holds that value until the first response is
     * parsed, and the loader thread overwrites it after each parsed body.
     */
    String nextPageToken = "NO_TOKEN";

    /**
     * Starts a background fetch of currentUrl and shows a blocking progress dialog. Page 0 is a
     * fresh load: the list is emptied and the adapter notified first, so old rows vanish before
     * new ones arrive. When offline, only a toast is shown and no thread starts, although
     * this.page is still updated.
     */
    public void loadPage(int page){

        this.page = page;



        if(GlobalApp.isOnline(getBaseContext())){


                if(page == 0) {
                    gurdwaras.clear();
                    adapter.notifyDataSetChanged();
                }

                // The task reads currentUrl when run() executes, not when it is constructed, so
                // the URL has to be set before this point.
                Thread thread = new Thread((new GurdwaraLoadTask()));
                thread.start();

            progressDialog = new ProgressDialog(this);

            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            // Back presses and outside touches no longer dismiss the dialog. The Cancel button is
            // wired to FinishDialogListener2.
            progressDialog.setCancelable(false);

            progressDialog.setButton(Dialog.BUTTON_POSITIVE, "Cancel", new FinishDialogListener2(this));

            progressDialog.show();
        }else
        {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikh_story);

        listView = (ListView) findViewById(R.id.lv);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GlobalApp.setupActionBar(this, "Historical Gurdwaras", false, false);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // Banner ad request. Registering the test device makes that device receive test ads.
        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);



        adapter = new GurdwaraAdapter();
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new GurdwaraItemClickListener(this));


        // loadConfig runs before the next line reads searchUrlPrefix, searchUrlSuffix and
        // apiKeyBackup.
        GlobalApp.loadConfig();

        // The request URL is prefix + fixed identifier + suffix, then "?key=" with the key and
        // "&maxResults=20". Each page therefore asks for at most twenty entries.
        firstUrl = GlobalApp.searchUrlPrefix+ "6074946640835068153"+GlobalApp.searchUrlSuffix + "?key="+GlobalApp.apiKeyBackup+"&maxResults=20";
        currentUrl = firstUrl;


        nextButton = (FloatingActionButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new NextPageClickListener4(this));

        // The first load runs only after adapter and firstUrl exist, because loadPage(0) notifies
        // the adapter and the task reads currentUrl.
        loadPage(0);
    }

    class GurdwaraAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gurdwaras.size();
        }

        @Override
        public Object getItem(int position) {
            return gurdwaras.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView. The row shows only the
         * item's title; the id stays in the GurdwaraItem.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            convertView = inflater.inflate(R.layout.single_historical_gurdwara_layout, parent, false);

            TextView textView = (TextView) convertView.findViewById(R.id.tvtitle);
            textView.setText(gurdwaras.get(position).title);


            return convertView;
        }
    }

    /**
     * One entry parsed from the response's "items" array, holding its "id" and "title" strings.
     */
    class GurdwaraItem {
        String id;
        String title;

        public GurdwaraItem(String id, String title) {
            this.id = id;
            this.title = title;
        }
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
            // Refresh starts over from the first page: the URL is reset, then loadPage(0) clears
            // the list.
            currentUrl = firstUrl;
            loadPage(0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a worker thread started by loadPage and does the network I/O and JSON parsing off
     * the UI thread. It reports one of three outcomes through runOnUiThread: items loaded, no
     * usable items, or a connection or parse failure.
     */
    class GurdwaraLoadTask implements Runnable {
        final SikhGurdwarasActivity owner = SikhGurdwarasActivity.this;
        // Filled off the UI thread; the result runnables add it to gurdwaras on the UI thread.
        final ArrayList<GurdwaraItem> loaded = new ArrayList<>();

        @Override
        public void run() {

            HttpURLConnection connection = null;
            try {

                URL url = new URL(currentUrl);
                connection = (HttpURLConnection) url.openConnection();
                // The input stream is opened before the status is checked. For error statuses
                // HttpURLConnection throws here, which leads to the outer catch.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();

                // A non-200 status that didn't throw leaves the buffer empty. The JSONObject
                // constructor then throws, so that case also ends in the connection-error
                // runnable.
                if (connection.getResponseCode() == 200) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }

                }

                JSONObject object = new JSONObject(buffer.toString());
                try {
                    // getString throws when the key is absent, and the catch turns that into
                    // "NO_TOKEN". For example, a response with no "nextPageToken" field leaves
                    // "NO_TOKEN".
                    nextPageToken = object.getString("nextPageToken");
                }catch (Exception pt){
                    nextPageToken = "NO_TOKEN";
                }
                try {
                    // A missing "items" array, or an item without title or id, ends this page and
                    // shows the no-data message. Items collected before the failing one are still
                    // added to the list.
                    JSONArray array = object.getJSONArray("items");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String title = temp.getString("title");

                        String id = temp.getString("id");

                        loaded.add(new GurdwaraItem(id, title));
                    }

                    runOnUiThread(new GurdwarasLoadedRunnable(this));
                }catch (Exception ee){

                    runOnUiThread(new NoDataTask(this));
                }
            }catch(Exception e){

                // Reached on a malformed URL, an I/O failure or a body that isn't JSON. The stack
                // trace is printed after the error runnable has been queued.
                runOnUiThread(new GurdwaraConnectionErrorTask(this));
                e.printStackTrace();
            } finally {
                // Once a connection was opened, disconnect runs on every path, including after
                // errors.
                if (connection != null)
                    connection.disconnect();
            }
        }
    }


}
