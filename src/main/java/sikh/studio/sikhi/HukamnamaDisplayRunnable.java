/*
 * Fills the Hukamnama screen from a finished HukamnamaLoadTask. It builds a header from the task's
 * date and shabad fields and joins the line lists into Gurmukhi, Punjabi, English and
 * transliteration texts. It then clears isFetching, shows or hides each translation per saved
 * preferences and dismisses the loading dialog. It writes to views, so it has to run on the UI
 * thread.
 */
package sikh.studio.sikhi;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class HukamnamaDisplayRunnable implements Runnable {
    private final HukamnamaSahibActivity.HukamnamaLoadTask owner;

    HukamnamaDisplayRunnable(final HukamnamaSahibActivity.HukamnamaLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The header groups are separated by five spaces: the English date with weekday, the
        // Nanakshahi date, the shabad name with its Ang, the raag and the writer.
        this.owner.activity.headerText.setText(this.owner.date.englishDay + " " + this.owner.date.englishMonth + ", " + this.owner.date.englishYear + " - " + this.owner.date.weekDay + "     " + this.owner.date.nanakshahiDay + " " + this.owner.date.nanakshahiMonth + ", " + this.owner.date.nanakshahiYear + "     " + this.owner.shabad.shabadName + " (Ang - " + this.owner.shabad.ang + ")     " + this.owner.shabad.raag + "     " + this.owner.shabad.writer);
        String gurmukhiText = "";
        String punjabiText = "";
        String englishText = "";
        String larText = "";

        // The first line stands on its own; the following lines are joined with spaces
        for (int i = 0; i < this.owner.lines.gurmukhiLines.size(); i++) {
            // For the three lines A, B and C, the text "A\nB C " is trimmed to "A\nB C". The loop
            // is bounded by gurmukhiLines, so translationLines and larLines need at least as many
            // entries.
            if (i == 0) {
                gurmukhiText += (this.owner.lines.gurmukhiLines.get(i).text + "\n");
                punjabiText += (this.owner.lines.translationLines.get(i).punjabi + "\n");
                englishText += (this.owner.lines.translationLines.get(i).english + "\n");
                larText += (this.owner.lines.larLines.get(i).text + "\n");
            } else {
                gurmukhiText += (this.owner.lines.gurmukhiLines.get(i).text + " ");
                punjabiText += (this.owner.lines.translationLines.get(i).punjabi + " ");
                englishText += (this.owner.lines.translationLines.get(i).english + " ");
                larText += (this.owner.lines.larLines.get(i).text + " ");
            }
        }

        this.owner.activity.gurmukhiText.setText(gurmukhiText.trim());
        this.owner.activity.punjabiText.setText(punjabiText.trim());
        this.owner.activity.englishText.setText(englishText.trim());
        this.owner.activity.larText.setText(larText.trim());

        // Clearing this lets the date picker listener accept the next request.
        this.owner.activity.isFetching = false;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.owner.activity);
        // Each key defaults to true, so all three translations show until a key is saved as false.
        boolean show_punjabi = prefs.getBoolean("hukam_pun", true);
        boolean show_english = prefs.getBoolean("hukam_eng", true);
        boolean show_lar = prefs.getBoolean("hukam_lar", true);

        this.owner.activity.punjabiText.setVisibility(show_punjabi ? View.VISIBLE : View.GONE);
        this.owner.activity.punjabiLabel.setVisibility(show_punjabi ? View.VISIBLE : View.GONE);

        this.owner.activity.englishText.setVisibility(show_english ? View.VISIBLE : View.GONE);
        this.owner.activity.englishLabel.setVisibility(show_english ? View.VISIBLE : View.GONE);

        this.owner.activity.larLabel.setVisibility(show_lar ? View.VISIBLE : View.GONE);
        this.owner.activity.larText.setVisibility(show_lar ? View.VISIBLE : View.GONE);

        this.owner.activity.loadingDialog.dismiss();
    }
}
