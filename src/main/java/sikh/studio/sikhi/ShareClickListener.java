package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

/**
 * Builds the share text from activity.shabadLines using the activity's current flags. Line mode
 * puts each line's enabled translations under it. Paragraph mode joins all Gurmukhi first, then
 * gives one paragraph each to Devanagari, Punjabi, English and transliteration.
 */
class ShareClickListener implements View.OnClickListener {
    final FullShabadActivity activity;
    final Dialog dialog;
    final RadioButton lineButton;
    String text;

    ShareClickListener(FullShabadActivity activity, RadioButton rb1, Dialog dialog) {
        this.activity = activity;
        this.lineButton = rb1;
        this.dialog = dialog;
        this.text = "";
    }

    @Override
    public void onClick(View v) {
        if (lineButton.isChecked()) {
            for (FullShabadActivity.ShabadLine line : activity.shabadLines) {
                String akhar = line.gurmukhiUnicode.trim();
                String punjabiApa = line.punjabiUnicode.trim();
                String englishLine = line.english.trim();
                String hindiLine = line.devanagari.trim();
                String punjabiEn = line.transliteration.trim();
                // Blank fields are skipped. Gurmukhi is included whatever the flags say.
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
            // A paragraph whose flag is on is added even when it is empty, leaving only "\n\n".
            text = allLines;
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
        // Trimmed before the header is added, so the leading newline of line mode does not follow
        // "---".
        text = text.trim();
        // Writer and page come from the first line, so shabadLines must hold at least one line.
        text = activity.raagUnicode + " - " + activity.shabadLines.get(0).writer + "\n" + activity.sourceUnicode + ", ਅੰਗ-" + activity.shabadLines.get(0).pageNumber + "\n---\n" + text + "\n---\nShared via : \nSikhi Android App\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi";
        activity.shareText(text);
    }
}
