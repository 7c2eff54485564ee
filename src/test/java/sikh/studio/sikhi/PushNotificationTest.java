/*
 * Checks pushes, device registration, the connectivity receiver and the date-time widget, calling
 * TestSupport.startServer before each test. push wraps a JSON string in a data message's "message"
 * entry and hands it to the messaging service. pushed clears the notification manager first, so
 * exactly one notification can be read back along with the intent its content PendingIntent would
 * start. The section number in the payload picks the screen that opens, and for some sections the
 * leading digits of the message become an extra and are removed from the shown text.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import sikh.studio.sikhi.widget.DateTimeWidget;

/** Pushes, token registration, the network-change receiver and the home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Delivers a data message as Firebase does: {"message": <json>}. */
    static void push(String message) {
        // setupService creates and starts the service, and onMessageReceived is then called
        // directly with a one-entry data map.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(Collections.singletonMap("message", message)).build());
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    /** Pushes one message and returns the one notification it posts. */
    static Notification pushed(int section, String message, String image) {
        // Cancelling everything first makes the size check count only this push's notification.
        manager().cancelAll();
        // The JSON is built by joining strings, so the message and image must not contain quotes.
        // The section is a bare number, and image is the text "null" when no picture is wanted.
        push("{\"title\":\"Title " + section + "\",\"message\":\"" + message + "\",\"image\":\"" + image + "\",\"section\":" + section + "}");
        assertEquals(1, notifications().size());
        return notifications().get(0);
    }

    static Intent opens(Notification notification) {
        // Reads the intent saved in the notification's PendingIntent without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachSectionOpensItsScreen() {
        Notification hukamnama = pushed(1, "Today's Hukamnama", "null");
        assertEquals(HukamnamaSahibActivity.class.getName(), opens(hukamnama).getComponent().getClassName());
        assertEquals("sikhismServiceChannel", hukamnama.getChannelId());
        assertEquals("Today's Hukamnama", hukamnama.extras.getString(Notification.EXTRA_TEXT));

        // In section 5, the leading digit 1 becomes the "index" extra and the shown text is
        // "Headline" without it.
        Notification news = pushed(5, "1Headline", "null");
        assertEquals(SikhSiyasatNewsActivity.class.getName(), opens(news).getComponent().getClassName());
        assertEquals(1, opens(news).getIntExtra("index", -1));
        assertEquals("Headline", news.extras.getString(Notification.EXTRA_TEXT));

        // In section 14, the leading "32" is taken from the message into the stream url, with
        // "live kirtan" as the source extra.
        Intent kirtan = opens(pushed(14, "32Evening", "null"));
        assertEquals(PlayerActivity.class.getName(), kirtan.getComponent().getClassName());
        assertEquals("http://sgpc.net:8070/live32?type=.mp3", kirtan.getStringExtra("url"));
        assertEquals("live kirtan", kirtan.getStringExtra("from"));

        // In section 8, the surrounding spaces are trimmed and the rest is opened as an
        // ACTION_VIEW link.
        Intent link = opens(pushed(8, " http://app.example/ ", "null"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://app.example/", link.getDataString());

        // A section the code does not handle, 99, opens MainActivity.
        assertEquals(MainActivity.class.getName(), opens(pushed(99, "Hello", "null")).getComponent().getClassName());
    }

    @Test
    public void imagePushShowsTheDownloadedPicture() {
        // In section 9 an image url makes the picture download and become the big picture, while
        // "null" leaves no picture; both open DailyUpdatesActivity.
        Notification picture = pushed(9, "New wallpaper", "http://app.example/img/push.png");
        assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(DailyUpdatesActivity.class.getName(), opens(picture).getComponent().getClassName());

        Notification text = pushed(9, "New wallpaper", "null");
        assertNull(text.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void malformedPushIsDropped() {
        manager().cancelAll();
        // A section 5 message with index digit 9 posts nothing, and neither does text that is not
        // JSON; an exception thrown by either call would fail the test.
        push("{\"title\":\"News\",\"message\":\"9Headline\",\"image\":\"null\",\"section\":5}");
        push("not json");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void refreshedTokenIsSavedAndRegistered() throws Exception {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // The token stored under "tagtoken" in FCMSharedPref must equal the instance's current
        // token.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("FCMSharedPref", 0).getString("tagtoken", null));

        // Registration finishes later than onTokenRefresh returns. The test therefore repeats the
        // same registration request until the server answers "already registered", and read errors
        // count as not yet.
        URL again = new URL("http://" + GlobalApp.baseUrl + GlobalApp.apiPath + token + "&" + GlobalApp.apiParams);
        TestSupport.waitFor(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(again.openStream()))) {
                return in.readLine().contains("already registered");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void networkChangeRestartsThePlayerOncePerType() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // lastNetworkType is static and survives across receivers and tests, so it is reset to 0
        // to make the first WIFI broadcast count as a change.
        NetworkChangeReceiver.lastNetworkType = 0;
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkChangeReceiver().onReceive(app, change);
        // A change of network type starts PlayerService with the "restart" action.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals("restart", restart.getAction());
        assertEquals(PlayerService.class.getName(), restart.getComponent().getClassName());

        // The system makes a new receiver for each broadcast; the same type again asks nothing.
        new NetworkChangeReceiver().onReceive(app, change);
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkChangeReceiver().onReceive(app, change);
        // Mobile is a different type from the stored WIFI, so a restart is requested again.
        assertEquals("restart", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void widgetShowsThePeriodTimeAndDate() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        Calendar now = Calendar.getInstance();
        // createWidget runs the provider's update for one widget, and getViewFor inflates the
        // RemoteViews that the update set.
        View view = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(DateTimeWidget.class, R.layout.date_time_widget));

        String time = ((TextView) view.findViewById(R.id.appwidget_text)).getText().toString();
        // The time is one of four fixed period words, then " - " and a two-digit hour and minute.
        assertTrue(time, time.matches("(svyr|duiphr|sMiDAw|rwq) - \\d\\d:\\d\\d"));
        String date = ((TextView) view.findViewById(R.id.tvDate)).getText().toString();
        // The date must be a zero-padded day, one word for the month and the year, all checked
        // against the test's own clock.
        assertTrue(date, date.matches(String.format("%02d", now.get(Calendar.DATE)) + " \\S+ " + now.get(Calendar.YEAR)));
    }
}
