/*
 * Handler for the YES button; it reaches the radio screen through the KirtanItemClickListener it
 * was given.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * YES of the "More Channels...." prompt: opens the Live Kirtan app's store page.
 */
class OpenPlayStoreListener implements DialogInterface.OnClickListener {
    final KirtanItemClickListener listener;

    OpenPlayStoreListener(KirtanItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent appMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=example.developer.livekirtan"));
        // NEW_TASK opens the store page in a task of its own.
        appMarketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the link, startActivity throws ActivityNotFoundException.
        listener.activity.startActivity(appMarketIntent);
    }
}
