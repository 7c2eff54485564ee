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
            URL obj = new URL("https://www.googleapis.com/youtube/v3/playlists?part=snippet&channelId=" + GlobalApp.channelId + "&key=" + GlobalApp.apiKey + "&&maxResults=50");
            HttpURLConnection httpURLConnection = (HttpURLConnection) obj.openConnection();
            // A status other than 200 takes the same error path as a connection failure.
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        System.out.println(readLine);
                        stringBuilder.append(readLine);
                        stringBuilder.append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                String stringBuilder2 = stringBuilder.toString();
                if (stringBuilder2 != null) {
                    try {
                        // Parse errors are only logged. The loaded handler still runs with
                        // whatever playlists were added before the failure.
                        JSONArray jSONArray = new JSONObject(stringBuilder2).getJSONArray("items");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String string = jSONObject.getString("id");
                            JSONObject jSONObject2 = jSONObject.getJSONObject("snippet");
                            String string2 = jSONObject2.getString("title");
                            String string3 = jSONObject2.getJSONObject("thumbnails").getJSONObject("default").getString("url");
                            // Playlist arguments are thumbnail URL, id and title, in that order.
                            loaded.add(activity.new VideoPlaylistItem(string3, string, string2));
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    activity.runOnUiThread(new SikhVideosLoadedRunnable(this));
                }
            } else {
                activity.runOnUiThread(new SikhVideosErrorRunnable(this));
            }
        } catch (Exception e3) {
            // Connection and URL failures land here and show the server-problem toast.
            activity.runOnUiThread(new SikhVideosErrorRunnable(this));
            e3.printStackTrace();
        }
    }
}
