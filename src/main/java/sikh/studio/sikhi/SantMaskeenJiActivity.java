/*
 * Fetches a paged list of items as JSON, at most twenty per request, and lists their titles.
 * loadPage records the page index, clears the list for page 0, and starts SantMaskeenJiLoadTask.
 * That task reads currentUrl, stores nextPageToken and posts its result to the UI thread through
 * the update, no-data or connection-error runnable. items is the list that TitleAdapter shows. The
 * refresh item resets currentUrl to the first page before loading page 0, and the picture item
 * opens a full-width dialog.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class SantMaskeenJiActivity extends AppCompatActivity {

    String firstPageUrl;
    String currentUrl;
    /**
     * "NO_TOKEN" marks that the last response had no nextPageToken; it is also the value before
     * any load.
     */
    String nextPageToken = "NO_TOKEN";
    ArrayList<VideoItem> items = new ArrayList<>();
    ListView listView;
    FloatingActionButton nextButton;
    TitleAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Page index passed to the most recent loadPage call; 0 means the list starts over.
     */
    int pageIndex;

    private Toolbar toolbar;

    /**
     * When offline, only a toast is shown: pageIndex is still stored, but the list is left as it
     * was.
     */
    public void loadPage(int pageIndex) {
        this.pageIndex = pageIndex;

        if (GlobalApp.isOnline(getBaseContext())) {
            // Clearing and notifying before the fetch empties the visible list at once, so page 0
            // results replace the old items instead of being appended.
            if (pageIndex == 0) {
                items.clear();
                adapter.notifyDataSetChanged();
            }

            // The task reads currentUrl when it runs, so callers set currentUrl before calling
            // this method.
            final Thread thread = new Thread(new SantMaskeenJiLoadTask());
            thread.start();

            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new SantMaskeenJiDismissListener(this));

            progressDialog.show();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    void showPictureDialog() {
        Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getAttributes().windowAnimations = R.style.todays_quote_dialog;
        dialog.setContentView(R.layout.layout_sant_maskeen_ji_picture);

        final Button cancelButton = (Button) dialog.findViewById(R.id.btcancel);

        cancelButton.setOnClickListener(new SantMaskeenJiCancelListener(this, dialog));

        // Copies the current window attributes so that only width and height change: the dialog
        // spans the screen width and is as tall as its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sant_maskeen_ji);

        listView = (ListView) findViewById(R.id.lv);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GlobalApp.setupActionBar(this, "Giani Sant Singh Ji Maskeen", false, false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AdView mAdview = (AdView) findViewById(R.id.admob);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = adRequestBuilder.build();
        mAdview.loadAd(adRequest);

        adapter = new TitleAdapter();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SantMaskeenItemClickListener(this));

        GlobalApp.loadConfig();
        // The URL is built after loadConfig from GlobalApp's prefix, suffix and backup key fields,
        // with a fixed id and a cap of twenty results per page.
        firstPageUrl = GlobalApp.searchUrlPrefix + "5998971696423025001" + GlobalApp.searchUrlSuffix + "?key=" + GlobalApp.apiKeyBackup + "&maxResults=20";
        currentUrl = firstPageUrl;

        nextButton = (FloatingActionButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new SantMaskeenJiNextPageListener(this));

        loadPage(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sant_maskeen_ji, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.refresh) {
            // This reset is needed because loadPage(0) only clears the list; the task still
            // fetches whatever URL currentUrl holds.
            currentUrl = firstPageUrl;
            loadPage(0);
        } else if (item.getItemId() == R.id.pic) {
            showPictureDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads items directly, so items must be changed on the UI thread and followed by
     * notifyDataSetChanged.
     */
    class TitleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int id) {
            return items.get(id);
        }

        @Override
        public long getItemId(int id) {
            // The position doubles as the id, so an id names a row position and not a particular
            // item across reloads.
            return id;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored; each row shows
            // only the item's title.
            final View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_motivational_story, parent, false);

            final TextView textView = (TextView) row.findViewById(R.id.tvtitle);
            textView.setText(items.get(i).title);
            return row;
        }
    }

    /**
     * Each run fetches one page from the URL that is current when it starts. Its results stay in
     * its own loaded list until the UI thread takes them.
     */
    class SantMaskeenJiLoadTask implements Runnable {
        final SantMaskeenJiActivity activity = SantMaskeenJiActivity.this;
        // Filled off the UI thread; the result runnables add it to items on the UI thread.
        final ArrayList<VideoItem> loaded = new ArrayList<>();

        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(currentUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;

                // On a non-200 status the buffer stays empty and the JSONObject constructor
                // throws, so the connection-error path runs.
                if (urlConnection.getResponseCode() == 200) {
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }
                }

                JSONObject jsonObject = new JSONObject(buffer.toString());
                // A missing nextPageToken throws, and the catch sets the NO_TOKEN marker, so the
                // last page replaces any token left from an earlier page.
                try {
                    nextPageToken = jsonObject.getString("nextPageToken");
                } catch (Exception e) {
                    nextPageToken = "NO_TOKEN";
                }

                // A response without "items", or an entry lacking "title" or "id", shows the
                // no-data message. Entries collected before the failure are still added to the
                // list.
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("items");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        String title = itemObject.getString("title");
                        String id = itemObject.getString("id");

                        loaded.add(new VideoItem(id, title));
                    }

                    runOnUiThread(new SantMaskeenJiUpdateRunnable(this));
                } catch (final Exception e) {
                    runOnUiThread(new SantMaskeenJiNoDataRunnable(this));
                }
            } catch (final Exception e) {
                runOnUiThread(new SantMaskeenJiConnectionErrorRunnable(this));
                e.printStackTrace();
            } finally {
                // The connection is released on every path, including failures while reading or
                // parsing.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }

    /**
     * Holds one entry's id and title as read from the response.
     */
    class VideoItem {
        String id;
        String title;

        public VideoItem(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
