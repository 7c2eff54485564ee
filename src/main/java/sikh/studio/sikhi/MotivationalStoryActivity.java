/*
 * Shows a paged list of story titles fetched as JSON over HTTP. onCreate builds the first-page URL
 * and calls loadStories(0). loadStories starts a MotivationalStoryLoader thread and shows a
 * blocking progress dialog. The loader reads currentUrl, stores the response's nextPageToken and
 * hands the parsed items to a task run on the UI thread. The fields stories, currentUrl,
 * nextPageToken and progressDialog are shared by the activity, its loader thread and the separate
 * listener and task classes that are given this activity.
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

public class MotivationalStoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    ListView listView;
    StoryAdapter adapter;

    /**
     * StoryAdapter reads its rows straight from this list, so notifyDataSetChanged must follow any
     * change to it.
     */
    ArrayList<StoryItem> stories = new ArrayList<>();

    class StoryItem {
        String id, title;
        public StoryItem(String _id, String _title) {
            id = _id;
            title = _title;
        }
    }

    String defaultUrl, currentUrl;
    /**
     * The sentinel "NO_TOKEN" means there is no further page, and the loader overwrites this field
     * after each response.
     */
    String nextPageToken = "NO_TOKEN";
    FloatingActionButton nextButton;

    int pageIndex;
    /**
     * A pageIndex of 0 empties the list first, so the fetched items replace what is shown; any
     * other value keeps the current rows so the new page goes after them. Offline, only a toast is
     * shown and no request is made.
     */
    public void loadStories(int _pageIndex) {
        pageIndex = _pageIndex;

        if (GlobalApp.isOnline(getBaseContext())) {
            if (pageIndex == 0) {
                stories.clear();
                // Notify at once so the old rows disappear from the screen while the request runs.
                adapter.notifyDataSetChanged();
            }

            new Thread(new MotivationalStoryLoader()).start();

            // The dialog ignores back presses and outside touches, so its Cancel button's listener
            // is the only way out.
            progressDialog = new ProgressDialog(MotivationalStoryActivity.this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel",
                    new MotivationalStoryExitListener(MotivationalStoryActivity.this));
            progressDialog.show();
        } else
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motivational_story);

        listView = (ListView) findViewById(R.id.lv);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GlobalApp.setupActionBar(MotivationalStoryActivity.this, "Motivational Stories", false, false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        adView.loadAd(builder.build());

        adapter = new StoryAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new MotivationalStoryItemClickListener(MotivationalStoryActivity.this));

        GlobalApp.loadConfig();

        // The page size is fixed at 20 results, and this URL is kept apart from currentUrl so the
        // refresh menu item can return to the first page.
        defaultUrl = GlobalApp.searchUrlPrefix + "2220160392913253289" + GlobalApp.searchUrlSuffix + "?key=" + GlobalApp.apiKeyBackup + "&maxResults=20";
        currentUrl = defaultUrl;

        nextButton = (FloatingActionButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new MotivationalStoryNextListener(MotivationalStoryActivity.this));

        loadStories(0);
    }

    /**
     * Each row shows only the title, and getItemId is the position, so ids shift whenever the list
     * is cleared.
     */
    class StoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return stories.size();
        }

        @Override
        public Object getItem(int i) {
            return stories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_motivational_story, viewGroup, false);

            TextView tv = (TextView) v.findViewById(R.id.tvtitle);
            tv.setText(stories.get(i).title);

            return v;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.motivational_stories, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        else if (item.getItemId() == R.id.refresh) {
            // Resetting to the first-page URL drops any stored page token, and index 0 then clears
            // the list before reloading.
            currentUrl = defaultUrl;
            loadStories(0);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a background thread, so it posts every outcome back through runOnUiThread: the
     * refresh task after a full parse, the empty task when items are missing or malformed, and
     * ConnectionErrorRunnable when the request or the top-level parse fails.
     */
    class MotivationalStoryLoader implements Runnable {
        final MotivationalStoryActivity activity = MotivationalStoryActivity.this;
        // Filled off the UI thread; the result tasks add it to the shown list on the UI thread.
        final ArrayList<StoryItem> loaded = new ArrayList<>();

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(currentUrl);
                conn = (HttpURLConnection) url.openConnection();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;
                JSONObject jsonObject;

                // getInputStream already throws for error statuses; if the body stays empty
                // anyway, parsing "" throws and the outer catch posts the connection error.
                if (conn.getResponseCode() == 200) { //read the response
                    while ((line = rd.readLine()) != null)
                        sb.append(line + "\n");
                }

                jsonObject = new JSONObject(sb.toString());

                // A missing key makes getString throw, and that case is recorded as the last page.
                try {
                    nextPageToken = jsonObject.getString("nextPageToken");
                } catch (Exception ignore) {
                    nextPageToken = "NO_TOKEN";
                }

                try {
                    // Each entry must have string fields "title" and "id", which become a
                    // StoryItem.
                    JSONArray jsonArray = jsonObject.getJSONArray("items");

                    // Items are collected one at a time. If a later entry fails, the earlier ones
                    // are still added to the list and the empty task runs instead of the refresh task.
                    for(int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        String storyId = jsonObject.getString("id");

                        loaded.add(new StoryItem(storyId, title));
                    }

                    runOnUiThread(new MotivationalStoryRefreshTask(MotivationalStoryLoader.this));
                } catch (Exception ignore) {
                    runOnUiThread(new MotivationalStoryEmptyTask(MotivationalStoryLoader.this));
                }

            } catch (Exception ignored) {
                runOnUiThread(new ConnectionErrorRunnable(MotivationalStoryLoader.this));
                ignored.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection on success and after every
                // caught failure.
                if (conn != null)
                    conn.disconnect();
            }
        }
    }

    /**
     * Replaced on every loadStories call, so it refers only to the dialog of the latest load.
     */
    ProgressDialog progressDialog;
}
