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
    List tracks;
    String text;
    Intent intent;

    ShareAppChooserListener(ReadDailyUpdatesActivity activity, List tracks, String text, Intent intent)
    {
        this.activity = activity;
        this.tracks = tracks;
        this.text = text;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // which indexes tracks, so tracks must be in the same order as the chooser items.
        ResolveInfo i = (ResolveInfo) tracks.get(which);
        Intent intend;
        // WhatsApp is opened through its own URI scheme instead of the share intent
        if (i.activityInfo.packageName.equals("com.whatsapp"))
        {
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(text));
            intend = new Intent(android.content.Intent.ACTION_VIEW, uri);
            activity.startActivity(intend);

        }
        else
        {
            // The same intent object is reused, and each pick overwrites its target package.
            intent.setPackage(i.activityInfo.packageName);
            activity.startActivity(intent);
        }

    }

}
