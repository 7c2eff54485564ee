/*
 * Lists the posts of BLOG_ID twenty at a time. loadPage records the direction and starts
 * GurbaniVicharLoadTask on a new thread, which reads requestUrl, stores the reply's nextPageToken,
 * collects posts in its own list and posts one result runnable back to the UI thread; a modal
 * progress dialog with Cancel covers the wait. NextPageClickListener2 on the next button and
 * GurbaniVicharItemClickListener on the rows are given this activity and so share requestUrl,
 * nextPageToken, posts and pageDirection.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged list of Gurbani quote posts from the blog the home screen's quote dialog reads, 20 per
 * request. A row opens the post in GurbaniVicharDetailsActivity.
 */
public class GurbaniVicharActivity extends AppCompatActivity {

    /** The blog of the home screen's quote dialog, whose "more" button opens this list. */
    static final String BLOG_ID = "1780894438549071527";

    /**
     * baseUrl stays the first-page request; requestUrl is what the next load fetches and starts
     * equal to baseUrl.
     */
    String baseUrl;
    String requestUrl;
    /** "NO_TOKEN" marks that no further page exists. */
    String nextPageToken = "NO_TOKEN";
    /**
     * Shared with PostAdapter; it is cleared here on the UI thread, and loaded posts are added by
     * the result runnables, also on the UI thread.
     */
    ArrayList<Post> posts = new ArrayList<>();
    ListView listView;
    PostAdapter adapter;
    ProgressDialog progressDialog;
    /** Last page passed to loadPage; 0 starts a fresh list, 1 appends the next page. */
    int pageDirection;

    /**
     * Page 0 clears the list; any other page adds to it. requestUrl must be set before the call.
     */
    public void loadPage(int pageDirection) {
        // Stored before the thread starts, so the result runnables see the direction of this load.
        this.pageDirection = pageDirection;
        if (GlobalApp.isOnline(getBaseContext())) {
            // Example: loadPage(0) empties the list and refreshes it at once, so old rows vanish
            // before the reply; loadPage(1) keeps them and appends.
            if (pageDirection == 0) {
                posts.clear();
                adapter.notifyDataSetChanged();
            }
            // The results are posted to the UI thread and cannot run before this method returns,
            // so progressDialog is already set when they dismiss it.
            new Thread(new GurbaniVicharLoadTask()).start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new GurbaniVicharFinishListener(this));
            progressDialog.show();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurbani_vichar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Gurmukhi title, drawn with the thick Gurmukhi font.
        GlobalApp.setupActionBar(this, "gurbwxI ivcwr - qsvIrW", true, true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.lv);
        adapter = new PostAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GurbaniVicharItemClickListener(this));

        GlobalApp.loadConfig();
        // For example bloggerBaseUrl + "1780894438549071527" + "/posts" + "?key=" + apiKey +
        // "&maxResults=20"; later pages are requested by changing requestUrl.
        baseUrl = GlobalApp.bloggerBaseUrl + BLOG_ID + GlobalApp.bloggerPostsPath + "?key=" + GlobalApp.apiKey + "&maxResults=20";
        requestUrl = baseUrl;

        FloatingActionButton nextButton = (FloatingActionButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new NextPageClickListener2(this));

        // Runs after requestUrl is set, as loadPage requires.
        loadPage(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class PostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Object getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each row is newly inflated from the platform's one-line layout and shows only the
            // post title.
            View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) v.findViewById(android.R.id.text1)).setText(posts.get(position).title);
            return v;
        }
    }

    /**
     * Loads requestUrl on a worker thread; all UI updates go through runOnUiThread.
     */
    class GurbaniVicharLoadTask implements Runnable {
        final GurbaniVicharActivity activity = GurbaniVicharActivity.this;
        // Filled off the UI thread; the result runnables add it to posts on the UI thread.
        final ArrayList<Post> loaded = new ArrayList<>();

        @Override
        public void run() {
            // Declared outside the try so the finally block can disconnect on every path.
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                // Any status other than 200 leaves the buffer empty, so the JSON parse below
                // throws and the outer catch reports a connection error.
                if (connection.getResponseCode() == 200) {
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }
                }
                JSONObject response = new JSONObject(buffer.toString());
                // A reply without nextPageToken is the last page.
                try {
                    // Read before the items, so the token is updated even when the items then fail
                    // to parse.
                    nextPageToken = response.getString("nextPageToken");
                } catch (Exception e) {
                    nextPageToken = "NO_TOKEN";
                }
                try {
                    JSONArray items = response.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // A post missing its id or title throws, and the whole page is reported as
                        // no data.
                        loaded.add(new Post(item.getString("id"), item.getString("title")));
                    }
                    runOnUiThread(new GurbaniVicharUpdateRunnable(this));
                } catch (Exception e) {
                    runOnUiThread(new GurbaniVicharNoDataRunnable(this));
                }
            } catch (Exception e) {
                runOnUiThread(new GurbaniVicharConnectionErrorRunnable(this));
                e.printStackTrace();
            } finally {
                // Null only when openConnection itself failed.
                if (connection != null)
                    connection.disconnect();
            }
        }
    }

    /**
     * One post of the blog: its id and title.
     */
    class Post {
        String postId;
        String title;

        Post(String postId, String title) {
            this.postId = postId;
            this.title = title;
        }
    }
}
