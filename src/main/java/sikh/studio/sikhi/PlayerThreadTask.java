/*
 * Opens its own HTTP connection to the stream, with inline metadata requested. The listed headers
 * are posted as a Bundle of string lists. It then skips audio bytes and searches each metadata
 * block for a new StreamTitle. Results reach the listener only through StreamMetadataHandler
 * messages: what 1 carries the Bundle and what 0 the title string. Interrupting the thread stops
 * it, and the interrupt is checked once per metadata block.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an ICY (Shoutcast / Icecast) stream beside the player: passes on the stream's headers
 * once (message 1), then each StreamTitle found in the inline metadata (message 0). Ends when the
 * stream ends or fails, or when its thread is interrupted.
 */
class PlayerThreadTask implements Runnable {

    /**
     * Header names read once. Each becomes a Bundle key holding zero or one value.
     */
    static final String[] HEADERS = {"icy-name", "icy-description", "icy-br", "icy-genre", "ice-audio-info"};
    /**
     * The match is non-greedy, so the title ends at the first "';" and not the last.
     */
    static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';");

    final String url;
    final String playerType;
    final StreamMetadataHandler handler;

    PlayerThreadTask(String url, PlayerListener listener, String playerType) {
        this.url = url;
        this.playerType = playerType;
        // Made here, on the starting thread, so the listener is called back on that thread.
        this.handler = new StreamMetadataHandler(url, listener);
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("Icy-MetaData", "1");
            // playerType goes out unchanged as the User-Agent.
            conn.setRequestProperty("User-Agent", playerType);
            // A read that stalls throws after 15 s, which ends the loop through the IOException
            // catch.
            conn.setReadTimeout(15000);

            Bundle data = new Bundle();
            for (String name : HEADERS) {
                // An absent header gives an empty list, which PlayerService.onDataLists can walk.
                ArrayList<String> values = new ArrayList<>();
                // Reading the first header opens the connection, so a failed connect throws here
                // and no headers are posted.
                if (conn.getHeaderField(name) != null) values.add(conn.getHeaderField(name));
                data.putStringArrayList(name, values);
            }
            Message headers = handler.obtainMessage(1);
            headers.setData(data);
            handler.sendMessage(headers);

            // Without icy-metaint the stream carries no titles.
            int metaInt = conn.getHeaderFieldInt("icy-metaint", 0);
            if (metaInt <= 0) return;
            InputStream in = new BufferedInputStream(conn.getInputStream());
            String lastTitle = null;
            while (!Thread.currentThread().isInterrupted()) {
                // metaInt bytes of audio, then one length byte (times 16) of metadata
                for (int i = 0; i < metaInt; i++) {
                    if (in.read() < 0) return;
                }
                // A length byte of 2 gives 32 bytes of metadata, and 0 gives an empty block with
                // no title. End of stream reads -1, which becomes -16 and is caught by the check
                // below.
                int length = in.read() * 16;
                if (length < 0) return;
                byte[] meta = new byte[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(meta, read, length - read);
                    if (n < 0) return;
                    read += n;
                }
                // Metadata is decoded as UTF-8. Zero padding after the closing "';" does not
                // affect the match.
                Matcher matcher = STREAM_TITLE.matcher(new String(meta, "UTF-8"));
                // A stopped reader passes on nothing more.
                if (Thread.currentThread().isInterrupted()) return;
                // Only a title that differs from the last one is sent, so repeated blocks for the
                // same song send nothing.
                if (matcher.find() && !matcher.group(1).equals(lastTitle)) {
                    lastTitle = matcher.group(1);
                    handler.obtainMessage(0, lastTitle).sendToTarget();
                }
            }
        } catch (IOException e) {
            // a local file or an unreachable stream: no titles
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
