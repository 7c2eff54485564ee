/*
 * Static settings and helpers used across the screens. Request URLs are built by joining these
 * fields: the host into the backend's page addresses, and the Blogger prefix, a blog id, the posts
 * path and a key into blog requests. Many fields are aliases that copy another field's value once,
 * when the class is initialised, so a later assignment to one does not reach its copies. The
 * network helpers all end in isNetworkAvailable or getNetworkTypeIndex, the title helpers in
 * setupActionBar, and every launch action in open.
 */
package sikh.studio.sikhi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Settings and small actions shared by every screen: server addresses and keys, network checks,
 * toasts, the action bar title, and the rate/share/contact/open-page actions.
 */
public class GlobalApp {

    /** The app's own backend. */
    public static String host = "app.example";
    /**
     * Copies host when the class loads; assigning host later changes neither this nor the page
     * addresses built from it below.
     */
    public static String baseUrl = host;
    public static String apiPath = "/register?token=";
    public static String apiParams = "platform=android";
    public static String shabadListPath = "/shabad_list";
    public static String calendarApiUrl = "http://" + host + "/nanakshahi/";

    /** Gurbani search, shabad and page service. */
    public static String secondaryBaseUrl = "http://api.gurbani.example";
    /**
     * Both aliases hold secondaryBaseUrl's value at class load and are not kept in step with it.
     */
    public static String apiBaseUrl = secondaryBaseUrl;
    public static String GURBANI_API_URL = secondaryBaseUrl;

    /** Blogger v3: prefix + blog id + posts path [+ "/" + post id]. */
    public static String bloggerBaseUrl = "https://www.googleapis.com/blogger/v3/blogs/";
    /**
     * Four names for one prefix and four for one suffix; a blog request is prefix + blog id +
     * suffix, as the Gurbani Vichar screens build it.
     */
    public static String searchUrlPrefix = bloggerBaseUrl;
    public static String blogApiUrl = bloggerBaseUrl;
    public static String BLOG_API_URL = bloggerBaseUrl;
    public static String bloggerPostsPath = "/posts";
    public static String searchUrlSuffix = bloggerPostsPath;
    public static String postsPath = bloggerPostsPath;
    public static String POSTS_PATH = bloggerPostsPath;

    /** Keys and ids are placeholders. */
    public static String apiKey = "API_KEY";
    /**
     * Copies apiKey at class load; other screens read apiKey, apiKeyBackup or this alias.
     */
    public static String API_KEY = apiKey;
    public static String apiKeyBackup = "API_KEY_BACKUP";
    public static String youtubeApiKey = "YOUTUBE_API_KEY";
    public static String channelId = "CHANNEL_ID";

    public static String facebookPageUrl = "http://" + host + "/facebook.html";
    public static String privacyPolicyUrl = "http://" + host + "/privacy.html";
    public static String websiteUrl = "http://" + host + "/";
    public static String feedbackEmail = "feedback@" + host;
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=sikh.studio.sikhi";

    /** The settings above are compiled in; screens call this before they build request URLs. */
    public static void loadConfig() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, which is treated as
        // offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** 0 when not connected, 1 on Wi-Fi, 2 on mobile data. */
    public static int getNetworkTypeIndex(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
        // Connected types other than Wi-Fi and mobile, such as ethernet, also give 0, so 0 alone
        // does not prove the device is offline.
        return 0;
    }

    public static int getConnectivityStatus(Context context) {
        // Same result as getNetworkTypeIndex: 0, 1 or 2.
        return getNetworkTypeIndex(context);
    }

    public static int getNetworkClass(Context context) {
        return getNetworkTypeIndex(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the title of the activity's support action bar. Gurmukhi titles are written in the
     * Gurmukhi font's ASCII encoding, so they are shown in a TextView with that font, thick or slim.
     */
    public static void setupActionBar(AppCompatActivity activity, String title, boolean gurmukhi, boolean thickFont) {
        // Precondition: the activity has already installed its Toolbar with setSupportActionBar,
        // as every screen here does before calling this; otherwise this is null.
        ActionBar actionBar = activity.getSupportActionBar();
        if (!gurmukhi) {
            actionBar.setTitle(title);
            return;
        }
        // The action bar's themed context gives the custom title the bar's text colours.
        TextView titleView = new TextView(actionBar.getThemedContext());
        titleView.setText(title);
        titleView.setTextSize(22);
        // The font is read from the assets on every call.
        titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), thickFont ? "WebAkharThick.ttf" : "WebAkharSlim.ttf"));
        // Turning off the built-in title leaves only the custom view, so the title does not show
        // twice.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(titleView);
    }

    public static void setActionBarTitle(AppCompatActivity activity, String title, boolean gurmukhi, boolean thickFont) {
        // Same as setupActionBar.
        setupActionBar(activity, title, gurmukhi, thickFont);
    }

    public static void initActivity(AppCompatActivity activity, String title, boolean gurmukhi, boolean thickFont) {
        setupActionBar(activity, title, gurmukhi, thickFont);
    }

    /** Callers often pass getBaseContext(), so every start here runs in a new task. */
    private static void open(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void rateApp(Context context) {
        // The market: link asks the store app for this app's own package page.
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void shareApp(Context context) {
        // The shared text is the app name, a newline, then playStoreUrl.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Sikhism Android App\n" + playStoreUrl);
        // The chooser lets the user pick the target app every time, even if one is set as default.
        open(context, Intent.createChooser(share, "Share App"));
    }

    public static void sendEmail(Context context) {
        // ACTION_SENDTO with a mailto: address offers only apps that handle email, with the
        // subject already filled in.
        open(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail))
                .putExtra(Intent.EXTRA_SUBJECT, "Sikhism Android App"));
    }

    public static void sendFeedback(Context context) {
        sendEmail(context);
    }

    public static void openFacebookPage(Context context) {
        // The page address travels in the "link" extra.
        open(context, new Intent(context, FacebookPageActivity.class).putExtra("link", facebookPageUrl));
    }

    /** Shown inside the app; without a connection callers hand the same page to the browser. */
    public static void openPrivacyPolicy(Context context) {
        // Reuses the news details screen, with its "title" and "link" extras set to the policy
        // page.
        open(context, new Intent(context, SikhNewsDetailsActivity.class)
                .putExtra("title", "Privacy Policy").putExtra("link", privacyPolicyUrl));
    }

    public static void openWebsite(Context context) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
    }
}
