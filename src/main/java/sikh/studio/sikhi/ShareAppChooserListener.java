package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Starts the app the user picked from the chooser.
 */
class ShareAppChooserListener implements DialogInterface.OnClickListener
{
    ReadDailyUpdatesActivity activity;
    List apps;
    String text;
    Intent intent;

    ShareAppChooserListener(ReadDailyUpdatesActivity activity, List apps, String text, Intent intent)
    {
        this.activity = activity;
        this.apps = apps;
        this.text = text;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // which indexes apps, so apps must be in the same order as the chooser items.
        ResolveInfo app = (ResolveInfo) apps.get(which);
        Intent viewIntent;
        // WhatsApp is opened through its own URI scheme instead of the share intent
        if (app.activityInfo.packageName.equals("com.whatsapp"))
        {
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(text));
            viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(viewIntent);

        }
        else
        {
            // The same intent object is reused, and each pick overwrites its target package.
            intent.setPackage(app.activityInfo.packageName);
            activity.startActivity(intent);
        }

    }

}
