package sikh.studio.sikhi;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background job that downloads the shabad list as a JSON array. It posts an update to the UI
 * thread, which replaces the contents of the shared list.
 */
public class ShabadListFetcher implements Runnable {

    ArrayList<ShabadItem> shabads;
    // Filled off the UI thread; HistoryBroadcastTask puts it in shabads on the UI thread.
    final ArrayList<ShabadItem> loaded = new ArrayList<>();
    ShabadAdapter adapter;
    Activity activity;

    public ShabadListFetcher(ArrayList<ShabadItem> shabads, ShabadAdapter adapter, Activity activity) {
        this.shabads = shabads;
        this.adapter = adapter;
        this.activity = activity;
    }


    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {


            Log.d("MYMESSAGE", "http://" + GlobalApp.baseUrl + GlobalApp.shabadListPath);
            URL url = new URL("http://" + GlobalApp.baseUrl + GlobalApp.shabadListPath);

            conn = (HttpURLConnection) url.openConnection();

            // Any response other than 200 leaves the list untouched and posts no update.
            int responseCode = conn.getResponseCode(); // To Check for 200
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String line;
                StringBuffer response = new StringBuffer();

                // readLine drops line breaks, and the lines are joined without them. JSON parsing
                // does not need them.
                while ((line = in.readLine()) != null) {
                    response.append(line);
                }


                JSONArray shabadArr = new JSONArray(response.toString());

                // An empty array keeps the previous list instead of clearing it.
                if (shabadArr.length() > 0) {

                    // If a field is missing partway through, no update is posted and the shared
                    // list keeps what it had.

                    for (int i = 0; i < shabadArr.length(); i++) {

                        JSONObject shabadContainer = (JSONObject) shabadArr.get(i);

                        int shabadId = shabadContainer.getInt("shabad_id");
                        String title = shabadContainer.getString("shabad_name");
                        String link = shabadContainer.getString("shabad_link");
                        int srno = shabadContainer.getInt("srno");
                        String date = shabadContainer.getString("shabad_date");

                        ShabadItem item = new ShabadItem(srno, title, link, shabadId, date);

                        loaded.add(item);
                    }


                    activity.runOnUiThread(new HistoryBroadcastTask(this));
                }


            }
        } catch (Exception e) {
            // Network and parse failures alike are only printed.
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }


    }
}
