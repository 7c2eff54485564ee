/*
 * Builds the text of the shown shabad and shares it from the share dialog. The radio button
 * chooses the layout. A header with raag, writer, page and source, and a footer, are then wrapped
 * around the text.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

class RandomShabadShareListener implements View.OnClickListener {
    final RandomShabadActivity activity;
    final Dialog dialog;
    final RadioButton rb;
    /**
     * Starts empty from the constructor. The checked branch appends to it, and the unchecked
     * branch replaces it.
     */
    String share_text;

    @Override
    public void onClick(View view) {
        // When checked, verses stay in order and each non-empty trimmed line is followed by a
        // blank line. For example, gurmukhi "A", empty english and punjabi "C" give "A\n\nC\n\n".
        if (rb.isChecked()) {
            for (RandomShabadActivity.RandomShabadVerse verse : activity.shabadLines) {
                String gurmukhi = verse.gurmukhiUnicode.trim();
                String english = verse.english.trim();
                String punjabi = verse.punjabiUnicode.trim();
                if (!gurmukhi.isEmpty())
                    share_text = share_text + gurmukhi + "\n\n";
                if (!english.isEmpty())
                    share_text = share_text + english + "\n\n";
                if (!punjabi.isEmpty())
                    share_text = share_text + punjabi + "\n\n";
            }

        } else {
            String allEnglish = "";
            String allGurmukhi = "";
            String allPunjabi = "";
            for (RandomShabadActivity.RandomShabadVerse verse : activity.shabadLines)
            {
                String gurmukhi = verse.gurmukhiUnicode.trim();
                String english = verse.english.trim();
                String punjabi = verse.punjabiUnicode.trim();
                if (!gurmukhi.isEmpty())
                    allGurmukhi = allGurmukhi + gurmukhi + " ";
                if (!english.isEmpty())
                    allEnglish = allEnglish + english + " ";
                if (!punjabi.isEmpty())
                    allPunjabi = allPunjabi + punjabi + " ";
            }

            // When unchecked, each language is joined across verses with spaces. The same verse
            // gives "A \n\n\n\nC ": the empty English block still keeps its separators.
            share_text = allGurmukhi + "\n\n" + allEnglish + "\n\n" + allPunjabi;
        }
        dialog.dismiss();
        // shabadLines must hold at least one verse, because the writer and page number come from
        // the first verse.
        share_text = activity.raagUnicode + " - " + activity.shabadLines.get(0).writerUnicode + "\n" + "\u0A05\u0A70\u0A17" + " " + activity.shabadLines.get(0).pageNumber + " (" + activity.sourceUnicode + ")\n---\n" + share_text + "\n---\n" + "Shared via : \n" + "Sikhism Android App" + "\n" + "https://play.google.com/store/apps/details?id=sikh.studio.sikhi";
        activity.shareText(share_text);
    }

    RandomShabadShareListener(RandomShabadActivity activity, RadioButton radiobutton, Dialog dialog) {
        this.activity = activity;
        rb = radiobutton;
        this.dialog = dialog;
        share_text = "";
    }
}
