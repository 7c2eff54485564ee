/*
 * Keeps one process-wide instance that writes the messaging token to the private "FCMSharedPref"
 * preferences under the key "tagtoken".
 */
package sikh.studio.sikhi;

import android.content.Context;
import android.content.SharedPreferences;

public class FcmTokenStore {
    private static FcmTokenStore instance = null;
    /**
     * Static and set only when the single instance is first built, so the Context given to later
     * getInstance calls is ignored.
     */
    private static Context appContext;

    private FcmTokenStore(Context context) {
        appContext = context;
    }

    public static synchronized FcmTokenStore getInstance(Context context) {
        if (instance == null) {
            instance = new FcmTokenStore(context);
        }
        return instance;
    }

    /**
     * apply() writes asynchronously, so the method reports true before the value reaches disk and
     * whether or not the write succeeds.
     */
    public boolean saveToken(String token) {
        SharedPreferences pref = appContext.getSharedPreferences("FCMSharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("tagtoken", token);
        editor.apply();
        return true;
    }
}
