/*
 * Holds one StreamPlayer that is created on first use. Its setters store the URL, listener and
 * player type and return the player, so calls can be chained. start() checks all three, stops any
 * earlier playback thread and runs a new PlayerThreadTask. stop() interrupts that thread.
 */
package sikh.studio.sikhi;

import android.text.TextUtils;
import android.util.Log;

public class StreamPlayer {

    public static final String TAG = "sikh.studio.sikhi.lb";

    private static StreamPlayer instance;

    private Thread thread;
    private String url;

    private PlayerListener listener;
    private String playerType;
    /**
     * True from start() until stop() interrupts the thread.
     */
    private boolean running = false;

    private StreamPlayer() {
        // The player type is stored as the enum's string and defaults to VLC.
        playerType = PlayerType.VLC.toString();
    }

    public static StreamPlayer getInstance() {
        if (null == instance)
            instance = new StreamPlayer();
        return instance;
    }

    public StreamPlayer setUrl(String url) {
        this.url = url;
        return this;
    }

    public StreamPlayer setListener(PlayerListener listener) {
        this.listener = listener;
        return this;
    }

    public StreamPlayer setPlayerType(PlayerType type) {
        this.playerType = type.toString();
        return this;
    }

    public void start() {
        // If the URL is empty, the type is empty or the listener is null, only an error is logged
        // and any running thread goes on.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(playerType) && null != listener) {
            this.stop();
            this.thread = new Thread(new PlayerThreadTask(this.url, this.listener, this.playerType));
            this.thread.start();
            running = true;
        } else {
            Log.e(TAG, "Error.");
        }
    }

    public void stop() {
        // interrupt() only sets the thread's interrupt flag. The thread ends only if its task
        // checks for it.
        if (running && null != this.thread && !this.thread.isInterrupted()) {
            this.thread.interrupt();
            running = false;
        }

    }
}
