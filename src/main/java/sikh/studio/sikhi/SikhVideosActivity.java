/*
 * Shows a list of video playlists, each with a title and a thumbnail. onCreate sets up the
 * toolbar, the floating button, the list and a banner ad. When the device is online, it calls
 * loadVideos and reveals the progress bar. loadVideos empties the videos list and starts
 * SikhVideosFetchRunnable on a new thread. The adapter reads the shared videos field.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SikhVideosActivity extends AppCompatActivity {

    /**
     * Holds one playlist's thumbnail URL, playlist id and title.
     */
    class VideoPlaylistItem {

        String thumbnailUrl;
        String playlistId;
        String title;

        public VideoPlaylistItem(String thumbnailUrl, String playlistId, String title) {
            this.thumbnailUrl = thumbnailUrl;
            this.playlistId = playlistId;
            this.title = title;
        }
    }

    class VideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoPlaylistItem item = (VideoPlaylistItem) getItem(position);

            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_playlist, parent, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ImageView ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);

            tvTitle.setText(item.title);

            // Picasso loads the thumbnail asynchronously and places it into the row's ImageView
            // when ready.
            Picasso.with(parent.getContext()).load(item.thumbnailUrl).into(ivThumbnail);

            return view;
        }
    }

    Toolbar toolbar;
    ListView listView;
    VideoAdapter adapter;

    ProgressBar progressBar;

    ArrayList<VideoPlaylistItem> videos = new ArrayList<VideoPlaylistItem>();

    /**
     * The list is emptied and the adapter notified before the thread starts, so old rows disappear
     * at once.
     */
    public void loadVideos() {

        videos.clear();
        adapter.notifyDataSetChanged();

        new Thread(new SikhVideosFetchRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikh_videos);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GlobalApp.setupActionBar(this, "Sikh Videos", false, false);

        progressBar = (ProgressBar) findViewById(R.id.pbsikhvideos);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab1);
        fab.setOnClickListener(new SikhVideosClickListener(this));

        listView = (ListView) findViewById(R.id.lvPlaylist);
        adapter = new VideoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SikhVideosItemClickListener(this));


        // Loads the config before the fetch starts.
        GlobalApp.loadConfig();

        // Auto fetch the data.
        if (GlobalApp.isOnline(getBaseContext())) {

            if (videos.size() == 0) {

                loadVideos();
                // The progress bar is shown only when a fetch starts. Offline, the list stays
                // empty and no message appears.
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        AdView adView = (AdView) findViewById(R.id.admob);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C");
        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes the activity, and every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
