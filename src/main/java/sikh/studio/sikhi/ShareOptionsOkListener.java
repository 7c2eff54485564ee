/*
 * OK button of the Hukamnama share dialog. For each checked option it renders an image through
 * createShareImage: the Gurmukhi text, the Punjabi translation, the English translation and the
 * larivaar text, each followed by a title with the shabad's ang number. The images that were
 * created are sent through a system chooser as JPEG content. One image also carries promotional
 * text; several images go out as a multiple send.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

class ShareOptionsOkListener implements View.OnClickListener {
    final ShareClickListener owner;
    final CheckBox gurmukhiCheck;
    final String caption;
    final CheckBox punjabiTranslationCheck;
    final CheckBox englishTranslationCheck;
    final CheckBox larivaarCheck;
    final Dialog dialog;

    ShareOptionsOkListener(ShareClickListener owner, CheckBox gurmukhiCheck, String caption, CheckBox punjabiTranslationCheck, CheckBox englishTranslationCheck, CheckBox larivaarCheck, Dialog dialog) {
        this.owner = owner;
        this.gurmukhiCheck = gurmukhiCheck;
        this.caption = caption;
        this.punjabiTranslationCheck = punjabiTranslationCheck;
        this.englishTranslationCheck = englishTranslationCheck;
        this.larivaarCheck = larivaarCheck;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Images come back as Uris; a null result means that image was not created and is left
        // out.
        ArrayList<Uri> tempFiles = new ArrayList<>();

        if (gurmukhiCheck.isChecked()) {

            // The ang is read from the activity's fetch task, so that task's shabad must already
            // be loaded when OK is pressed.
            String gurmukhiTitle = "SRI gurU gRMQ swihb jI (AMg - " + owner.hukamnama.fetchTask.shabad.ang + ")";

            String POST_GURMUKHI = "\n\n\n" + owner.hukamnama.gurmukhiText.getText().toString() + "\n\n" + gurmukhiTitle;

            String SUBTITLE_GURMUKHI = "hukmnwmw swihb, SRI hirmMdr swihb, AMimRqsr";
            // The last two arguments are the only per-image differences besides the text. The
            // English image passes 2 where the others pass 1, and each image passes its own tag
            // "1" to "4".
            Uri gurmukhiImage = owner.hukamnama.createShareImage(POST_GURMUKHI, SUBTITLE_GURMUKHI, caption, 1, "1");
            if (gurmukhiImage != null)
                tempFiles.add(gurmukhiImage);
        }

        if (punjabiTranslationCheck.isChecked()) {
            String punjabiTitle = "SRI gurU gRMQ swihb jI (AMg - " + owner.hukamnama.fetchTask.shabad.ang + ")";

            String POST_PUNJABI = "\n\n\n{ pMjwbI ivAwiKAw }\n" + owner.hukamnama.punjabiText.getText().toString() + "\n\n" + punjabiTitle;

            String SUBTITLE_PUNJABI = "hukmnwmw swihb, SRI hirmMdr swihb, AMimRqsr";
            Uri punjabiImage = owner.hukamnama.createShareImage(POST_PUNJABI, SUBTITLE_PUNJABI, caption, 1, "2");
            if (punjabiImage != null)
                tempFiles.add(punjabiImage);
        }

        if (englishTranslationCheck.isChecked()) {
            String englishTitle = "Sri Guru Granth Sahib Ji (Ang - " + owner.hukamnama.fetchTask.shabad.ang + ")";
            String POST_ENGLISH = "\n\n\n{ English Translation }\n" + owner.hukamnama.englishText.getText().toString() + "\n\n" + englishTitle;
            String SUBTITLE_ENGLISH = "hukmnwmw swihb, SRI hirmMdr swihb, AMimRqsr";
            Uri englishImage = owner.hukamnama.createShareImage(POST_ENGLISH, SUBTITLE_ENGLISH, caption, 2, "3");
            if (englishImage != null)
                tempFiles.add(englishImage);
        }

        if (larivaarCheck.isChecked()) {
            String larivaarTitle = "SRI gurU gRMQ swihb jI (AMg - " + owner.hukamnama.fetchTask.shabad.ang + ")";

            String POST_LARIVAAR = "\n\n\n{ lVIvwr }\n" + owner.hukamnama.larText.getText().toString() + "\n\n" + larivaarTitle;

            String SUBTITLE_LARIVAAR = "hukmnwmw swihb, SRI hirmMdr swihb, AMimRqsr";
            Uri larivaarImage = owner.hukamnama.createShareImage(POST_LARIVAAR, SUBTITLE_LARIVAAR, caption, 1, "4");
            if (larivaarImage != null)
                tempFiles.add(larivaarImage);
        }


        // When nothing is checked or every image fails, no intent is sent and the dialog stays
        // open.
        if (tempFiles.size() != 0) {
            Intent intent = new Intent();

            // With exactly one Uri, ACTION_SEND takes a single stream plus the promotional text.
            // For example, only Gurmukhi checked gives one image and this branch.
            if (tempFiles.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, tempFiles.get(0));
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Hukamnama Sahib is shared via : " + "\n" +
                                "Sikhi Android App" + "\n" +
                                "https://play.google.com/store/apps/details?id=sikh.studio.sikhi");

            } else {
                // Two to four images use a Uri list, and the promotional EXTRA_TEXT is not added
                // in this case.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempFiles);
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, "Today's Hukumnama from Sri Harmandir Sahib, Amritsar");

            // All images are declared as JPEG, so apps that do not accept image/jpeg are left out
            // of the chooser.
            intent.setType("image/jpeg");
            owner.hukamnama.startActivity(Intent.createChooser(intent, "Share Hukumnama"));
            // The dialog closes only after the chooser has been started.
            dialog.dismiss();
        }
    }
}
