/*
 * Lists the videos of one YouTube playlist, whose title and id arrive as the "list_title" and
 * "list_id" extras. onCreate builds the YouTube Data API playlistItems URL, asking for up to 50
 * items per page, and currentUrl starts equal to it. fetchVideos then runs VideosFetchTask on a
 * new thread, and the next and previous buttons get listeners that each receive this activity.
 * Rows come from videoItems through VideosAdapter, and a tap goes to VideosListItemClickListener.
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideosListActivity extends AppCompatActivity {

    ListView videoList;
    VideosAdapter videoAdapter;
    String playlistUrl;
    String currentUrl;
    String playlistId;
    /**
     * Both tokens start as the "NO_TOKEN" marker rather than null.
     */
    String nextToken = "NO_TOKEN";
    String prevToken = "NO_TOKEN";
    FloatingActionButton prevButton;
    FloatingActionButton nextButton;
    ProgressBar progressBar;
    private Toolbar toolbar;

    ArrayList<VideoItem> videoItems = new ArrayList<>();

    /**
     * One playlist entry: thumbnail address, video id and title, as VideosAdapter shows them.
     */
    class VideoItem {
        String thumbnailUrl;
        String videoId;
        String title;

        public VideoItem(String thumbnailUrl, String videoId, String title) {
            this.thumbnailUrl = thumbnailUrl;
            this.videoId = videoId;
            this.title = title;
        }
    }

    public void fetchVideos(){
        // Each call starts a separate thread, so a call made before an earlier fetch ends runs
        // alongside it.
        Thread thread = new Thread(new VideosFetchTask(this));
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);
        videoList = (ListView)findViewById(R.id.lvVideos);
        videoAdapter = new VideosAdapter();
        videoList.setAdapter(videoAdapter);
        progressBar = (ProgressBar)findViewById(R.id.pbvideoslist);
        String title = getIntent().getStringExtra("list_title");
        playlistId = getIntent().getStringExtra("list_id");
        videoList.setOnItemClickListener(new VideosListItemClickListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        GlobalApp.setupActionBar(this, title, false, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // playlistId is joined unencoded. A missing "list_id" extra gives null, which
        // concatenation turns into the text "null".
        playlistUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId="+ playlistId +"&key="+ GlobalApp.apiKey;
        currentUrl = playlistUrl;
        GlobalApp.loadConfig();


        // Offline, no fetch starts and the progress bar stays hidden; only a toast is shown.
        if (GlobalApp.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            fetchVideos();
        }else {

            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }


        nextButton = (FloatingActionButton)findViewById(R.id.next);
        prevButton = (FloatingActionButton)findViewById(R.id.prev);


        nextButton.setOnClickListener(new VideosListMoreListener(this));
        prevButton.setOnClickListener(new NextVideosPageListener(this));

        AdView mAdView = (AdView) findViewById(R.id.admob);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");

        mAdView.loadAd(builder.build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Home finishes the activity, and every item still reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    class VideosAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videoItems.size();
        }

        @Override
        public Object getItem(int position) {
            return videoItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view , ViewGroup viewGroup) {
            VideoItem item = (VideoItem) getItem(i);
            int layoutResource = R.layout.single_item_video;
            // A new row is inflated on every call. Picasso loads the thumbnail into it
            // asynchronously, so the image can appear after the title.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResource, viewGroup, false);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            ImageView thumbnail = (ImageView)view.findViewById(R.id.ivThumbnail);
            title.setText(item.title);
            Picasso.with(viewGroup.getContext()).load(item.thumbnailUrl).into(thumbnail);
            return  view;
        }
    }
}
