/*
 * Counts app launches in the "rate_app" preferences and shows a rating dialog once enough launches
 * and days have passed, unless the user has opted out. The launch count and the first-launch time
 * persist across runs. The same editor is handed to the dialog's buttons.
 */
package sikh.studio.sikhi;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

public class RateAppHelper {

    private static final String PREF_NAME = "rate_app";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DATE_FIRST_LAUNCH = "date_first_launch";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final int DAYS_UNTIL_PROMPT = 0;
    private static final int LAUNCHES_UNTIL_PROMPT = 10;

    public static void recordLaunchAndMaybePrompt(Context mContext)
    {
        final SharedPreferences prefs = mContext.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        // Once the opt-out flag is set, nothing is counted or written.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        editor.putLong(LAUNCH_COUNT, launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong(DATE_FIRST_LAUNCH, 0);
        // A value of 0 means unset, so the first counted call stamps the current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(DATE_FIRST_LAUNCH, date_firstLaunch);
        }

        // Wait at least DAYS_UNTIL_PROMPT days before prompting
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch
                    + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRatingDialog(mContext,editor);
            }
        }

        // This commits synchronously on the calling thread, after the dialog has been shown.
        editor.commit();
    }

    public static void showRatingDialog(Context mContext, SharedPreferences.Editor editor) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("If you enjoy using Sikhi, Please take a moment to rate this app.");
        builder.setTitle("Rate : Sikhi App");
        builder.setIcon(mContext.getApplicationInfo().icon);
        // The dialog is not cancelable, so it closes only through one of its three buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Rate Now", new RateNowListener(editor, mContext));
        builder.setNeutralButton("Later", new DismissClickListener2());
        builder.setNegativeButton("No, Thanks",new DontShowAgainClickListener(editor));
        builder.create().show();

    }


}
