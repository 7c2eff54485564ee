/*
 * Drives the Hukamnama screen under Robolectric against the server TestSupport starts before each
 * test. setUp builds the activity and waits on its isFetching flag, so every test begins after the
 * first load of today's text has ended. Tests act through menu items, buttons and the dialogs
 * these open, then read the activity's views and fields, the latest dialog or toast, saved
 * preferences and the next started activity. pickDate and audioRow wrap the two dialog paths that
 * several tests share; pickDate only works right after something has shown a date picker, because
 * it casts whatever dialog was shown last.
 */
package sikh.studio.sikhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Today's or another day's Hukamnama Sahib, its languages, text and image shares, audio and videos. */
@RunWith(RobolectricTestRunner.class)
public class HukamnamaSahibTest {

    /**
     * Built fresh in setUp for each test, so no visibility change or saved state carries from one
     * test to the next through this field.
     */
    private HukamnamaSahibActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // setup() takes the activity through create, start and resume, and that lifecycle begins
        // the first fetch.
        activity = Robolectric.buildActivity(HukamnamaSahibActivity.class).setup().get();
        // Without this wait, the assertions below could read the header and texts before the
        // fetched Hukamnama reached them.
        TestSupport.waitFor(() -> !activity.isFetching);
    }

    /**
     * Months are counted from 0 as in Calendar, so month 0 is January; the cast fails unless the
     * latest dialog is a DatePickerDialog.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing OK is what calls the picker's listener; updateDate alone only moves the
        // spinners.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the new load or started activity
        // is visible once this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the audio dialog, taps the row at position, and returns the intent that tap started,
     * or null when the tap started no activity.
     */
    private Intent audioRow(int position) {
        activity.findViewById(R.id.btAudio).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void todaysHukamnamaShowsEveryLanguageAndAnotherDayComesFromThePicker() {
        Calendar today = Calendar.getInstance();
        String header = activity.headerText.getText().toString();
        // The header opens with the day, the English month name and the year, built from the
        // device's current date, so this check holds on any day the tests run.
        assertTrue(header, header.startsWith(today.get(Calendar.DAY_OF_MONTH) + " "
                + today.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + ", " + today.get(Calendar.YEAR)));
        assertTrue(header, header.contains("ਸ੍ਰੀ ਗੁਰੂ ਗ੍ਰੰਥ ਸਾਹਿਬ ਜੀ (Ang - "));
        assertFalse(activity.gurmukhiText.getText().toString().isEmpty());
        // No line of the transliteration may end with a space before its line break.
        assertFalse(activity.larText.getText().toString().contains(" \n"));
        for (View v : new View[]{activity.punjabiLabel, activity.punjabiText, activity.englishLabel, activity.englishText, activity.larLabel, activity.larText})
            assertEquals(View.VISIBLE, v.getVisibility());

        // The date menu item shows the DatePickerDialog that pickDate then fills in.
        shadowOf(activity).clickMenuItem(R.id.date);
        pickDate(2009, 0, 5);
        // Picking a day starts a new load, so the test waits on isFetching again before reading
        // the header.
        TestSupport.waitFor(() -> !activity.isFetching);
        // The weekday follows the date, then a run of spaces comes before the rest of the header.
        assertTrue(activity.headerText.getText().toString().startsWith("5 January, 2009 - Monday     "));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void languageSettingsHideAndSaveAndTheTextShareFollowsThem() {
        // The language item opens a dialog of checkboxes, one for each translation shown.
        shadowOf(activity).clickMenuItem(R.id.language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cbEnglish)).setChecked(false);
        // OK both hides the unchecked sections and writes the choice to the default shared
        // preferences.
        dialog.findViewById(R.id.btOK).performClick();
        assertEquals(View.GONE, activity.englishText.getVisibility());
        assertEquals(View.GONE, activity.englishLabel.getVisibility());
        assertEquals(View.VISIBLE, activity.punjabiText.getVisibility());
        // The default of true makes this fail if the key was never written, not only if it was
        // written as true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("hukam_eng", true));

        // A made-up app that claims ACTION_SEND for text/plain, so the share dialog has one row to
        // offer.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.nonLocalizedLabel = "Chat";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        activity.findViewById(R.id.btShare).performClick();
        // Row 0 is the only app added above; the intent sent to it carries that app's package
        // name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.chat", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("ਅੰਮ੍ਰਿਤਵੇਲੇ ਦਾ ਹੁਕਮਨਾਮਾ ਸਾਹਿਬ"));
        assertTrue(text.contains(activity.gurmukhiText.getText()));
        assertTrue(text.contains(activity.punjabiText.getText()));
        // The English text was turned off above, so the shared text must leave it out while still
        // carrying the Gurmukhi and Punjabi.
        assertFalse(text.contains(activity.englishText.getText()));
    }

    @Test
    public void imageShareAsksForStorageThenSendsOneImagePerTick() {
        activity.findViewById(R.id.btShareImage).performClick();
        // With no storage permission granted yet, the first tap only asks for it.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Both results are denied, and the activity answers with an alert dialog instead of
        // building images.
        activity.onRequestPermissionsResult(234, new String[0], new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Granting both permissions up front means the second tap goes straight to the image
        // choice dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btShareImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.rb3)).setChecked(true);
        // OK sends the images through a chooser, whose EXTRA_INTENT holds the real share intent.
        dialog.findViewById(R.id.ok).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // With rb3 checked, two images are sent.
        assertEquals(2, images.size());
        // Images are offered as content URIs under the app's provider authority, taken from the
        // external cache, and numbered from 1.
        assertEquals("content://sikh.studio.sikhi.provider/external_cache/hukamnama_1.jpg", images.get(0).toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void audioOptionsPlayTodayOrAnArchivedDayAndVideosOpen() {
        Intent today = audioRow(0);
        assertEquals(PlayerActivity.class.getName(), today.getComponent().getClassName());
        // Row 0 plays today's audio at a fixed address; the "from" extra tells PlayerActivity
        // which screen started it.
        assertEquals("http://old.sgpc.net/hukumnama/jpeg%20hukamnama/hukamnama.mp3?_=1", today.getStringExtra("url"));
        assertEquals("hukamnama", today.getStringExtra("from"));

        // Row 1 starts nothing at first; it shows a date picker so a past day can be chosen.
        assertNull(audioRow(1));
        pickDate(2009, 0, 5);
        // Only after the day is picked is PlayerActivity started, with an address and a
        // description built from that day.
        Intent archived = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://old.sgpc.net/audio/SGPCNET050109.mp3", archived.getStringExtra("url"));
        assertEquals("Sri Harmandir Sahib, Amritsar (Jan 5, 2009)", archived.getStringExtra("desc"));

        // The videos button leaves this screen for SikhVideosActivity.
        activity.findViewById(R.id.btVideos).performClick();
        assertEquals(SikhVideosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDayTheServerRejectsLeavesThePickerFreeAndSaysSo() {
        // A pick while a load runs starts nothing.
        activity.isFetching = true;
        // With isFetching already true, the listener only shows a toast; the flag is set back at
        // once so the next pick can run.
        new HukamnamaDatePickerListener(activity).onDateSet(null, 2009, 0, 5);
        assertEquals("Already Fetching", ShadowToast.getTextOfLatestToast());
        activity.isFetching = false;

        // The picker's months start at 0; month -1 asks the server for a day that does not exist.
        new HukamnamaDatePickerListener(activity).onDateSet(null, 2020, -1, 1);
        // The failed load ends by closing the loading dialog, so the wait is on the dialog rather
        // than on isFetching.
        TestSupport.waitFor(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.isFetching);
        assertEquals("Server problem, Try again", ShadowToast.getTextOfLatestToast());
        // A rejected day leaves the English label hidden, although the language settings were
        // never changed.
        assertEquals(View.GONE, activity.englishLabel.getVisibility());

        // The text share still sends the Hukamnama on screen.
        ShabadSearchTest.addShareApp();
        // ShabadSearchTest.addShareApp above registers a share target, and sharedText reads the
        // text that was sent to it.
        activity.findViewById(R.id.btShare).performClick();
        String text = ShabadSearchTest.sharedText(activity);
        assertTrue(text, text.contains(activity.gurmukhiText.getText()));
    }
}
