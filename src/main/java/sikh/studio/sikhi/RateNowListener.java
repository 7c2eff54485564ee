/*
 * Dialog button handler that saves the opt-out flag and leaves opening the rating page to
 * GlobalApp.rateApp.
 */
package sikh.studio.sikhi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Rate Now" of the rate prompt: stops further prompts, then opens the app's store page.
 */
final class RateNowListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;
    final Context context;

    RateNowListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null editor only skips saving the flag. Rating still opens.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            // commit writes synchronously, so the flag is stored before the store page opens.
            editor.commit();
        }
        GlobalApp.rateApp(context);
        dialog.dismiss();
    }
}
