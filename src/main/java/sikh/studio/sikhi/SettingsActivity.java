/*
 * Preference screen built from R.xml.settings. PreferenceActivity saves each change to its key,
 * and no code here does it.
 */
package sikh.studio.sikhi;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Reading settings, kept in the default shared preferences: font size and night mode of the Granth
 * reader (ggs_font_size_new, night_mode_sggs), and font style, size and night mode of the path
 * readers (font_style_new, font_size_new, night_mode_new). Sizes are stored as strings.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
