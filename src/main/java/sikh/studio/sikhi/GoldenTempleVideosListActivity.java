/*
 * Lists one YouTube playlist and plays the tapped video. onCreate builds the first playlistItems
 * request from PLAYLIST_ID and GlobalApp.apiKey and, when online, starts VideoListLoader on a new
 * thread with this activity. VideosAdapter and VideoClickListener both read videos by list
 * position. The next and prev buttons get NextPageClickListener5 and NextPageClickListener6, which
 * hold this activity and with it currentUrl and the two page tokens.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Videos of Sri Harmandir Sahib: one YouTube playlist, 50 per page, paged with the next and
 * previous buttons. A tap plays the video.
 */
public class GoldenTempleVideosListActivity extends AppCompatActivity {

    /** Placeholder id of the Sri Harmandir Sahib playlist. */
    static final String PLAYLIST_ID = "GOLDEN_TEMPLE_PLAYLIST";

    /**
     * videosUrl stays the first-page request; currentUrl is the request the loader is meant to
     * fetch, starting equal to videosUrl.
     */
    String videosUrl;
    String currentUrl;
    /**
     * Both tokens start as "NO_TOKEN" before any page has been loaded.
     */
    String nextPageToken = "NO_TOKEN";
    String prevPageToken = "NO_TOKEN";
    /**
     * Row n of the list plays videos.get(n), so this list and the adapter's rows must stay in the
     * same order.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    VideosAdapter adapter;
    ProgressBar progressBar;

    class VideoItem {
        String thumbnailUrl;
        String videoId;
        String title;

        VideoItem(String thumbnailUrl, String videoId, String title) {
            this.thumbnailUrl = thumbnailUrl;
            this.videoId = videoId;
            this.title = title;
        }
    }

    void loadVideos() {
        // Every call starts a fresh thread running VideoListLoader on this activity.
        new Thread(new VideoListLoader(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after setSupportActionBar, because setupActionBar reads the support action bar.
        GlobalApp.setupActionBar(this, "Sri Harmandir Sahib Videos", false, false);

        ListView listView = (ListView) findViewById(R.id.lvVideos);
        adapter = new VideosAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoClickListener());
        progressBar = (ProgressBar) findViewById(R.id.pbvideoslist);
        findViewById(R.id.next).setOnClickListener(new NextPageClickListener5(this));
        findViewById(R.id.prev).setOnClickListener(new NextPageClickListener6(this));

        GlobalApp.loadConfig();
        // The request asks for the snippet part, up to 50 items per page, of the playlist
        // PLAYLIST_ID, signed with GlobalApp.apiKey.
        videosUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=" + PLAYLIST_ID + "&key=" + GlobalApp.apiKey;
        currentUrl = videosUrl;
        // Offline, only a toast is shown: no load starts and the list stays empty until the screen
        // is opened again.
        if (GlobalApp.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            loadVideos();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; the item is still passed to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class VideoClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The connection is checked again at tap time, since the player needs it.
            if (GlobalApp.isNetworkAvailable(GoldenTempleVideosListActivity.this)) {
                Intent intent = new Intent(GoldenTempleVideosListActivity.this, YoutubePlayerActivity.class);
                // Id and title of the tapped row go to YoutubePlayerActivity as "video_id" and
                // "video_title".
                intent.putExtra("video_id", videos.get(position).videoId);
                intent.putExtra("video_title", videos.get(position).title);
                startActivity(intent);
            } else {
                Toast.makeText(GoldenTempleVideosListActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class VideosAdapter extends BaseAdapter {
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
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, and the view passed in is replaced by it.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_video, parent, false);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(videos.get(position).title);
            // Picasso loads the thumbnail in the background and sets it on the row's image when it
            // arrives.
            Picasso.with(parent.getContext()).load(videos.get(position).thumbnailUrl).into((ImageView) view.findViewById(R.id.ivThumbnail));
            return view;
        }
    }
}
