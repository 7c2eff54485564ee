/*
 * Lists update titles fetched page by page from a JSON web service. fetchUpdates starts a worker
 * thread running DailyUpdatesLoadTask and shows a modal progress dialog. The task reads
 * currentUrl, stores the next page token and collects id and title pairs in its own list. It then
 * hands control back through one of three runnables run on the UI thread: update, no data or
 * error. Page 0 clears the list first, and the refresh menu item resets currentUrl to baseUrl
 * before fetching page 0.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class DailyUpdatesActivity extends AppCompatActivity
{
    /**
     * Address of the first page, built once in onCreate. Refresh copies it back into currentUrl.
     */
    String baseUrl;
    /**
     * The address the next load task fetches. The task reads it only when it runs, so it must be
     * set before fetchUpdates is called.
     */
    String currentUrl;
    /**
     * Written by the worker thread from each response. It holds the marker "NO_TOKEN" at start and
     * whenever a response carries no nextPageToken.
     */
    String nextPageToken = "NO_TOKEN";
    ListView listView;
    DailyUpdatesActivity.UpdatesAdapter adapter ;
    ArrayList<DailyUpdatesActivity.UpdateItem> items = new ArrayList<>();
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    FloatingActionButton nextButton;
    /**
     * The page number passed to the latest fetchUpdates call, where 0 means the first page.
     */
    int page;

    /**
     * When offline, it only shows a toast and leaves the list and the URL as they are. When it is
     * called on the UI thread, as onCreate and the refresh item do, a runnable posted by the
     * worker cannot run before this method returns. So progressDialog is already assigned by the
     * time any posted runnable runs.
     */
    public void fetchUpdates(int page)
    {
        this.page = page;
        if (GlobalApp.isOnline(getBaseContext()))
        {
            // Only the first page replaces the list. Later pages are added to it by the result
            // runnable.
            if (page == 0)
            {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            new Thread(new DailyUpdatesLoadTask()).start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // The progress dialog cannot be dismissed any other way.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DailyUpdatesDismissListener(this));
            progressDialog.show();
            return;
        }
        Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_updates);

        listView = (ListView) findViewById(R.id.lv);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        GlobalApp.setupActionBar(this, "Daily Updates", false, false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AdView mAdView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        mAdView.loadAd(adRequest.build());
        adapter = new DailyUpdatesActivity.UpdatesAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DailyUpdatesItemClickListener(this));
        GlobalApp.loadConfig();
        // loadConfig must run first, because the URL is assembled from GlobalApp's prefix, suffix
        // and key fields. maxResults=20 requests at most 20 entries per response.
        baseUrl = GlobalApp.searchUrlPrefix + "4660049087847820697" + GlobalApp.searchUrlSuffix + "?key=" + GlobalApp.apiKeyBackup + "&maxResults=20";
        currentUrl = baseUrl;
        nextButton = (FloatingActionButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new DailyUpdatesNextPageListener(this));
        // Loads the first page as soon as the screen is built.
        fetchUpdates(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Uses the motivational_stories menu, which must contain the refresh item handled below.
        getMenuInflater().inflate(R.menu.motivational_stories, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        else if (item.getItemId() == R.id.refresh)
        {
            // Resetting the URL before fetchUpdates(0) makes the worker fetch the first page
            // again, whatever page was shown before.
            currentUrl = baseUrl;
            fetchUpdates(0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads items directly by position. So items may change only on the UI thread and must be
     * followed by notifyDataSetChanged, as fetchUpdates does.
     */
    class UpdatesAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // A new row is inflated on every call, and the recycled view argument is ignored.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_motivational_story, parent, false);
            ((TextView) v.findViewById(R.id.tvtitle)).setText(items.get(position).title);
            return v;
        }
    }

    /**
     * Runs on the worker thread started by fetchUpdates. It keeps the activity and its own results
     * so that the runnables it posts can reach both.
     */
    class DailyUpdatesLoadTask implements Runnable
    {
        final DailyUpdatesActivity activity = DailyUpdatesActivity.this;
        // Filled off the UI thread; the result runnables add it to items on the UI thread.
        final ArrayList<UpdateItem> loaded = new ArrayList<>();

        @Override
        public void run()
        {
            HttpURLConnection con = null;
            try
            {
                con = (HttpURLConnection) new URL(currentUrl).openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                // If the status is not 200, nothing is read and the buffer stays empty. Parsing an
                // empty string then throws, which sends control to the error runnable.
                if (con.getResponseCode() == 200)
                {
                    while (true)
                    {
                        String line = reader.readLine();
                        if (line == null)
                        {
                            break;
                        }
                        buffer.append(line + "\n");
                    }
                }
                // The whole body must be one JSON object. A parse failure here is caught by the
                // outer catch.
                JSONObject response = new JSONObject(buffer.toString());
                try
                {
                    // Written on the worker thread. A missing key throws, and the value falls back
                    // to "NO_TOKEN".
                    nextPageToken = response.getString("nextPageToken");
                }
                catch (Exception e)
                {
                    nextPageToken = "NO_TOKEN";
                }
                try
                {
                    // If "items" is missing or any entry lacks title or id, the no-data path runs,
                    // and entries collected before that point are still added to the list.
                    JSONArray itemsArray = response.getJSONArray("items");
                    for (int i = 0; i < itemsArray.length(); i++)
                    {
                        JSONObject json = itemsArray.getJSONObject(i);
                        String title = json.getString("title");
                        String id = json.getString("id");
                        loaded.add(new UpdateItem(id, title));
                    }
                    // Posted only after every entry has parsed, so the update runnable sees the
                    // complete page.
                    runOnUiThread(new DailyUpdatesUpdateRunnable(this));
                }
                catch (Exception e)
                {
                    runOnUiThread(new DailyUpdatesNoDataRunnable(this));
                }
            }
            catch (Exception e)
            {
                // Covers connection, reading and top-level JSON failures. nextPageToken keeps its
                // old value when the failure happens before the token is read.
                runOnUiThread(new DailyUpdatesErrorRunnable(this));
                e.printStackTrace();
            }
            finally
            {
                // Once a connection was opened, it is disconnected on every path, success or
                // failure.
                if (con != null)
                {
                    con.disconnect();
                }
            }
        }
    }

    /**
     * One row of the list: title is what the row shows, and id is the entry's id from the
     * response.
     */
    class UpdateItem
    {
        String id;
        String title;

        public UpdateItem(String id, String title)
        {
            this.id = id;
            this.title = title;
        }
    }
}
