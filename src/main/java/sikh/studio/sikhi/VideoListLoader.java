/*
 * Runs off the UI thread: it opens an HTTP connection to the activity's current URL and, on status
 * 200, reads the whole body as text and parses it as a JSON object. The object's nextPageToken and
 * prevPageToken are written straight into the activity, or "NO_TOKEN" when a key is absent. Each
 * element of its items array becomes a VideoItem built from snippet.title,
 * snippet.resourceId.videoId and snippet.thumbnails.high.url.
 */
package sikh.studio.sikhi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of a JSON video list from activity.currentUrl, then posts LoadFinishedRunnable,
 * which puts it into activity.videos on the UI thread.
 */
class VideoListLoader implements Runnable {
    /**
     * Its page-token fields are written from this worker thread, not the UI thread.
     */
    final GoldenTempleVideosListActivity activity;
    // Filled off the UI thread; LoadFinishedRunnable puts it into the shown list on the UI thread.
    final ArrayList<GoldenTempleVideosListActivity.VideoItem> loaded = new ArrayList<>();

    VideoListLoader(GoldenTempleVideosListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // LoadFinishedRunnable clears the shown list on every path, so a failed fetch leaves the
            // list empty.
            URL url = new URL(activity.currentUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // This call sends the request; connection failures throw here and reach the outer
            // catch, which still posts the finish step.
            int resCode = conn.getResponseCode();
            System.out.println("res code : " + resCode);

            // Any code other than 200, or an exception, posts LoadFinishedRunnable with no videos.
            if (resCode == 200) {
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuilder result = new StringBuilder();
                // If an IOException stops the read partway, the lines read so far are kept and
                // still parsed; text that is not valid JSON fails in the parse and leaves loaded
                // empty.
                try {
                    while ((line = rd.readLine()) != null) {
                        result.append(line).append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        rd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String json = result.toString();
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        try {
                            // getString throws when the key is absent, which is how "NO_TOKEN" is
                            // chosen.
                            activity.nextPageToken = jsonObject.getString("nextPageToken");
                        } catch (Exception e) {
                            activity.nextPageToken = "NO_TOKEN";
                        }
                        try {
                            activity.prevPageToken = jsonObject.getString("prevPageToken");
                        } catch (Exception e) {
                            activity.prevPageToken = "NO_TOKEN";
                        }
                        // A missing items key throws to the catch below after the tokens have been
                        // set, so loaded stays empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("items");

                        // Each item is parsed on its own, so a bad item is dropped without losing
                        // the rest: with three items where the second lacks thumbnails.high,
                        // loaded holds the first and third in order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject item = jsonArray.getJSONObject(i);
                                String itemId = item.getString("id");
                                JSONObject snipJsonObject = item.getJSONObject("snippet");
                                String title = snipJsonObject.getString("title");
                                JSONObject resourceObj = snipJsonObject.getJSONObject("resourceId");
                                String videoId = resourceObj.getString("videoId");
                                JSONObject thumbnailObj = snipJsonObject.getJSONObject("thumbnails");
                                JSONObject highObj = thumbnailObj.getJSONObject("high");
                                String thumbnailUrl = highObj.getString("url");

                                // VideoItem is an inner class, so it needs the activity as its
                                // enclosing instance; the arguments are thumbnail URL, video id
                                // and title.
                                loaded.add(activity.new VideoItem(thumbnailUrl, videoId, title));
                                System.out.println(title);
                                System.out.println(itemId);
                                System.out.println(thumbnailUrl);
                                System.out.println();
                            } catch (Exception e) {
                                // skip malformed items
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Posted whether parsing succeeded or failed, so the UI always receives the
                    // finish step on this path.
                    activity.runOnUiThread(new LoadFinishedRunnable(this));

                }
            } else {
                activity.runOnUiThread(new LoadFinishedRunnable(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.runOnUiThread(new LoadFinishedRunnable(this));
        }
    }
}
