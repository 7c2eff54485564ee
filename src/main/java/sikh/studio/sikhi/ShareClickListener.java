/*
 * Two constructors select two separate behaviours. The FullShabadActivity form carries the share
 * dialog and its line-mode radio button; the HukamnamaSahibActivity form leaves those null and
 * sets hukamnama. onClick checks hukamnama first, so the null fields of the second form are never
 * reached. For a shabad, the finished text goes to activity.shareText, which lists the apps able
 * to receive it.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * Builds the share text from activity.shabadLines using the activity's current flags. Line mode
 * puts each line's enabled translations under it. Paragraph mode joins all Gurmukhi first, then
 * gives one paragraph each to Devanagari, Punjabi, English and transliteration.
 *
 * Built with a HukamnamaSahibActivity instead, it is the Hukamnama share button: it asks for
 * storage permission first; once permission is held, it opens the options dialog whose OK button
 * builds the images.
 */
class ShareClickListener implements View.OnClickListener {
    final FullShabadActivity activity;
    final Dialog dialog;
    final RadioButton lineButton;
    /**
     * Starts empty in the shabad constructor and stays null in the Hukamnama one. Line mode
     * appends to it, while paragraph mode assigns it afresh.
     */
    String text;
    final HukamnamaSahibActivity hukamnama;

    ShareClickListener(FullShabadActivity activity, RadioButton lineButton, Dialog dialog) {
        this.activity = activity;
        this.lineButton = lineButton;
        this.dialog = dialog;
        this.text = "";
        this.hukamnama = null;
    }

    ShareClickListener(HukamnamaSahibActivity activity) {
        this.hukamnama = activity;
        this.activity = null;
        this.lineButton = null;
        this.dialog = null;
    }

    @Override
    public void onClick(View v) {
        if (hukamnama != null) {
            shareHukamnama();
            return;
        }
        // Line mode example: a line with Gurmukhi G, Punjabi P and English E, with only Punjabi
        // and English on, adds "\nG\n\nP\nE\n". A line with blank Gurmukhi adds no Gurmukhi part
        // but still adds its translations. showHindi is not consulted.
        if (lineButton.isChecked()) {
            for (FullShabadActivity.ShabadLine line : activity.shabadLines) {
                String akhar = line.gurmukhiUnicode.trim();
                String punjabiApa = line.punjabiUnicode.trim();
                String englishLine = line.english.trim();
                String hindiLine = line.devanagari.trim();
                String punjabiEn = line.transliteration.trim();
                if (!akhar.isEmpty()) {
                    text += "\n" + akhar + "\n\n";
                }
                if (!punjabiApa.isEmpty() && activity.showPunjabi) {
                    text += punjabiApa + "\n";
                }
                if (!hindiLine.isEmpty() && activity.showDevanagari) {
                    text += hindiLine + "\n";
                }
                if (!punjabiEn.isEmpty() && activity.showTransliteration) {
                    text += punjabiEn + "\n";
                }
                if (!englishLine.isEmpty() && activity.showEnglish) {
                    text += englishLine + "\n";
                }
            }
        } else {
            // Each script collects in its own string with values joined by one space, so each
            // becomes a single paragraph.
            String allLines = "";
            String hindiLines = "";
            String punjabiLines = "";
            String englishLines = "";
            String punjabiEnLines = "";

            for (FullShabadActivity.ShabadLine line : activity.shabadLines) {
                String akhar = line.gurmukhiUnicode.trim();
                String punjabiApa = line.punjabiUnicode.trim();
                String englishLine = line.english.trim();
                String hindiLine = line.devanagari.trim();
                String punjabiEn = line.transliteration.trim();
                if (!akhar.isEmpty()) {
                    allLines += akhar + " ";
                }
                if (!punjabiApa.isEmpty() && activity.showPunjabi) {
                    punjabiLines += punjabiApa + " ";
                }
                if (!hindiLine.isEmpty() && activity.showDevanagari) {
                    hindiLines += hindiLine + " ";
                }
                if (!punjabiEn.isEmpty() && activity.showTransliteration) {
                    punjabiEnLines += punjabiEn + " ";
                }
                if (!englishLine.isEmpty() && activity.showEnglish) {
                    englishLines += englishLine + " ";
                }
            }
            text = allLines;
            // A section's "\n\n" is added whenever its flag is on, even when no line had that
            // text, which leaves an empty paragraph. With lines G1 and G2, English E1 and E2, and
            // only English on, text becomes "G1 G2 \n\nE1 E2 ".
            if (activity.showDevanagari) {
                text += "\n\n" + hindiLines;
            }
            if (activity.showPunjabi) {
                text += "\n\n" + punjabiLines;
            }

            if (activity.showEnglish) {
                text += "\n\n" + englishLines;
            }
            if (activity.showTransliteration) {
                text += "\n\n" + punjabiEnLines;
            }

        }

        dialog.dismiss();
        // trim removes only the ends: line mode's leading newline and paragraph mode's trailing
        // space, so "G1 G2 \n\nE1 E2 " becomes "G1 G2 \n\nE1 E2".
        text = text.trim();
        // The header takes writer and page from the first line, so shabadLines must hold at least
        // one line; an empty list makes get(0) throw after the dialog has already been dismissed.
        // The footer is fixed text.
        text = activity.raagUnicode + " - " + activity.shabadLines.get(0).writer + "\n" + activity.sourceUnicode + ", ਅੰਗ-" + activity.shabadLines.get(0).pageNumber + "\n---\n" + text + "\n---\nShared via : \nSikhi Android App\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi";
        activity.shareText(text);
    }

    /**
     * Without storage permission, this call only requests it and opens no dialog.
     */
    void shareHukamnama() {

        if (!hukamnama.hasStoragePermissions()) {
            hukamnama.requestStoragePermissions();
        } else {

            final Dialog dialog = new Dialog(hukamnama);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_share_hukamnama_image_options);

            Button ok = (Button) dialog.findViewById(R.id.ok);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            CheckBox gurmukhiCheck = (CheckBox) dialog.findViewById(R.id.rb1);
            CheckBox punjabiTranslationCheck = (CheckBox) dialog.findViewById(R.id.rb2);
            CheckBox englishTranslationCheck = (CheckBox) dialog.findViewById(R.id.rb3);
            CheckBox larivaarCheck = (CheckBox) dialog.findViewById(R.id.rb4);
            // Needs hukamnama.fetchTask and its shabad to be set; the caption joins name, raag,
            // writer and ang in that order.
            String caption = hukamnama.fetchTask.shabad.shabadName + " " +
                    hukamnama.fetchTask.shabad.raag + ", " +
                    hukamnama.fetchTask.shabad.writer + " " +
                    hukamnama.fetchTask.shabad.ang;

            cancel.setOnClickListener(new DialogDismissListener(this, dialog));

            // ShareOptionsOkListener receives this listener, the four check boxes, the caption and
            // the dialog; building the images is its work.
            ok.setOnClickListener(new ShareOptionsOkListener(this, gurmukhiCheck, caption, punjabiTranslationCheck, englishTranslationCheck, larivaarCheck, dialog));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            dialog.show();


        }
    }
}
