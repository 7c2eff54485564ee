/*
 * Playback event listener for the YouTube player. Its callbacks for playing, pausing, stopping,
 * seeking and buffering all return without acting, so these events change nothing in the activity.
 */
package sikh.studio.sikhi;

class YoutubePlayerEventListener implements com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener {
    private final YoutubePlayerActivity playerActivity;

    YoutubePlayerEventListener(final YoutubePlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onSeekTo(int value) {
    }

    @Override
    public void onBuffering(boolean value) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }
}
