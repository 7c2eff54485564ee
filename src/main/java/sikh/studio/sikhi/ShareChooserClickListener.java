/*
 * Handles a pick in a custom share chooser. The chosen position indexes apps, which is a list of
 * ResolveInfo.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

class ShareChooserClickListener implements DialogInterface.OnClickListener {
    final RandomShabadActivity activity;
    final List apps;
    final String shareText;
    final Intent intent;

    ShareChooserClickListener(RandomShabadActivity activity, List apps, String shareText, Intent intent) {
        this.activity = activity;
        this.apps = apps;
        this.shareText = shareText;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        ResolveInfo res = (ResolveInfo) apps.get(position);
        Intent viewIntent;
        // For the one package matched exactly here, a send URI with the share text URL-encoded is
        // opened with ACTION_VIEW instead of the prepared intent.
        if (res.activityInfo.packageName.equals("com.whatsapp")) {
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(shareText));
            viewIntent = new Intent(Intent.ACTION_VIEW, uri);

            activity.startActivity(viewIntent);
        } else {
            // Any package whose name contains "facebook" gets the app's store page as EXTRA_TEXT
            // in place of the original text.
            if (res.activityInfo.packageName.contains("facebook")) {
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=sikh.studio.sikhi");
            }
            // Limits the prepared share intent to the chosen app.
            intent.setPackage(res.activityInfo.packageName);
            activity.startActivity(intent);
        }
    }
}
