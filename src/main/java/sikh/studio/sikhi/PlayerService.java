/*
 * Runs audio streaming as a started service: activities and notification buttons send it intents
 * whose action names a command, and it answers with broadcasts such as "meta", "player_play",
 * "player_pause", "player_stop" and "player_error". A "start" intent stores url, title, desc, from
 * and logo; startPlayer then asks for audio focus and, if it is granted, builds an ExoPlayer for
 * the url plus a StreamPlayer singleton whose metadata reaches onMetaData. stopPlayback tears both
 * down and, depending on its code, keeps the service alive for an immediate restart or stops it.
 * Audio focus changes pause, resume or stop playback, and the pausedByFocus flag they set makes
 * the "playpause" and "restart" commands do nothing. audioManager and mediaSession are created in
 * onCreate, and the other methods rely on that having run.
 */
package sikh.studio.sikhi;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlayerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PlayerService extends Service implements PlayerListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Null whenever nothing is playing: only startPlayer sets it, and only when focus is granted;
     * stopPlayback clears it, so the command handlers test it before use.
     */
    com.google.android.exoplayer2.SimpleExoPlayer player;
    /**
     * StreamPlayer singleton reading metadata for the same url; it is stopped and cleared together
     * with player in stopPlayback.
     */
    StreamPlayer mediaHelper;
    String url;
    String title;
    String desc;
    /**
     * Starts empty and is reset to empty on every stop; it is carried by "meta" broadcasts and by
     * the notification's content intent.
     */
    String metaData="";
    /**
     * Set true only by a transient focus loss; while it is true, "playpause" returns without
     * toggling and "restart" does nothing.
     */
    boolean pausedByFocus = false;
    String logo;
    /**
     * Starts as "" so the equals checks in buildNotification and "restart" work before any start
     * intent; the code tests for "list", "live kirtan", "hukamnama" and "listen bani".
     */
    String from = "";
    private MediaSessionCompat mediaSession;

    /**
     * Needs audioManager from onCreate; it registers this service as the focus listener, so later
     * changes arrive in onAudioFocusChange.
     */
    private boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public PlayerService() {
    }

    /**
     * The duration is truncated to whole seconds before scaling, and the cast drops the fraction
     * before multiplying back. For example, 50 percent of 185500 ms gives 185 s, then 92.5, then
     * 92, then 92000 ms.
     */
    public int percentToPosition(int percent, int duration){
        int duration_in_seconds = duration/1000;
        return (int)( (percent / 100.0) * duration_in_seconds )*1000;
    }

    Notification buildNotification(String t)
    {
        // A new random data URI makes each content intent compare unequal to earlier ones, so
        // getActivity with flags 0 does not hand back an older PendingIntent carrying stale
        // extras.
        String uri = "hello : "+Math.random();

        Intent notificationIntent = new Intent(null, Uri.parse(uri), this, PlayerActivity.class);
        notificationIntent.putExtra("meta_data",metaData);
        notificationIntent.putExtra("title",t);
        notificationIntent.putExtra("desc",desc);
        notificationIntent.putExtra("from",from);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);

        int smallIconId = R.drawable.khanda_white;

        builder.setSmallIcon(smallIconId);
        Log.d("MYMESSAGE", from);
        Bitmap largeIcon;
        // Only "list" and "live kirtan" try an asset image; every other source, and any asset that
        // fails to load, falls back to the launcher icon.
        if (from.equals("list"))
        {
            // The asset name is "c" prefixed to logo, so a logo of "abc.jpg" loads
            // "channel_logos/cabc.jpg"; loadAssetBitmap returns null when it is missing.
            largeIcon = loadAssetBitmap("channel_logos/c" +this.logo);
            if (largeIcon == null) largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher); // use default icon
        } else if (from.equals("live kirtan"))
        {
            largeIcon = loadAssetBitmap("channel_logos/cgolden_temple1.jpg");
            if (largeIcon == null) largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher); // use default icon
        } else {
            largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        builder.setLargeIcon(largeIcon);

        // Default heading for any source other than the three checked below.
        String first = "Gurbani Files - Audio";
        if (from.equals("list"))
            first = "Online Kirtan Stream - 24/7";
        else if (from.equals("live kirtan"))
            first = "Sri Harmandir Sahib - LIVE";
        else if (from.equals("hukamnama")){
            first = "Mukhwak Section";
        }
        builder.setContentTitle(first);

        builder.setContentText(t);
        builder.setSubText("ੴ"); // ikonkar symbol

        builder.setContentIntent(contentIntent);
        builder.setChannelId("sikhismServiceChannel");

        builder.setColor(getResources().getColor(R.color.colorAccent));

        android.support.v4.app.NotificationCompat.BigTextStyle ms = new android.support.v4.app.NotificationCompat.BigTextStyle();
        ms.setSummaryText("Sikhism App");
        ms.setBigContentTitle(t);
        ms.bigText(desc);
        builder.setStyle(ms);

        // Handled by the "stop" branch of onStartCommand, which calls stopPlayback(1) and so stops
        // the service.
        Intent stopIntent = new Intent(this, PlayerService.class);
        stopIntent.setAction("stop");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, 0);

        Intent playpauseIntent = new Intent(this, PlayerService.class);
        playpauseIntent.setAction("playpause"); // update playpause button
        PendingIntent playPausePendingIntent = PendingIntent.getService(this, 0, playpauseIntent, 0);

        Intent playpauseIntent1 = new Intent(this, PlayerService.class);
        playpauseIntent1.setAction("playpause"); // update playpause button
        PendingIntent playPausePendingIntent1 = PendingIntent.getService(this, 0, playpauseIntent1, 0);


        // Shows Pause while the player is set to play and Play otherwise; both send "playpause",
        // which toggles the state. This becomes action index 0.
        if (player.getPlayWhenReady() == true)
            builder.addAction(R.drawable.ic_pause, "Pause", playPausePendingIntent1);
        else
            builder.addAction(R.drawable.ic_play, "Play", playPausePendingIntent);

        // Stop is action index 1; together with play/pause these are the two indexes shown in the
        // compact view below.
        builder.addAction(R.drawable.ic_stop, "Stop", stopPendingIntent);

        android.support.v4.media.app.NotificationCompat.MediaStyle style = new android.support.v4.media.app.NotificationCompat.MediaStyle();
        style.setShowCancelButton(true);
        style.setCancelButtonIntent(stopPendingIntent);
        style.setShowActionsInCompactView(new int[]{0, 1});
        // Links the media-style notification to the session created in onCreate.
        style.setMediaSession(mediaSession.getSessionToken());
        builder.setStyle(style);

        Notification notification = builder.build();
        // Make this notification ongoing so it can't be dismissed by the user
        notification.flags = Notification.FLAG_NO_CLEAR;

        return notification;
    }

    /**
     * Result codes: 1 stops the service and broadcasts "player_stop", 2 keeps the service and
     * notification for a restart that follows at once, and 3 broadcasts "player_error" and stops
     * the service. Any other value only releases the players.
     */
    public void stopPlayback(int result)
    {
        // stop in case it's playing
        if (player != null) {
            player.stop();
            player.release();
            player  = null;
        }

        if (mediaHelper != null) {
            mediaHelper.stop();
            mediaHelper = null;
        }

        // An empty "meta" broadcast lets listening screens clear their metadata text.
        metaData= "";
        sendBroadcast(new Intent("meta").putExtra("meta_data", metaData));

        if (result == 1){ // focus lost, stop from user
            stopForeground(true); // removes notification
            stopSelf();
            sendBroadcast(new Intent("player_stop"));
        } else if (result == 2){ // replay due to network/1st time start
        } else if (result == 3){ // error occured
            sendBroadcast(new Intent("player_error"));
            stopForeground(true); // removes notification
            stopSelf();
        }

        // Focus is given up for every code, including 2, and startPlayer requests it again before
        // building a new player.
        audioManager.abandonAudioFocus(this);

    }

    @Override
    public void onMetaData(String streamName, String metaData) {
        // Kept so that "send_meta" and the notification intent can return the latest metadata
        // later; the broadcast also carries the current title and desc.
        this.metaData = metaData;
        Intent i = new Intent("meta");
        i.putExtra("meta_data", metaData).putExtra("title", title).putExtra("desc", desc);
        sendBroadcast(i);
    }

    @Override
    public void onDataLists(String streamTitle, List<String> streamGenres,  List<String> shoutCastYtUrl, List<String> karaokeltLyrics, List<String> karaokeLines, List<String> karaokeTime) {
        // Each list is joined with a space after every element, so [a, b] becomes "a b ".
        StringBuilder gensb = new StringBuilder();
        for (String gen : streamGenres) {
            gensb.append(gen).append(" ");
        }

        StringBuilder ytsb = new StringBuilder();
        for (String ytb : shoutCastYtUrl) {
            ytsb.append(ytb).append(" ");
        }

        StringBuilder kllsb = new StringBuilder();
        for (String llb : karaokeltLyrics) {
            kllsb.append(llb).append(" ");
        }

        StringBuilder klsb = new StringBuilder();
        for (String lb : karaokeLines) {
            klsb.append(lb).append(" ");
        }

        StringBuilder ktsb = new StringBuilder();
        for (String tb : karaokeTime) {
            ktsb.append(tb).append(" ");
        }


    }

    /**
     * If focus is refused, nothing is built and player stays null, so later commands see no
     * playback.
     */
    void startPlayer(boolean playWhenReady)
    {
        if (requestAudioFocus()) {
            // 1. Create a default TrackSelector
            com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory =
                    new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
            com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector =
                    new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(trackSelectionFactory);

            // 2. Create a default LoadControl
            com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();

            // 3. Create the player

            player = ExoPlayerFactory.newSimpleInstance(getBaseContext(),
                    trackSelector, loadControl);
            com.google.android.exoplayer2.upstream.DefaultBandwidthMeter sourceBandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
            // Produces DataSource instances through which media data is loaded.
            com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this,
                    com.google.android.exoplayer2.util.Util.getUserAgent(this, "yourApplicationName"), sourceBandwidthMeter);
            // Produces Extractor instances for parsing the media data.
            com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
            // This is the MediaSource representing the media to be played.
            com.google.android.exoplayer2.source.ExtractorMediaSource videoSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(url),
                    dataSourceFactory, extractorsFactory, null, null);
            // Prepare the player with the source.
            player.prepare(videoSource);
            // With false, the player prepares the stream without sound; "restart" passes the
            // previous state so a paused stream stays paused.
            player.setPlayWhenReady(playWhenReady);

            player.addListener(new PlayerEventListener(this));

            // StreamPlayer gets the decoded url, while ExoPlayer got the url as stored.
            mediaHelper = StreamPlayer.getInstance();
            mediaHelper.setUrl(Uri.decode(url));
            mediaHelper.setListener(this);
            mediaHelper.setPlayerType(PlayerType.WINDOWS_MEDIA_PLAYER);
            mediaHelper.start();
        }
    }

    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it;
     * try-with-resources closes the stream either way.
     */
    public Bitmap loadAssetBitmap(String filename) {
        Bitmap bitmap = null;
        AssetManager assets = getAssets();

        try (InputStream stream = assets.open(filename)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // missing asset, caller falls back to the default icon
        }

        return bitmap;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // The flag is set before the null check, so it takes effect even with no player; the
            // previous play state is saved for AUDIOFOCUS_GAIN.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                this.pausedByFocus = true;
                if (player==null) return;

                wasPlaying = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
                sendBroadcast(new Intent("player_pause"));

                break;
            // Pauses the same way but leaves pausedByFocus false, so "playpause" can still toggle
            // during ducking.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                this.pausedByFocus = false;
                if (player==null) return;

                wasPlaying = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
                sendBroadcast(new Intent("player_pause"));
                break;
            // stopPlayback(1) releases the player, stops the service and abandons focus.
            case AudioManager.AUDIOFOCUS_LOSS:
                // audio focus lost.. stop playback permanentally
                stopPlayback(1);
                this.pausedByFocus = false;
                break;
            // Restores the play state saved by the transient-loss cases and broadcasts whichever
            // state results.
            case AudioManager.AUDIOFOCUS_GAIN:
                this.pausedByFocus = false;
                // focus gained again, resume player if there is any
                if (player==null) return;

                player.setPlayWhenReady(wasPlaying);
                if (wasPlaying==true)
                    sendBroadcast(new Intent("player_play"));
                else
                    sendBroadcast(new Intent("player_pause"));

                break;
        }
    }

    AudioManager audioManager;
    /**
     * Written only by the two transient-loss cases and read on AUDIOFOCUS_GAIN.
     */
    boolean wasPlaying;
    boolean playing;

    /**
     * Binding is not supported; clients drive the service only through startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Its token is used by the notification's MediaStyle; it is released in onDestroy.
        mediaSession = new MediaSessionCompat(this, "Live Kirtan");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaSession.release();
    }

    /**
     * Every path returns START_STICKY, which lets the system recreate the service after it is
     * killed and call this again with a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /* at startup the intent parameter is null, so check for it so app won't crash */
        if (intent != null){
            // handle different actions here
            if (intent.getAction().equals("start"))
            {
                // These values are read later by buildNotification, "send_meta" and
                // "player_in_memory".
                url = intent.getStringExtra("url");
                title = intent.getStringExtra("title");
                desc = intent.getStringExtra("desc");
                from = intent.getStringExtra("from");
                logo = intent.getStringExtra("logo");

                if (player!=null) // stop previous to start new player
                {
                    stopPlayback(2); // stopped due to replay
                }

                startPlayer(true); // start playing automatically
            } else if (intent.getAction().equals("restart")){ // from error retry button

                // if currently listening to listen path, don't restart
                if (from.equals("listen bani")){

                } else {
                    // if there is  a player instance and we're not currently paused by media focus lost, restart player
                    if (player != null && !pausedByFocus){
                        boolean playWhenReady = player.getPlayWhenReady(); // if it's currently playing, start automatically on retry

                        stopPlayback(2); // replay
                        startPlayer(playWhenReady); // retain play/pause state on network error
                    }
                }
            }
            else if (intent.getAction().equals("playpause"))
            {
                // if currently paused by focus don't play/pause
                if (pausedByFocus) return START_STICKY;

                // toggle only when there is a player and the network class is known
                if (player!=null && GlobalApp.getNetworkClass(getBaseContext())!=0) {
                    // Flips the state: a playing player is paused and "player_pause" is broadcast,
                    // and the reverse happens when it is paused.
                    boolean cPlay = player.getPlayWhenReady();
                    player.setPlayWhenReady(!cPlay);

                    if (cPlay) sendBroadcast(new Intent("player_pause"));
                    else sendBroadcast(new Intent("player_play"));
                }
                // reset pausedByFocus state
                pausedByFocus = false;
            } else if (intent.getAction().equals("stop"))
            {
                // Without a player nothing is stopped, but the flag is still cleared.
                if (player!=null)
                    stopPlayback(1);
                // reset pausedByFocus state
                pausedByFocus = false;
            } else if (intent.getAction().equals("send_meta"))
            {
                // Replies with the stored metadata, or with "player_not_working" when there is no
                // player.
                if (player!=null)
                    sendBroadcast(new Intent("meta").putExtra("meta_data",metaData).putExtra("title", title).putExtra("desc",desc));
                else sendBroadcast(new Intent("player_not_working"));
            }
            else if (intent.getAction().equals("player_state"))
            {
                Intent i = new Intent("player_state");
                // With no player, no reply is broadcast at all.
                if (player == null) return START_STICKY;
                boolean state = player.getPlayWhenReady();
                i.putExtra("state", state);
                sendBroadcast(i);

            } else if (intent.getAction().equals("player_in_memory")) // check if player in memory for a previous play
            {
                Intent i;
                // The from value lets PlayerStateReceiver reopen PlayerActivity for the same
                // source.
                if (player != null)
                    i = new Intent("player_in_memory").putExtra("state", true).putExtra("from", from);
                else i =  new Intent("player_in_memory").putExtra("state", false);
                sendBroadcast(i);
            } else if (intent.getAction().equals("player_time"))
            {
                if (player==null) return START_STICKY;
                // Both values come from ExoPlayer in milliseconds and are sent as longs.
                long duration = player.getDuration();
                long currentTime = player.getCurrentPosition();

                Intent i = new Intent("player_time");
                i.putExtra("duration", duration);
                i.putExtra("current_duration", currentTime);
                sendBroadcast(i);
            }
            else if (intent.getAction().equals("player_seek"))
            {
                if (player==null) return START_STICKY;
                // A missing extra defaults to 0, which seeks to the start; 25 percent of a 120000
                // ms duration gives 30000 ms.
                int percent = intent.getIntExtra("seek", 0);
                int duration = (int)player.getDuration();
                int position  = percentToPosition(percent, duration);
                player.seekTo(position);
            }
        }
        return START_STICKY;
    }


}
