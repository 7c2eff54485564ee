/*
 * Passes player events on to the player service. A ready player puts the service in the foreground
 * and broadcasts the track details. An ended track stops playback. An error stops playback only
 * while connectivity reports a non-zero status. The remaining callbacks are empty.
 */
package sikh.studio.sikhi;

import android.content.Intent;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;

class PlayerEventListener
    implements ExoPlayer.EventListener
{

    PlayerEventListener(PlayerService playerservice)
    {
        service = playerservice;
    }

    @Override
    public void onPositionDiscontinuity()
    {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error)
    {
        // With a status of 0, this handler does nothing.
        if(GlobalApp.getConnectivityStatus(service.getBaseContext()) != 0)
        {
            // stopPlayback(3) broadcasts player_error itself
            service.stopPlayback(3);
        }
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections)
    {
    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest)
    {
    }

    @Override
    public void onLoadingChanged(boolean isLoading)
    {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {
        // STATE_READY puts the service in the foreground under notification id 25. It then broadcasts
        // "player_started" with the track details.
        if(playbackState == ExoPlayer.STATE_READY)
        {
            // This runs every time the state becomes ready, so the notification and the broadcast
            // can repeat within one track.
            service.startForeground(25, service.buildNotification(service.title));
            Intent intent = new Intent("player_started");
            intent.putExtra("meta_data", service.metaData);
            intent.putExtra("title", service.title);
            intent.putExtra("desc", service.desc);
            service.sendBroadcast(intent);
        } else
        if(playbackState == ExoPlayer.STATE_ENDED)
        {
            // player is checked for null before stopping, and playing is cleared in either case.
            if(service.player != null)
                service.stopPlayback(1);
            service.playing = false;
        }
    }

    final PlayerService service;
}
