/*
 * Runs as the app's Application. On start it takes the analytics instance and, on API 26 and
 * later, registers the notification channel that services post to. getTracker builds one Tracker
 * lazily and returns that same one afterward, so it needs onCreate to have set analytics first.
 */
package sikh.studio.sikhi;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications posted to this channel must use this exact id.
            NotificationChannel serviceChannel = new NotificationChannel("sikhismServiceChannel", "Sikhism Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(serviceChannel);
            Log.d("MYMESSAGE", "Registered Sikhism Channel SErvice");
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a tracker. The static
     * field keeps it for the life of the process.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
        createNotificationChannel();
    }
}
