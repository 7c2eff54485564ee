/*
 * Shares text to the app picked from a custom chooser. The which argument indexes resolvedApps, so
 * that list must be in the order the choices are shown. The package com.whatsapp gets the text
 * through its own URI scheme, and any other app gets shareIntent aimed at its package.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

class ShareTargetClickListener implements DialogInterface.OnClickListener
{
    final ReadGurbaniActivity activity;
    final List resolvedApps;
    final String shareText;
    final Intent shareIntent;

    ShareTargetClickListener(ReadGurbaniActivity readGurbaniActivity, List apps, String text, Intent intent)
    {
        activity = readGurbaniActivity;
        resolvedApps = apps;
        shareText = text;
        shareIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ResolveInfo app = (ResolveInfo) resolvedApps.get(which);
        // The package name must match exactly, while the other check below only needs the
        // substring.
        if (app.activityInfo.packageName.equals("com.whatsapp"))
        {
            // The text is URI-encoded so that spaces and symbols survive as the query value.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?text=" + Uri.encode(shareText))));
        }
        else
        {
            // Facebook ignores shared text, so share the store link instead
            if (app.activityInfo.packageName.contains("facebook"))
            {
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=sikh.studio.sikhi");
            }
            // setPackage sends the intent straight to the chosen app without another system
            // chooser.
            shareIntent.setPackage(app.activityInfo.packageName);
            activity.startActivity(shareIntent);
        }
    }
}
