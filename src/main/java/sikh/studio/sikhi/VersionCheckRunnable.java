package sikh.studio.sikhi;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Copies the bundled database and reloads the audio list when needed.
 */
class VersionCheckRunnable implements Runnable
{
    final NitnemAudioActivity activity;
    final boolean databaseExists;

    VersionCheckRunnable(NitnemAudioActivity nitnemAudioActivity, boolean databaseExists)
    {
        activity = nitnemAudioActivity;
        this.databaseExists = databaseExists;
    }

    @Override
    public void run()
    {
        try
        {
            String currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Reload when the app version changed or when the database file is missing (the
            // flag tells whether it exists)
            if (!sharedPreferences.getString("version", "").equals(currentVersion) || !databaseExists)
            {
                // commit() writes synchronously, so the version is saved before the copy begins.
                sharedPreferences.edit().putString("version", currentVersion).commit();
                activity.copyDatabaseFromAssets();
                // The list the adapter shows may change only on the UI thread.
                activity.runOnUiThread(activity::loadAudioItems);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
