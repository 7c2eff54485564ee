package sikh.studio.sikhi;

/**
 * Every callback, including those taking a state or a string, is empty, so this object reacts to
 * nothing.
 */
class YoutubePlayerStateCallback implements com.google.android.youtube.player.d.e {
    private final YoutubePlayerActivity playerActivity;

    YoutubePlayerStateCallback(final YoutubePlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void a(com.google.android.youtube.player.d.a_2 state) {
    }

    @Override
    public void a(String value) {
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}
