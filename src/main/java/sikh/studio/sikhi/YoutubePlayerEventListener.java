package sikh.studio.sikhi;

/**
 * Every callback body is empty, so this listener takes no action on any call it receives.
 */
class YoutubePlayerEventListener implements com.google.android.youtube.player.d.d_2 {
    private final YoutubePlayerActivity playerActivity;

    YoutubePlayerEventListener(final YoutubePlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void a(boolean value) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }
}
