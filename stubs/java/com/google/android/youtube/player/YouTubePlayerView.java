// Stand-in for the YouTube Android Player API's view: initialize hands a player that shows nothing to the listener.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Like the real view, hands the player on later, not within this call. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubePlayer player = new YouTubePlayer() {
            public void setFullscreen(boolean fullscreen) {
            }

            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            }

            public void setPlaybackEventListener(PlaybackEventListener listener) {
            }

            public void setOnFullscreenListener(OnFullscreenListener listener) {
            }

            public void loadVideo(String videoId) {
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }
}
