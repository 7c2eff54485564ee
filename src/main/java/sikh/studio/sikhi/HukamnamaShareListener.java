/*
 * Shares the loaded Hukamnama as plain text. It joins the fetched lines into Gurmukhi, Punjabi,
 * English and Larivaar blocks, then keeps only the translation sections enabled in preferences and
 * passes the result to the activity's shareText. A whitespace-only or empty Gurmukhi view does
 * nothing.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class HukamnamaShareListener implements View.OnClickListener
{

    HukamnamaSahibActivity activity;

    HukamnamaShareListener(HukamnamaSahibActivity hukamnamaSahibActivity)
    {
        this.activity = hukamnamaSahibActivity;
    }

    @Override
    public void onClick(View v)
    {

        if (!activity.gurmukhiText.getText().toString().trim().isEmpty())
        {

            final Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TITLE, "Hukamnama Sahib");
            String gurmukhi = "";
            String punjabi = "";
            String english = "";
            String larivaar = "";
            // Produces "day month year, weekday" from the fetched date parts, placed right after
            // the fixed Gurmukhi heading.
            String dateString = activity.fetchTask.date.englishDay + " " + activity.fetchTask.date.englishMonth + " " + activity.fetchTask.date.englishYear + ", " + activity.fetchTask.date.weekDay;

            // Each loop turn reads index j from translationLines and larLines as well, so those
            // lists must be at least as long as gurmukhiLines.
            for (int j = 0; j < activity.fetchTask.lines.gurmukhiLines.size(); j++)
            {

                // The first line stands apart from the rest of the shabad
                if (j == 0)
                {
                    gurmukhi += activity.fetchTask.lines.gurmukhiLines.get(j).text + "\n";
                    punjabi += activity.fetchTask.lines.translationLines.get(j).punjabi + "\n";
                    english += activity.fetchTask.lines.translationLines.get(j).english + "\n";
                    larivaar += activity.fetchTask.lines.larLines.get(j).text + "\n";
                }
                else
                {
                    // After the first line, lines are joined with spaces. Lines A, B and C give
                    // "A\nB C ", with a trailing space.
                    gurmukhi += activity.fetchTask.lines.gurmukhiLines.get(j).text + " ";
                    punjabi += activity.fetchTask.lines.translationLines.get(j).punjabi + " ";
                    english += activity.fetchTask.lines.translationLines.get(j).english + " ";
                    larivaar += activity.fetchTask.lines.larLines.get(j).text + " ";
                }

            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Each section defaults to on when its preference has never been set.
            boolean bPunjabi = preferences.getBoolean("hukam_pun", true);
            boolean bEnglish = preferences.getBoolean("hukam_eng", true);
            boolean bLarivaar = preferences.getBoolean("hukam_lar", true);

            // Punjabi follows the Gurmukhi block after one newline, while English and Larivaar
            // each come after a blank line. A disabled section leaves no gap.
            String content = "";

            if (bPunjabi)
                content += "\n" + punjabi;

            if (bEnglish)
                content += "\n\n" + english;

            if (bLarivaar)
                content += "\n\n" + larivaar;

            final String shareContent;

            // The text is laid out as: heading and date, a blank line, the ang number, then raag
            // and writer, a blank line, the Gurmukhi, the chosen sections, and a closing line with
            // a store link.
            shareContent = "\u0a05\u0a70\u0a2e\u0a4d\u0a30\u0a3f\u0a24\u0a35\u0a47\u0a32\u0a47 \u0a26\u0a3e \u0a39\u0a41\u0a15\u0a2e\u0a28\u0a3e\u0a2e\u0a3e \u0a38\u0a3e\u0a39\u0a3f\u0a2c, \u0a38\u0a71\u0a1a\u0a16\u0a70\u0a21 \u0a36\u0a4d\u0a30\u0a40 \u0a39\u0a30\u0a3f\u0a2e\u0a70\u0a26\u0a30 \u0a38\u0a3e\u0a39\u0a3f\u0a2c \u0a1c\u0a40, \u0a05\u0a70\u0a2e\u0a4d\u0a30\u0a3f\u0a24\u0a38\u0a30, "
                    + dateString
                    + "\n\n"
                    + "\u0a36\u0a4d\u0a30\u0a40 \u0a17\u0a41\u0a30\u0a42 \u0a17\u0a4d\u0a30\u0a70\u0a25 \u0a38\u0a3e\u0a39\u0a3f\u0a2c \u0a1c\u0a40, \u0a05\u0a70\u0a17-" + activity.fetchTask.shabad.ang + "\n" + activity.fetchTask.shabad.raag + " - " + activity.fetchTask.shabad.writer
                    + "\n\n"
                    + gurmukhi
                    + content + "\n\n"
                    + "Hukamnama Sahib is shared via : \nSikhi Android App\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi";

            activity.shareText(activity, shareContent);

        }

    }

}
