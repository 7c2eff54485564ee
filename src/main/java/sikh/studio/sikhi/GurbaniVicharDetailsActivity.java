/*
 * Shows one post from the same blog as GurbaniVicharActivity. onCreate reads the title and postid
 * extras, puts the title in the action bar as plain text and, when online, starts
 * GurbaniVicharDetailsLoadTask on a new thread behind a modal progress dialog whose Cancel button
 * goes to GurbaniVicharDetailsDismissListener. The task fetches the post and passes its raw
 * content string to GurbaniVicharDetailsContentRunnable on the UI thread; every failure goes to
 * GurbaniVicharErrorRunnable. headerImage and contentText are the views that result fills.
 */
package sikh.studio.sikhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Shows one Gurbani Vichar post, chosen by the postid extra: its image, if the content names one,
 * above its text.
 */
public class GurbaniVicharDetailsActivity extends AppCompatActivity {

    String title, postId;
    ImageView headerImage;
    TextView contentText;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurbani_vichar_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title = getIntent().getStringExtra("title");
        // Without the extra this is null, and the request path then ends in "/posts/null".
        postId = getIntent().getStringExtra("postid");
        GlobalApp.setupActionBar(this, title, false, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        headerImage = (ImageView) findViewById(R.id.iv);
        contentText = (TextView) findViewById(R.id.tvcontent);

        if (GlobalApp.isNetworkAvailable(getBaseContext())) {
            new Thread(new GurbaniVicharDetailsLoadTask()).start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new GurbaniVicharDetailsDismissListener(this));
            progressDialog.show();
        } else {
            // Offline, only a toast is shown, with no dialog and no load, so the screen stays
            // empty.
            GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the post by postId on a worker thread and hands its "content" to the UI thread.
     */
    class GurbaniVicharDetailsLoadTask implements Runnable {
        final GurbaniVicharDetailsActivity activity = GurbaniVicharDetailsActivity.this;

        @Override
        public void run() {
            try {
                // For example bloggerBaseUrl + "1780894438549071527" + "/posts/" + postId +
                // "?key=" + apiKey, which asks for this single post.
                URL url = new URL(GlobalApp.bloggerBaseUrl + GurbaniVicharActivity.BLOG_ID + GlobalApp.bloggerPostsPath + "/" + postId + "?key=" + GlobalApp.apiKey);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // There is no status check here; an error status makes getInputStream throw, which
                // lands in the catch below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                // A reply without "content" throws here and takes the same error path.
                String content = new JSONObject(buffer.toString()).getString("content");
                runOnUiThread(new GurbaniVicharDetailsContentRunnable(this, content));
            } catch (Exception e) {
                runOnUiThread(new GurbaniVicharErrorRunnable(this));
                e.printStackTrace();
            }
        }
    }
}
