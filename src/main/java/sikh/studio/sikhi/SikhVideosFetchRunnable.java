/*
 * Sends a GET to the playlists endpoint and reads the whole response body into a string, one line
 * at a time. It then parses each entry of "items" into a VideoPlaylistItem in loaded. It shows the
 * result by posting SikhVideosLoadedRunnable to the UI thread. A status other than 200, or an
 * exception outside the inner try blocks, posts SikhVideosErrorRunnable instead. Each path posts
 * one runnable and never both.
 */
package sikh.studio.sikhi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs off the UI thread. It fetches up to 50 playlists of the configured channel from the YouTube
 * Data API; SikhVideosLoadedRunnable appends them to activity.videos.
 */
class SikhVideosFetchRunnable implements Runnable {
    final SikhVideosActivity activity;
    // Filled off the UI thread; SikhVideosLoadedRunnable adds it to the shown list on the UI thread.
    final ArrayList<SikhVideosActivity.VideoPlaylistItem> loaded = new ArrayList<>();

    SikhVideosFetchRunnable(SikhVideosActivity sikhVideosActivity) {
        this.activity = sikhVideosActivity;
    }

    @Override
    public void run() {
        try {
            // The channel id and API key come from GlobalApp.
            URL url = new URL("https://www.googleapis.com/youtube/v3/playlists?part=snippet&channelId=" + GlobalApp.channelId + "&key=" + GlobalApp.apiKey + "&&maxResults=50");
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // A status other than 200 takes the same error path as a connection failure.
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                // If a read fails partway, the error is printed and the text read so far is still
                // parsed.
                try {
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        System.out.println(line);
                        stringBuilder.append(line);
                        stringBuilder.append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String json = stringBuilder.toString();
                if (json != null) {
                    // A parse error is printed but does not stop the success path. Example: if the
                    // third item has no "default" thumbnail, items one and two stay in loaded and
                    // are shown.
                    try {
                        JSONArray items = new JSONObject(json).getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            String playlistId = item.getString("id");
                            JSONObject snippet = item.getJSONObject("snippet");
                            String title = snippet.getString("title");
                            // Only the "default" thumbnail size is used.
                            String thumbnailUrl = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url");
                            // An inner-class instance of VideoPlaylistItem tied to this activity.
                            loaded.add(activity.new VideoPlaylistItem(thumbnailUrl, playlistId, title));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    activity.runOnUiThread(new SikhVideosLoadedRunnable(this));
                }
            } else {
                activity.runOnUiThread(new SikhVideosErrorRunnable(this));
            }
        } catch (Exception e) {
            // Covers failures in building the URL, connecting or reading the response code.
            activity.runOnUiThread(new SikhVideosErrorRunnable(this));
            e.printStackTrace();
        }
    }
}
