/*
 * Player state listener for the YouTube player. Its callbacks for loading, loaded, errors, ads,
 * video start and video end all return without acting, and no error reason given to onError is
 * acted on.
 */
package sikh.studio.sikhi;

class YoutubePlayerStateCallback implements com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener {
    private final YoutubePlayerActivity playerActivity;

    YoutubePlayerStateCallback(final YoutubePlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason state) {
    }

    @Override
    public void onLoaded(String value) {
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }
}
