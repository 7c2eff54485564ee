/*
 * Listens for two broadcasts about a file download. "downloading" broadcasts carry a percentage
 * and a display name, which showDownloadProgress turns into a progress notification that is
 * removed once it reaches 100. A "downloading_completed" broadcast passes the list position on as
 * "downloading_completed_new". It then renames the finished "<name>_temp" file in the app's
 * external files folder to "<name>", after checking that both paths stay inside that folder.
 */
package sikh.studio.sikhi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * A fixed id, so each progress update replaces the same notification and
     * cancel(NOTIFICATION_ID) removes it.
     */
    static int NOTIFICATION_ID = 72345;
    NotificationManager notificationManager;

    /**
     * Exactly 100 ends the progress display; any other value, including 0 or values over 100,
     * posts or updates the progress notification.
     */
    public void showDownloadProgress(Context context, int percentage, String pathName) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (percentage == 100) {
            // Completion removes the progress notification and gives a 200 ms vibration instead of
            // showing a finished bar.
            notificationManager.cancel(NOTIFICATION_ID);
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);

        } else {
            Intent repeating_intent = new Intent(context, NitnemAudioActivity.class);
            repeating_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 150 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so tapping any
            // progress update opens the Nitnem audio activity as a single top instance.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 150, repeating_intent, PendingIntent.FLAG_UPDATE_CURRENT);
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.khanda_white).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setColor(context.getResources().getColor(R.color.colorAccent))
                    .setContentTitle("Downloading").setContentText(pathName + " | " + percentage + "%").setProgress(100, percentage, false).setContentInfo(percentage + "%").setContentIntent(pendingIntent).setChannelId("sikhismServiceChannel");
            final Notification notification = builder.build();
            // Auto-cancel makes a tap on the notification remove it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;


            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Both paths are made canonical, so ".." segments and links are resolved before comparing. The
     * separator is appended so that a sibling such as ".../files2/x" does not count as inside
     * ".../files". Any IOException while resolving counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File child) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String action = intent.getAction();
        // The extra defaults mean a missing "position" becomes 0 and a missing "percentage"
        // becomes 0.
        if (action.equals("downloading_completed")) {
            Log.d("MYMESSAGE", "IN My receiver");

            int position = intent.getIntExtra("position", 0);
            String fileName = intent.getStringExtra("filename");

            // The refresh broadcast goes out before the rename below, and it is sent even when the
            // path check later rejects the file.
            Intent refreshList = new Intent("downloading_completed_new");
            refreshList.putExtra("position", position);
            context.sendBroadcast(refreshList);

            // The download is written as "<filename>_temp" under Android/data/<package>/files on
            // external storage and only gets its final name here.
            String file_path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "files" + File.separator + fileName + "_temp";

            File file = new File(file_path);

            File newFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "files" + File.separator + fileName);

            File filesDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "files");
            // If either the temporary or the final path resolves outside the files folder, the
            // receiver returns without renaming anything.
            if (!isInsideDirectory(filesDir, file) || !isInsideDirectory(filesDir, newFile)) {
                return;
            }

            // The boolean result of renameTo is not checked, so the log lines below are written
            // whether or not the move succeeded.
            file.renameTo(newFile);

            Log.d("MYMESSAGE", "File Downloaded");
            Log.d("MYMESSAGE", "File : " + file.getAbsolutePath());
        } else if (action.equals("downloading")) {

            // Progress extras are passed straight through. A missing "path_name" shows as "null"
            // in the notification text.
            int percentage = intent.getIntExtra("percentage", 0);
            String path_name = intent.getStringExtra("path_name");

            showDownloadProgress(context, percentage, path_name);

        }

    }
}
