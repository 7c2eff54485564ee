/*
 * The callback contract between the stream metadata reader and its user: one method for each title
 * found, one for the header lists.
 */
package sikh.studio.sikhi;

import java.util.List;

/**
 * Told what the stream reader of StreamPlayer finds: the now-playing text and the stream's ICY
 * headers. Calls arrive on the thread that started the reader.
 */
public interface PlayerListener {

    void onMetaData(String streamName, String metaData);

    void onDataLists(String streamTitle, List<String> streamGenres, List<String> shoutCastYtUrl, List<String> karaokeltLyrics, List<String> karaokeLines, List<String> karaokeTime);
}
