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
 * Worker that loads one playlist page from currentUrl; VideoListUpdateRunnable puts it into
 * videoItems. It also records the next and previous page tokens.
 */
class VideosFetchTask implements Runnable {
    final VideosListActivity activity;
    // Filled off the UI thread; VideoListUpdateRunnable puts it into the shown list on the UI thread.
    final ArrayList<VideosListActivity.VideoItem> loaded = new ArrayList<>();

    VideosFetchTask(VideosListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The shown list is cleared by the update posted below, also after a failed request or
            // a non-200 response, so the list is then empty and the progress bar hidden.
            URL apiUrl = new URL(activity.currentUrl);
            HttpURLConnection conn = (HttpURLConnection) apiUrl.openConnection();


            //getting response code
            int responseCode = conn.getResponseCode(); // To Check for 200
            System.out.println("res code : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        // Line breaks are kept. JSON parsing is unaffected by them.
                        sb.append(line).append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String jsonStr = sb.toString();
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);


                        // A missing token is stored as "NO_TOKEN". NextVideosPageListener checks
                        // for that marker.
                        try {
                            activity.nextToken = jsonObj.getString("nextPageToken");
                        } catch (Exception e) {
                            activity.nextToken = "NO_TOKEN";
                        }

                        try {
                            activity.prevToken = jsonObj.getString("prevPageToken");
                        } catch (Exception e) {
                            activity.prevToken = "NO_TOKEN";
                        }


                        // Getting JSON Array node
                        JSONArray items = jsonObj.getJSONArray("items");

                        // If "items" is missing, the outer catch is reached with the tokens
                        // already set and the list empty.
                        for (int i = 0; i < items.length(); i++) {
                            try {
                                JSONObject video_item = items.getJSONObject(i);
                                String id = video_item.getString("id");
                                JSONObject snippet = video_item.getJSONObject("snippet");
                                String title = snippet.getString("title");
                                JSONObject resourceId = snippet.getJSONObject("resourceId");
                                String video_id = resourceId.getString("videoId");
                                JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                                JSONObject defaultThumbnail = thumbnails.getJSONObject("default");
                                String url = defaultThumbnail.getString("url");
                                // Each VideoItem keeps the default thumbnail URL, the videoId from
                                // resourceId, and the title. The entry id is only printed.
                                loaded.add(activity.new VideoItem(url, video_id, title));
                                System.out.println(title);
                                System.out.println(id);
                                System.out.println(url);

                                System.out.println();
                            } catch (Exception e) {
                                // items that lack a field are skipped
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also posted after a parse failure, so the progress bar is hidden and the
                    // adapter shows whatever items were parsed.
                    activity.runOnUiThread(new VideoListUpdateRunnable(this));

                }
            } else {
                activity.runOnUiThread(new VideoListUpdateRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new VideoListUpdateRunnable(this));
        }

    }
}
