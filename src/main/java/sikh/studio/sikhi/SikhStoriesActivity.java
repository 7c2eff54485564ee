/*
 * Lists story titles read page by page from a JSON search endpoint whose address is built from
 * GlobalApp settings. onCreate builds the first-page URL, wires the list, the next button and item
 * clicks, and then calls fetchPage(0). fetchPage checks connectivity, clears the list for page 0,
 * starts SikhStoriesLoadTask on a new thread and shows a progress dialog. The task reads
 * currentUrl, saves nextPageToken and collects Story entries. It then posts an update, no-data or
 * connection-error runnable to the UI thread. currentUrl, nextPageToken and page are fields shared
 * by the UI thread, the task and the listeners.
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
import android.view.MenuInflater;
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

public class SikhStoriesActivity extends AppCompatActivity {

    /**
     * Holds the "id" and "title" of one entry in the response's "items" array.
     */
    class Story {
        String id, title;

        public Story(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    class StoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stories.size();
        }

        @Override
        public Object getItem(int position) {
            return stories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_motivational_story, parent, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
            tvTitle.setText(stories.get(position).title);
            return view;
        }
    }

    private Toolbar toolbar;


    ListView listView;
    StoryAdapter adapter;

    ArrayList<Story> stories = new ArrayList<Story>();
    FloatingActionButton nextButton;
    ProgressDialog progressDialog;
    String firstPageUrl;
    String currentUrl;
    /**
     * Holds "NO_TOKEN" whenever the last response had no nextPageToken. Each completed fetch
     * overwrites it.
     */
    String nextPageToken = "NO_TOKEN";
    /**
     * Records the page number passed to the latest fetchPage call, even when that call found the
     * device offline.
     */
    int page;

    /**
     * Page 0 empties the list before loading, while other page numbers keep the current stories.
     * When offline, only a toast is shown: nothing is cleared or started.
     */
    public void fetchPage(final int page) {

        this.page = page;

        if (GlobalApp.isOnline(getBaseContext())) {

            if (page == 0) {
                stories.clear();
                adapter.notifyDataSetChanged();
            }


            new Thread(new SikhStoriesLoadTask()).start();

            // Each call builds a new dialog and replaces the field, so this field points only at
            // the most recent dialog.
            progressDialog = new ProgressDialog(SikhStoriesActivity.this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(Dialog.BUTTON_POSITIVE, "Cancel", new SikhStoriesDismissListener(SikhStoriesActivity.this));
            progressDialog.show();
        } else {
            Toast.makeText(SikhStoriesActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikh_story);

        listView = (ListView) findViewById(R.id.lv);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        GlobalApp.setupActionBar(this, "From Sikh History", false, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AdView adView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        adapter = new StoryAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SikhStoriesItemClickListener(this));

        // Loads the config before its prefix, suffix and key fields are read into the URL below.
        GlobalApp.loadConfig();
        // maxResults=20 asks for at most twenty entries per page.
        firstPageUrl = GlobalApp.searchUrlPrefix + "3888010892077515360" + GlobalApp.searchUrlSuffix + "?key=" + GlobalApp.apiKeyBackup + "&maxResults=20";
        currentUrl = firstPageUrl;

        nextButton = (FloatingActionButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new SikhStoriesNextPageListener(this));

        fetchPage(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.motivational_stories, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();

        } else if (item.getItemId() == R.id.refresh) {

            // Refresh always restarts from the first page, and page 0 clears the list.
            currentUrl = firstPageUrl;
            fetchPage(0);
        }

        return super.onOptionsItemSelected(item);
    }

    class SikhStoriesLoadTask implements Runnable {
        final SikhStoriesActivity activity = SikhStoriesActivity.this;
        // Filled off the UI thread; the result runnables add it to stories on the UI thread.
        final ArrayList<Story> loaded = new ArrayList<Story>();

        @Override
        public void run() {
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(currentUrl);

                urlConnection = (HttpURLConnection) url.openConnection();

                BufferedReader reader = new BufferedReader
                        (new InputStreamReader(urlConnection.getInputStream()));

                StringBuffer json = new StringBuffer();

                int status = urlConnection.getResponseCode();
                String line;

                // The body is read only for status 200. For any other status nothing is appended
                // before parsing.
                if (status == 200) {

                    while ((line = reader.readLine()) != null) {
                        json.append(line + "\n");
                    }
                }

                JSONObject jsonObject = new JSONObject(json.toString());

                try {
                    // A response without this key is treated as having no further page.
                    nextPageToken = jsonObject.getString("nextPageToken");

                } catch (Exception e) {
                    nextPageToken = "NO_TOKEN";

                }
                try {
                    // A missing "items" array, or an entry without "title" or "id", falls through
                    // to the no-data runnable. Entries collected before the failing one are still
                    // added to the list.
                    JSONArray items = jsonObject.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);

                        String title = item.getString("title");
                        String id = item.getString("id");
                        loaded.add(new Story(id, title));
                    }

                    runOnUiThread(new SikhStoriesUpdateRunnable(this));

                } catch (Exception e) {

                    runOnUiThread(new SikhStoriesNoDataRunnable(this));
                }
            } catch (Exception e) {
                // Malformed URLs, network failures and unparseable bodies all post the
                // connection-error runnable.
                runOnUiThread(new SikhStoriesConnectionErrorRunnable(this));

                e.printStackTrace();
            } finally {
                // Runs on every path, including after the runnables are posted.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }


}
