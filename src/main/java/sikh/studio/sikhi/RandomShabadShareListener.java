package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

class RandomShabadShareListener implements View.OnClickListener {
    final RandomShabadActivity activity;
    final Dialog dialog;
    final RadioButton rb;
    String share_text;

    @Override
    public void onClick(View view) {
        // Checked means line by line, with each non-blank part followed by a blank line. For
        // example, a line (A, B, "") gives "A\n\nB\n\n".
        if (rb.isChecked()) {
            for (RandomShabadActivity.RandomShabadVerse a1 : activity.shabadLines) {
                String s = a1.gurmukhiUnicode.trim();
                String s1 = a1.english.trim();
                String s2 = a1.punjabiUnicode.trim();
                if (!s.isEmpty())
                    share_text = (new StringBuilder()).append(share_text).append(s).append("\n\n").toString();
                if (!s1.isEmpty())
                    share_text = (new StringBuilder()).append(share_text).append(s1).append("\n\n").toString();
                if (!s2.isEmpty())
                    share_text = (new StringBuilder()).append(share_text).append(s2).append("\n\n").toString();
            }

        } else {
            // Unchecked means all gurbani, then all translations, then all transliterations, each
            // part joined by spaces. For example, lines (A,B,C) and (D,E,F) give "A D \n\nB E
            // \n\nC F ".
            String s3 = "";
            String s4 = "";
            String s5 = "";
            for (RandomShabadActivity.RandomShabadVerse a2 : activity.shabadLines)
            {
                String s6 = a2.gurmukhiUnicode.trim();
                String s7 = a2.english.trim();
                String s8 = a2.punjabiUnicode.trim();
                if (!s6.isEmpty())
                    s4 = (new StringBuilder()).append(s4).append(s6).append(" ").toString();
                if (!s7.isEmpty())
                    s3 = (new StringBuilder()).append(s3).append(s7).append(" ").toString();
                if (!s8.isEmpty())
                    s5 = (new StringBuilder()).append(s5).append(s8).append(" ").toString();
            }

            share_text = (new StringBuilder()).append(s4).append("\n\n").append(s3).append("\n\n").append(s5).toString();
        }
        dialog.dismiss();
        // The header uses the first line's source and ang number, so shabadLines must not be
        // empty. The body sits between "---" lines.
        share_text = (new StringBuilder()).append(activity.raagUnicode).append(" - ").append(activity.shabadLines.get(0).writerUnicode).append("\n").append("\u0A05\u0A70\u0A17").append(" ").append(activity.shabadLines.get(0).pageNumber).append(" (").append(activity.sourceUnicode).append(")\n---\n").append(share_text).append("\n---\n").append("Shared via : \n").append("Sikhism Android App").append("\n").append("https://play.google.com/store/apps/details?id=sikh.studio.sikhi").toString();
        activity.shareText(share_text);
    }

    RandomShabadShareListener(RandomShabadActivity activity, RadioButton radiobutton, Dialog dialog) {
        this.activity = activity;
        rb = radiobutton;
        this.dialog = dialog;
        share_text = "";
    }
}
