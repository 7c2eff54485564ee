/*
 * Builds and posts app notifications in two forms: an inbox-style text notification, and a
 * big-picture notification whose image is downloaded from a URL. Both pick a random id, wrap the
 * caller's Intent in a PendingIntent with that id as request code, share the same icon, colour,
 * sub text and channel, and auto-cancel when tapped.
 */
package sikh.studio.sikhi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationHelper {
    private Context context;
    /**
     * Holds the id of the most recently posted notification and is overwritten on each show call.
     */
    public int notificationId;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the URL, decodes the response stream into a Bitmap and always disconnects. The
     * download blocks the calling thread until it finishes.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL ur = new URL(url);
            connection = (HttpURLConnection) ur.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null if the data cannot be decoded as an image, so callers may
            // receive null without an exception.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            // Any IOException, such as a malformed URL or a network failure, yields null instead
            // of propagating.
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }


    @SuppressWarnings("static-access")
    public void showNotification(String title, String content,
                                 Intent notificationIntent) {

        int min = 1000;
        int max = 10000;
        // Math.random() is in [0, 1), so the id falls in 1000..10999. For example, 0.25 gives 0.25
        // × 10000 + 1000 = 3500.
        notificationId = (int) (Math.random() * max + min);

        // The id doubles as request code, so FLAG_UPDATE_CURRENT only merges PendingIntents when
        // two notifications draw the same number.
        final PendingIntent contentIntent = PendingIntent.getActivity(
                context, notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // The expanded view shows the content as a single inbox line under the title, with
        // "Sikhism" as summary.
        inboxStyle.addLine(content);
        inboxStyle.setSummaryText("Sikhism");
        inboxStyle.setBigContentTitle(title);


        final NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b.setSmallIcon(R.drawable.khanda_white).
                setTicker(title).setWhen(0L).setAutoCancel(true).setContentIntent(contentIntent).
                setContentTitle(title).setColor(context.getResources().getColor(R.color.colorAccent)).setSubText("Waheguru").setSmallIcon(R.drawable.khanda_white).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setContentText(content).setChannelId("sikhismServiceChannel");

        b.setStyle(inboxStyle);

        Notification notification = b.build();
        // The flag is set on the built Notification as well as through setAutoCancel on the
        // builder; both remove the notification on tap.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager n = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);

        n.notify(notificationId, notification);

    }

    /**
     * Same flow as showNotification, but the expanded view is a downloaded picture. The download
     * finishes before anything is posted.
     */
    public void showPictureNotification(String title, String content, String picUrl, Intent notificationIntent) {

        int min = 1000;
        int max = 10000;
        notificationId = (int) (Math.random() * max + min);


        final PendingIntent contentIntent = PendingIntent.getActivity(
                context, notificationId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Content may contain HTML. The summary is stripped to plain text through Html.fromHtml,
        // while setContentText below receives the raw string.
        bigPictureStyle.setSummaryText(Html.fromHtml(content).toString());
        // Whatever downloadBitmap returns, including null after a failed download, is passed
        // straight to the style.
        bigPictureStyle.bigPicture(downloadBitmap(picUrl));


        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.khanda_white).
                setTicker(title).setWhen(0L).setAutoCancel(true).setContentIntent(contentIntent).
                setColor(context.getResources().getColor(R.color.colorAccent)).setSubText("Waheguru").setContentTitle(title).setStyle(bigPictureStyle).setChannelId("sikhismServiceChannel").setSmallIcon(R.drawable.khanda_white).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setContentText(content);


        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager n = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);

        n.notify(notificationId, notification);

    }
}
