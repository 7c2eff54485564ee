/*
 * Handles a pick in the share chooser on the full shabad screen. The clicked index selects a
 * ResolveInfo. An exact package match sends the text through a view URI, and every other app
 * receives shareIntent aimed at its package.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

class ShareAppChooserListener2 implements DialogInterface.OnClickListener {
    private final FullShabadActivity activity;
    /**
     * This must follow the chooser items' order, since the clicked index picks from it.
     */
    private final List resolveInfos;
    private final String shareText;
    private final Intent shareIntent;

    ShareAppChooserListener2(final FullShabadActivity activity, final List resolveInfos, final String shareText, final Intent shareIntent) {
        this.activity = activity;
        this.resolveInfos = resolveInfos;
        this.shareText = shareText;
        this.shareIntent = shareIntent;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ResolveInfo info = (ResolveInfo) this.resolveInfos.get(i);

        if (info.activityInfo.packageName.equals("com.whatsapp")) {
            // The text is URI-encoded so that spaces and line breaks survive in the query
            // parameter.
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode(this.shareText));
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(whatsappIntent);
        } else {
            // Facebook ignores shared text, so the store link is shared instead
            if (info.activityInfo.packageName.contains("facebook")) {
                this.shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=sikh.studio.sikhi");
            }

            // setPackage sends the intent straight to the chosen app, without another system
            // chooser.
            this.shareIntent.setPackage(info.activityInfo.packageName);
            this.activity.startActivity(this.shareIntent);
        }
    }
}
