// Stand-in for ExoPlayer 2's SimpleExoPlayer: hands playback on to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays through MediaPlayer rather than ExoPlayer's renderers.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playWhenReady)
                mp.start();
            setPlaybackState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> setPlaybackState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves to STATE_BUFFERING without telling the listeners, unlike ExoPlayer.
     */
    public void prepare(ExtractorMediaSource mediaSource) {
        playbackState = STATE_BUFFERING;
        try {
            mediaPlayer.setDataSource(mediaSource.uri.toString());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Errors reach the listeners later, as ExoPlayer's do.
            handler.post(() -> fail(e));
        }
    }

    /** Like ExoPlayer, tells the listeners of each change, with the current state. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady)
            return;
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady)
                mediaPlayer.start();
            else
                mediaPlayer.pause();
        }
        for (EventListener listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Ignored before the player is prepared, whereas ExoPlayer keeps such a seek for later.
     */
    public void seekTo(long positionMs) {
        if (isPrepared())
            mediaPlayer.seekTo((int) positionMs);
    }

    /**
     * Gives 0 while the duration is unknown, where ExoPlayer gives C.TIME_UNSET.
     */
    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Returns to STATE_IDLE without telling the listeners, unlike ExoPlayer.
     */
    public void stop() {
        mediaPlayer.reset();
        playbackState = STATE_IDLE;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    private boolean isPrepared() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        for (EventListener listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, state);
    }

    private void fail(IOException cause) {
        playbackState = STATE_IDLE;
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (EventListener listener : listeners)
            listener.onPlayerError(error);
    }
}
