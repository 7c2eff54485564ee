/*
 * Downloads an RSS feed on a background thread and shows its entries in a list, with a banner ad
 * and an interstitial ad that is sometimes loaded. onCreate chooses the feed address, attaches
 * NewsAdapter to the list, and starts NewsRefreshRunnable on a new thread. It then shows a
 * progress dialog that the user can only leave through its Cancel button. loadNews parses the feed
 * with a pull parser into a local list and posts the result, plus an error runnable on failure,
 * back to the UI thread. NewsAdapter reads the shared items field to draw rows. Back and Up show
 * the interstitial only if one has finished loading.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Shows an RSS feed as a list. loadNews does network I/O and parsing, so it must not run on the UI
 * thread. It hands list and error updates back through runOnUiThread.
 */
public class SikhSiyasatNewsActivity extends AppCompatActivity {

    Toolbar toolbar;
    ListView listView;
    NewsAdapter adapter;

    /**
     * Filled on the UI thread with the NewsItems loadNews read, one per <item> element, in feed
     * order, and read by the adapter.
     */
    ArrayList<NewsItem> items = new ArrayList<NewsItem>();
    /**
     * onCreate assigns this before it starts the refresh thread that leads to loadNews.
     */
    String feedUrl = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed finishes the activity, and the interstitial, if ready, is shown
        // after that.
        showInterstitial();
    }

    private void showInterstitial() {
        // interstitialAd is still null whenever onCreate's coin flip skipped loadInterstitial, so
        // both checks are needed before show().
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Filled field by field by loadNews. Any field stays null when the feed item has no matching
     * child tag.
     */
    class NewsItem {
        String title;
        String pubDate;
        String description;
        String link;
        String imageUrl;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled. Every view in the row is reset below, so values from an earlier
            // position never carry over.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_sikhsiyasatnews, parent, false);
            }

            TextView tvtitle = (TextView) convertView.findViewById(R.id.tvtitle);
            TextView tvdescription = (TextView) convertView.findViewById(R.id.tvdescription);
            TextView tvpubdate = (TextView) convertView.findViewById(R.id.tvpubdate);
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);

            tvtitle.setText(items.get(position).title);

            if (items.get(position).description != null) {
                // Without either marker below the whole description is shown.
                tvdescription.setText(android.text.Html.fromHtml(items.get(position).description.trim()));

                // Cuts the text at the marker. For example, "Body<p>The post appeared…" is shown
                // as "Body".
                if (items.get(position).description.contains("<p>The post")) {

                    tvdescription.setText(android.text.Html.fromHtml(items.get(position).description.substring(0, items.get(position).description.indexOf("<p>The post")).trim()));

                }

                // This check runs last, so when both markers are present the text is cut at
                // "<p>The News", wherever "<p>The post" falls.
                if (items.get(position).description.contains("<p>The News")) {
                    tvdescription.setText(android.text.Html.fromHtml(items.get(position).description.substring(0, items.get(position).description.indexOf("<p>The News")).trim()));
                }

            } else {
                tvdescription.setText("");
            }

            tvpubdate.setText(items.get(position).pubDate);

            try {
                // A null or blank URL hides the image, so a recycled row never keeps the previous
                // row's photo visible.
                if (items.get(position).imageUrl != null && !items.get(position).imageUrl.trim().equals("")) {
                    ivPhoto.setVisibility(View.VISIBLE);
                    Picasso.with(getBaseContext()).load(items.get(position).imageUrl).into(ivPhoto);
                } else {
                    ivPhoto.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ivPhoto.setVisibility(View.GONE);
            }

            return convertView;
        }
    }


    ProgressDialog progressDialog;

    /**
     * Returns null on any connection or read failure. loadNews treats null as nothing to parse, so
     * that case posts an empty list and no error runnable.
     */
    public InputStream openStream(URL url) {

        InputStream is = null;
        URLConnection conn;
        try {
            conn = url.openConnection();

            is = conn.getInputStream();
        } catch (MalformedURLException mue) {
            return null;
        } catch (IOException ioe) {
            return null;
        }
        return is;
    }

    /**
     * Blocking network read and parse. It is called from a worker thread, and it touches the UI
     * only through the two runOnUiThread posts at the end.
     */
    void loadNews() {

        // Filled off the UI thread; NewsListRefreshRunnable clears the shown list and adds these on
        // the UI thread, so a failed fetch leaves the list empty rather than stale.
        final ArrayList<NewsItem> loaded = new ArrayList<NewsItem>();

        URL url;
        try {

            url = new URL(feedUrl);

            XmlPullParserFactory pullParserFactory;

            pullParserFactory = XmlPullParserFactory.newInstance();
            if (pullParserFactory != null) {

                // With namespaces off, getName returns prefixed names such as "content:encoded"
                // unchanged, which is why the content branch matches by prefix.
                pullParserFactory.setNamespaceAware(false);
                XmlPullParser parser = pullParserFactory.newPullParser();
                InputStream in_s = openStream(url);
                if (parser != null && in_s != null) {
                    parser.setInput(in_s, "UTF-8");

                    int eventType = parser.getEventType();
                    NewsItem item = null;
                    // True only between an <item> start tag and its end tag. Channel-level
                    // <title>, <link> and <description> before the first item are skipped, so item
                    // is never null when a setter runs.
                    boolean canAdd = false;
                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        if (eventType == XmlPullParser.START_TAG) {

                            if (parser.getName().equalsIgnoreCase("item")) {
                                item = new NewsItem();
                                // The item is added as soon as it opens, so a feed entry with no
                                // recognised children still appears with null fields.
                                loaded.add(item);
                                canAdd = true;

                            } else if (parser.getName().equalsIgnoreCase("title")) {
                                // nextText leaves the parser on the closing tag, and the
                                // parser.next() at the bottom of the loop moves past it.
                                if (canAdd)
                                    item.setTitle(parser.nextText());

                            } else if (parser.getName().equalsIgnoreCase("description")) {

                                if (canAdd) {

                                    item.setDescription(parser.nextText());
                                }
                            } else if (parser.getName().equalsIgnoreCase("pubDate")) {

                                if (canAdd) {

                                    item.setPubDate(parser.nextText());
                                }
                            } else if (parser.getName().equalsIgnoreCase("link")) {
                                if (canAdd) {
                                    item.setLink(parser.nextText());
                                }
                            } else {
                                if (parser.getName().startsWith("content")) {

                                    // Take the src attribute of the first <img> tag in the content
                                    String content = parser.nextText();
                                    if (content.contains("<img")) {

                                        // Example: "<p><img class='a' src='x.jpg'/></p>" is first
                                        // cut to "<img class='a' src='x.jpg'/". Then quote points
                                        // at the ' after "src=", and the value between the quotes
                                        // is "x.jpg". If there is no ">" after "<img", substring
                                        // throws and the whole parse ends in the outer catch.
                                        content = content.substring(content.indexOf("<img"),
                                                content.indexOf(">", content.indexOf("<img")));
                                        // The value ends at the same quote that opens it.
                                        int quote = content.indexOf("src=") + 4;
                                        content = content.substring(quote + 1, content.indexOf(content.charAt(quote), quote + 1));

                                        item.setImageUrl(content);
                                    }
                                }
                            }

                        } else if (eventType == XmlPullParser.END_TAG
                                && parser.getName().equalsIgnoreCase("item")) {
                            // Closing an item stops later channel-level tags from writing into the
                            // last item.
                            canAdd = false;
                        }
                        eventType = parser.next();
                    }
                    in_s.close();
                }
            }
        } catch (Exception e) {
            // Malformed URLs, parser errors and stream failures mid-read all land here.
            e.printStackTrace();

            runOnUiThread(new NewsServerErrorRunnable(this));
        }

        // Runs on success and after an error alike, so items parsed before a failure are still
        // posted. On failure the error runnable is queued first.
        runOnUiThread(new NewsListRefreshRunnable(this, loaded));

    }

    /**
     * Stays null unless loadInterstitial ran.
     */
    private InterstitialAd interstitialAd;

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));

        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the listed device receive test ads instead of live ones.
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = builder.build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikh_siyasat_news);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The default 0 picks the first feed address. Any other value picks the second.
        int feedIndex = getIntent().getIntExtra("index", 0);
        feedUrl = feedIndex == 0 ? "https://www.sikhsiyasat.info/feed/" : "https://sikhsiyasat.net/feed/";
        GlobalApp.setupActionBar(this, "Sikh News", false, false);

        listView = (ListView) findViewById(R.id.list);

        adapter = new NewsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));

        new Thread(new NewsRefreshRunnable(this)).start();

        progressDialog = new ProgressDialog(this);
        // Back cannot dismiss the dialog. The Cancel button with NewsDialogClickListener2 is the
        // only control on it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Fetching Data");
        progressDialog.setMessage("Please wait...");
        progressDialog.setButton(Dialog.BUTTON_POSITIVE, "Cancel", new NewsDialogClickListener2(this));
        progressDialog.show();

        AdView adView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);

        // An interstitial is requested on about half of all launches.
        if (Math.random() > 0.5) {
            loadInterstitial();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        // The refresh item handled in onOptionsItemSelected comes from this menu.
        inflater.inflate(R.menu.motivational_stories, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();
            showInterstitial();

        } else if (item.getItemId() == R.id.refresh) {

            // Reuses the dialog built in onCreate and starts a fresh worker thread for each
            // refresh tap.
            progressDialog.show();
            new Thread(new NewsReloadRunnable(this)).start();
        }

        return super.onOptionsItemSelected(item);
    }

}
