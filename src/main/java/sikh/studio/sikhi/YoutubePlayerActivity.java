/*
 * Full-screen YouTube player screen. onCreate removes the title bar, makes the system bars black,
 * starts the YouTube player with the app's API key, reads the video id from the intent and begins
 * loading an interstitial ad. When initialization succeeds, the player goes full screen, gets its
 * three listeners and loads the video unless its state was restored. Pressing back runs the
 * default back handling and then shows the interstitial if it has loaded.
 */
package sikh.studio.sikhi;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * videoId is static, so every instance shares it and it holds the id that onCreate read most
     * recently.
     */
    public static String videoId;
    YouTubePlayer player;
    /**
     * These listeners are built in field initializers, each holding this activity, before onCreate
     * runs.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YoutubePlayerEventListener(this);
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YoutubePlayerStateCallback(this);
    private YouTubePlayer.OnFullscreenListener fullscreenListener = new YoutubeFullscreenListener(this);
    private InterstitialAd interstitialAd;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Bar colours need API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.BLACK);
                getWindow().setNavigationBarColor(Color.BLACK);
            }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.player);
        // This activity is the initialization listener, so the result comes back through
        // onInitializationSuccess or onInitializationFailure below.
        youTubePlayerView.initialize(GlobalApp.youtubeApiKey, this);
        // A missing "video_id" extra leaves videoId null.
        videoId = getIntent().getStringExtra("video_id");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest ad = adBuilder.addTestDevice("056F63EAD8EA5376DAD3918D327D825C")
                .build();

        interstitialAd.loadAd(ad);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        youTubePlayer.setFullscreen(true);
        // The live player is kept in a field so that other code holding this activity can reach
        // it.
        player = youTubePlayer;
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setOnFullscreenListener(fullscreenListener);
        // A restored player already holds its video, so the video is loaded only on a fresh start.
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoId);
        }
    }

    private void showInterstitialAd() {
        // Shows the interstitial only when the ad object exists and it is loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is shown after the default back handling, which closes this screen.
        super.onBackPressed();
        showInterstitialAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
