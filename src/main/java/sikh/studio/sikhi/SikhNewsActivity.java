/*
 * Downloads a news feed on a background thread and lists each story with its title, HTML-rendered
 * description, publication date and picture. onCreate builds the list and starts loadNews when
 * online and the list is empty, then shows a progress dialog. loadNews empties newsItems and
 * passes the activity to a NewsFeedLoader thread. NewsAdapter reads newsItems directly, so each
 * change to that list needs notifyDataSetChanged on the UI thread. The refresh menu item shows the
 * dialog again and repeats loadNews.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SikhNewsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sikh_news);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GlobalApp.setupActionBar(this, "Sikh News", false, false);

        listView = (ListView) findViewById(R.id.list);

        titles = new ArrayList();
        pubDates = new ArrayList();
        descriptions = new ArrayList();
        links = new ArrayList();
        imageUrls = new ArrayList();

        adapter = new NewsAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new NewsItemClickListener2(this));

        AdView adView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("0514F25920964ABC0B810E77EC5B53F2");
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // When offline, only a toast appears and no load starts, but the progress dialog below is
        // still built and shown.
        if (!GlobalApp.isOnline(getBaseContext())) {
            GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        } else {
            Log.d("MYMESSAGE", "IN ELSE");
            // newsItems starts as an empty list on each new instance, so this check passes
            // whenever the device is online at creation.
            if (newsItems.size() == 0) {
                loadNews();
            }
        }

        // The dialog is built after loadNews has already started the loader thread. Because of
        // setCancelable(false), its Cancel button (ExitDialogListener3) is the way out.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Fetching Data");
        progressDialog.setMessage("Please wait...");
        progressDialog.setButton(Dialog.BUTTON_POSITIVE, "Cancel", new ExitDialogListener3(this));

        progressDialog.show();

    }

    ListView listView;

    NewsAdapter adapter;

    Toolbar toolbar;
    ProgressDialog progressDialog;

    List titles;
    List pubDates;
    List descriptions;
    List links;
    List imageUrls;

    ArrayList<NewsItem> newsItems = new ArrayList<>();

    /**
     * Returns the connection's stream, or null when connecting or opening throws IOException. A
     * caller must check for null before reading.
     */
    public InputStream openStream(URL url) {
        try {
            URLConnection conn = url.openConnection();
            return conn.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    void loadNews() {

        // Clearing and notifying first makes the list go blank at once, before the loader thread
        // produces anything.
        newsItems.clear();
        adapter.notifyDataSetChanged();

        // NewsFeedLoader receives the activity, which gives it access to newsItems, adapter and
        // progressDialog.
        new Thread(new NewsFeedLoader(this)).start();

    }

    /**
     * One story. The empty-string defaults are replaced by whatever values the constructor
     * receives.
     */
    class NewsItem {
        String title = "";
        String description = "";
        String link = "";
        String imageUrl = "";
        String pubDate = "";

        public NewsItem(String title, String description, String link, String imageUrl, String pubDate) {
            this.title = title;
            this.description = description;
            this.link = link;
            this.imageUrl = imageUrl;
            this.pubDate = pubDate;
        }
    }

    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsItems.size();
        }

        @Override
        public Object getItem(int position) {
            return newsItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, so each view in the row must be set on every call.
         * Title, description, date and image are all overwritten below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.single_item_sikhnews, parent, false);
            }
            TextView title, description, pubDate;
            ImageView image;

            title = (TextView) convertView.findViewById(R.id.tvtitle);
            description = (TextView) convertView.findViewById(R.id.tvdescription);
            pubDate = (TextView) convertView.findViewById(R.id.tvpubdate);
            image = (ImageView) convertView.findViewById(R.id.ivPhoto);

            title.setText(newsItems.get(position).title);
            // The description is parsed as HTML, so tags in the feed text render as formatting
            // instead of showing literally.
            description.setText(Html.fromHtml(newsItems.get(position).description));
            pubDate.setText(newsItems.get(position).pubDate);
            // Any exception from the check or from the Picasso call is swallowed, leaving the
            // ImageView as it was, so one bad image value doesn't stop the row from rendering.
            try {
                // A blank or whitespace-only imageUrl shows the image_not_available drawable.
                // Otherwise Picasso loads the URL into the view asynchronously.
                if (newsItems.get(position).imageUrl.trim().equals("")) {

                    image.setImageResource(R.drawable.image_not_available);
                } else {
                    Picasso.with(getBaseContext()).load(newsItems.get(position).imageUrl).into(image);
                }
            } catch (Exception x) {

            }


            return convertView;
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
            // Refresh shows the existing dialog again and reloads without checking connectivity,
            // unlike onCreate.
            progressDialog.show();
            loadNews();
        }
        return super.onOptionsItemSelected(item);
    }


}
