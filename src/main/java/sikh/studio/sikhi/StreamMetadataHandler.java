/*
 * Handler that forwards stream metadata messages to a PlayerListener, tagging each call with the
 * tag given at construction. A message with what 0 carries a title string in obj and goes to
 * onMetaData. A message with what 1 carries five string lists under ICY and Icecast header keys in
 * its Bundle and goes to onDataLists. The listener is held weakly, so messages that arrive after
 * it has been collected are dropped.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class StreamMetadataHandler extends Handler {

    private WeakReference<PlayerListener> callbackRef;
    private String tag;

    public StreamMetadataHandler(String _tag, PlayerListener callback) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // the handler must be created on a thread that has one, and messages are handled there.
        super();
        tag = _tag;
        callbackRef = new WeakReference<PlayerListener>(callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PlayerListener cb = callbackRef.get();
        if (null == cb) {
            // already garbage collected.
            return;
        }

        // Messages with other what values are ignored.
        switch (msg.what) {
            case 0:
                String title = (String) msg.obj;
                cb.onMetaData(tag, title);
                break;

            case 1:
                Bundle data = msg.getData();
                // A key absent from the Bundle yields null for that list, and the null is passed
                // on to the listener as it is.
                ArrayList<String> icyName = data.getStringArrayList("icy-name");
                ArrayList<String> icyDescription = data.getStringArrayList("icy-description");
                ArrayList<String> icyBr = data.getStringArrayList("icy-br");
                ArrayList<String> icyGenre = data.getStringArrayList("icy-genre");
                ArrayList<String> iceAudioInfo = data.getStringArrayList("ice-audio-info");
                cb.onDataLists(tag, icyName, icyDescription, icyBr, icyGenre, iceAudioInfo);
                break;
        }
    }
}
