/*
 * Receives fullscreen changes from the YouTube player and responds to none of them, so the layout
 * stays as it is.
 */
package sikh.studio.sikhi;

class YoutubeFullscreenListener implements com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener {
    private final YoutubePlayerActivity playerActivity;

    YoutubeFullscreenListener(final YoutubePlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onFullscreen(boolean value) {

    }
}
