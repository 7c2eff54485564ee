/*
 * Fills a fixed list of channels in onCreate and shows it through ChannelAdapter, whose rows
 * decode each logo from assets. Taps reach KirtanItemClickListener by position, and the separate
 * button reaches LiveKirtanAdClickListener.
 */
package sikh.studio.sikhi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Kirtan radio channels; a tap plays one in PlayerActivity. Each logo is the asset
 * channel_logos/c&lt;logo&gt;, the same one the player's notification shows.
 */
public class KirtanRadioActivity extends AppCompatActivity {

    /**
     * Plain holder; logo is a bare file name that the adapter completes with the "channel_logos/c"
     * prefix.
     */
    class Channel {
        String title;
        String url;
        String description;
        String logo;

        Channel(String title, String url, String description, String logo) {
            this.title = title;
            this.url = url;
            this.description = description;
            this.logo = logo;
        }
    }

    /**
     * The order here is the list order, and the click listener receives positions into this list.
     */
    ArrayList<Channel> channels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kirtan_radio);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GlobalApp.setupActionBar(this, "Kirtan Radio", false, false);

        // For example, logo "kirtan247.png" is read from the asset channel_logos/ckirtan247.png.
        channels.add(new Channel("Rozana Ek Shabad", "http://stream.zenolive.com/fcm06zunwueuv", "Example Radio", "rozanaekshabadradio.png"));
        channels.add(new Channel("Sri Harmandir Sahib", "http://sgpc.net:8070/live16", "Live from Sri Darbar Sahib", "golden_temple1.jpg"));
        channels.add(new Channel("Gurbani Kirtan 24/7", "http://stream.zenolive.com/kirtan247", "Kirtan all day", "kirtan247.png"));
        // This last entry has an empty url and no stream of its own.
        channels.add(new Channel("More Channels....", "", "In the Live Kirtan App", "more_channels.png"));

        ListView listView = (ListView) findViewById(R.id.lvChannels);
        listView.setAdapter(new ChannelAdapter());
        listView.setOnItemClickListener(new KirtanItemClickListener(this));
        findViewById(R.id.btLiveKirtan).setOnClickListener(new LiveKirtanAdClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; rows have no other key.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, and the recycled view passed in is not used.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_channel, parent, false);
            Channel channel = channels.get(position);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(channel.title);
            ((TextView) view.findViewById(R.id.tvDesc)).setText(channel.description);
            Bitmap logo = null;
            try {
                // The logo is decoded again on every call; decodeStream returns null for data it
                // cannot decode, and that also falls back to the launcher icon.
                logo = BitmapFactory.decodeStream(getAssets().open("channel_logos/c" + channel.logo));
            } catch (IOException e) {
                // no logo: the launcher icon below
            }
            ImageView logoView = (ImageView) view.findViewById(R.id.ivLogo);
            if (logo != null) logoView.setImageBitmap(logo);
            else logoView.setImageResource(R.mipmap.ic_launcher);
            return view;
        }
    }
}
