/*
 * Handles a pick from a dialog listing share targets. WhatsApp gets the text through its send URI.
 * Every other app gets shareIntent aimed at its package, with the text replaced by the app's store
 * link for Facebook packages.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

class ShareAppClickListener implements DialogInterface.OnClickListener {
    final HukamnamaSahibActivity activity;
    final List apps;
    final String text;
    final Intent shareIntent;

    ShareAppClickListener(HukamnamaSahibActivity activity, List apps, String text, Intent shareIntent) {
        this.activity = activity;
        this.apps = apps;
        this.text = text;
        this.shareIntent = shareIntent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used as an index into apps, so the dialog's items must be listed in the same
        // order as this list.
        ResolveInfo info = (ResolveInfo) apps.get(which);

        if (info.activityInfo.packageName.equals("com.whatsapp")) {
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(text));
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(viewIntent);
        } else {
            if (info.activityInfo.packageName.contains("facebook")) {
                // Any package name containing "facebook" has EXTRA_TEXT replaced by the store
                // link. Because shareIntent is reused, that text stays on it for later picks in
                // the same dialog.
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=sikh.studio.sikhi");
            }

            // Setting the package sends the intent straight to the chosen app without a second
            // chooser.
            shareIntent.setPackage(info.activityInfo.packageName);
            activity.startActivity(shareIntent);
        }
    }
}
