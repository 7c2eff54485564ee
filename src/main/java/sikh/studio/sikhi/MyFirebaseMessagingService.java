/*
 * Turns incoming push data messages into notifications that open a screen chosen by a numeric
 * section code. onMessageReceived checks the user's notification preference, parses the data map's
 * text as JSON and passes it to handlePayload. handlePayload reads title, text, image and section
 * from the nested message object. Most codes map straight to an activity; a few read a prefix from
 * the text to pick a screen or stream and strip it, one only saves the message, and unlisted codes
 * open MainActivity. Any parse or lookup failure drops the message without a notification.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These are section codes as sent in the payload; 16 and 17 sit outside the 1 to 15 run, and
     * any code not listed here falls through to MainActivity.
     */
    private final int sectionHukamnama = 1;
    private final int sectionGoldenTemple = 2;
    private final int sectionSikhVideos = 16;
    private final int sectionPlayStore = 3;
    private final int sectionSikhism = 4;
    private final int sectionSiyasatNews = 5;
    private final int sectionMotivational = 6;
    private final int sectionSikhStories = 7;
    private final int sectionLink = 8;
    private final int sectionDailyUpdates = 9;
    private final int sectionGurbaniVichar = 11;
    private final int sectionGurdwaras = 12;
    private final int sectionSantMaskeen = 13;
    private final int sectionLiveKirtan = 14;
    private final int sectionRozana = 10;
    private final int sectionArticles = 15;
    private final int sectionSavedMessage = 17;

    /**
     * All four payload keys are required: getString and getInt throw when one is missing, and the
     * final catch then drops the message with no notification.
     */
    private void handlePayload(JSONObject jsonObject) {
        try {
            JSONObject payload = jsonObject.getJSONObject("message");

            String title = payload.getString("title");
            String content = payload.getString("message");
            String imageUrl = payload.getString("image");
            int section = payload.getInt("section");

            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            Intent intent = null;

            if (section == sectionHukamnama)
                intent = new Intent(getApplicationContext(), HukamnamaSahibActivity.class);
            else if (section == sectionSikhVideos)
                intent = new Intent(getApplicationContext(), SikhVideosActivity.class);
            else if (section == sectionGoldenTemple)
                intent = new Intent(getApplicationContext(), GoldenTempleVideosListActivity.class);
            else if (section == sectionPlayStore)
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=sikh.studio.sikhi"));
            else if (section == sectionSikhism) {
                intent = new Intent(getBaseContext(), SikhismDetailsActivity.class);
                intent.putExtra("sikhism_index", 9);
            } else if (section == sectionSiyasatNews) {
                // The first character of the text picks the target: "0" and "1" open the Siyasat
                // news screen at that index, and "2" opens SikhNewsActivity. Example: "1Morning
                // update" opens index 1 and shows "Morning update".
                if (content.startsWith("0")) {
                    intent = new Intent(getBaseContext(), SikhSiyasatNewsActivity.class);
                    intent.putExtra("index", 0);
                } else if (content.startsWith("1")) {
                    intent = new Intent(getBaseContext(), SikhSiyasatNewsActivity.class);
                    intent.putExtra("index", 1);
                } else if (content.startsWith("2")) {
                    intent = new Intent(getBaseContext(), SikhNewsActivity.class);
                }
                // The first character is removed whatever it was. With any other prefix the intent
                // stays null and nothing is shown, and empty text makes substring throw, so the
                // message is dropped.
                content = content.substring(1);
            } else if (section == sectionMotivational)
                intent = new Intent(getBaseContext(), MotivationalStoryActivity.class);
            else if (section == sectionSikhStories)
                intent = new Intent(getBaseContext(), SikhStoriesActivity.class);
            else if (section == sectionDailyUpdates)
                intent = new Intent(getBaseContext(), DailyUpdatesActivity.class);
            else if (section == sectionArticles)
                intent = new Intent(getBaseContext(), SikhArticlesActivity.class);
            else if (section == sectionGurbaniVichar)
                intent = new Intent(getBaseContext(), GurbaniVicharActivity.class);
            else if (section == sectionGurdwaras)
                intent = new Intent(getBaseContext(), SikhGurdwarasActivity.class);
            else if (section == sectionSantMaskeen)
                intent = new Intent(getBaseContext(), SantMaskeenJiActivity.class);
            else if (section == sectionLink)
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.trim()));
            else if (section == sectionRozana) {
                intent = new Intent(getBaseContext(), PlayerActivity.class);
                intent.putExtra("from", "rozana_ek_shabad");
                intent.putExtra("url", "http://stream.zenolive.com/fcm06zunwueuv");
                intent.putExtra("title", "Rozana Ek Shabad");
                intent.putExtra("desc", "Example Radio");
                intent.putExtra("logo", "rozanaekshabadradio.png");
            } else if (section == sectionLiveKirtan) {
                // A two-character prefix of 16, 32 or 96 picks the stream and is stripped from the
                // shown text; without one the default stream is used and the text is kept whole.
                // Example: "32Evening session" uses the live32 stream and shows "Evening session".
                String url = "";

                intent = new Intent(getBaseContext(), PlayerActivity.class);

                if (content.startsWith("16")) {
                    url = "http://sgpc.net:8070/live16";
                    intent.putExtra("url", url);
                    content = content.substring(2);
                } else if (content.startsWith("32")) {
                    url = "http://sgpc.net:8070/live32?type=.mp3";
                    intent.putExtra("url", url);
                    content = content.substring(2);
                } else if (content.startsWith("96")) {
                    url = "http://sgpc.net:8070/live?type=.mp3";
                    intent.putExtra("url", url);
                    content = content.substring(2);
                } else {
                    url = "http://sgpc.net:8070/live?type=.mp3";
                    intent.putExtra("url", url);
                }

                intent.putExtra("title", "Live Kirtan");
                intent.putExtra("desc", "Sri Harmandir Sahib, Amritsar");
                intent.putExtra("from", "live kirtan");
            } else if (section == sectionSavedMessage) {
                // The title and text go to the private "mp" preferences, and commit writes them
                // synchronously. The method then returns without a notification, and a later
                // message in this section overwrites the earlier one.
                SharedPreferences shp = getSharedPreferences("mp", MODE_PRIVATE);
                SharedPreferences.Editor editor = shp.edit();

                editor.putString("title", title);
                editor.putString("message", content);
                editor.commit();

                return;
            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }

            if (intent != null && section != sectionSavedMessage) {
                // NEW_TASK lets the intent start an activity from outside an activity context, and
                // SINGLE_TOP reuses the target if it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The literal text "null" in the image field selects a plain notification instead
                // of a picture one.
                if (imageUrl.equals("null"))
                    notificationHelper.showNotification(title, content, intent);
                else
                    notificationHelper.showPictureNotification(title, content, imageUrl, intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The preference defaults to true, so notifications are shown until the user turns them
        // off.
        boolean allow = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification_on_off", true);

        if (allow) {
            // Only data payloads are handled; a message with an empty data map is ignored.
            if (remoteMessage.getData().size() > 0) {
                Log.e("MediaCodecInfo", "Data Payload: " + remoteMessage.getData().toString());

                try {
                    // The map's toString text is parsed as JSON and must contain the message
                    // object that handlePayload reads.
                    JSONObject json = new JSONObject(remoteMessage.getData().toString());
                    handlePayload(json);
                } catch (Exception e) {
                    Log.e("MediaCodecInfo", "Exception: " + e.getMessage());
                }
            }
        }
    }
}
