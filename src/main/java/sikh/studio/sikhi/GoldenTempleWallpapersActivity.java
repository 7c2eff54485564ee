/*
 * Fetches one page of blog posts on a worker thread, takes an image address from each post's
 * content and shows them in a RecyclerView through WallpaperAdapter. WallpapersLoader collects
 * addresses in its own list and posts exactly one result to the UI thread: update on success, no
 * data when the items cannot be read, connection error for any other failure. A modal progress
 * dialog with a Cancel button covers the load. confirmSetWallpaper and shareImage both take a
 * row's ImageView; sharing needs both storage permissions, and onRequestPermissionsResult sends
 * the user to the settings screen if either is refused.
 */
package sikh.studio.sikhi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

import sikh.studio.sikhi.adapter.WallpaperAdapter;

/**
 * Golden Temple wallpapers: image posts of a blog, each "imageurl@<url>[#<caption>]", listed with
 * share and set-as-wallpaper buttons.
 */
public class GoldenTempleWallpapersActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    WallpaperAdapter wallpaperAdapter;
    /**
     * The list handed to WallpaperAdapter; the loader fills its own list, and the result runnables
     * move that into the screen.
     */
    ArrayList<String> wallpapers = new ArrayList<>();
    String url;
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_temple_wallpapers);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        GlobalApp.setupActionBar(this, "Golden Temple Wallpapers", false, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built once with this screen, the wallpaper list, and one listener of each kind that the
        // rows use.
        wallpaperAdapter = new WallpaperAdapter(this, wallpapers, new GoldenTempleImageListener(this), new WallpaperClickListener(this));
        recyclerView.setAdapter(wallpaperAdapter);

        GlobalApp.loadConfig();
        // One request only: the blog's posts path, signed with apiKeyBackup, at most 20 posts,
        // with no further pages fetched.
        url = GlobalApp.searchUrlPrefix + "1000000000000000026" + GlobalApp.searchUrlSuffix + "?key=" + GlobalApp.apiKeyBackup + "&maxResults=20";
        loadWallpapers();
    }

    public void loadWallpapers() {
        if (GlobalApp.isOnline(getBaseContext())) {
            // The thread starts before the dialog is built, but its results are posted to the UI
            // thread and cannot run before this method returns, so progressDialog is assigned by
            // then.
            new Thread
(new WallpapersLoader()).start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so Back cannot close it; the Cancel button is the only way out while
            // loading.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new WallpaperExitListener(this));
            progressDialog.show();
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks before the shown image replaces the system wallpaper.
     */
    void confirmSetWallpaper(ImageView image) {
        new AlertDialog.Builder(this)
                .setMessage("Set this image as wallpaper?")
                .setPositiveButton("Yes", new WallpaperSetListener(this, image))
                .setNegativeButton("No", new WallpaperNoopListener(this))
                .show();
    }

    private boolean hasStoragePermission() {
        // Sharing writes a file, so both the read and the write permission must be granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Writes the shown image to Share.png in the external cache and shares it through the
     * FileProvider. Without the storage permissions it only asks for them.
     */
    void shareImage(ImageView image) throws IOException {
        if (!hasStoragePermission()) {
            // 2343 is the code onRequestPermissionsResult checks; after a grant nothing retries,
            // so the user taps share again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2343);
            return;
        }
        // Precondition: the image holds a BitmapDrawable, which it does once the wallpaper has
        // loaded into it; otherwise the cast throws.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Always the same file name, so each share overwrites the previous file.
        File file = new File(getExternalCacheDir(), "Share.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Closed before the uri is handed out, so the receiving app reads a complete file.
        out.close();
        // The authority is the package name plus ".provider", and FileProvider needs a provider
        // declared with that authority.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Shared via Sikhi App\nhttps://play.google.com/store/apps/details?id=sikh.studio.sikhi");
        // Lets the receiving app open the content uri without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only when both results came back and at least one was denied; an empty result
        // array, as from an interrupted request, shows nothing.
        if (requestCode == 2343 && grantResults.length > 1
                && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            new AlertDialog.Builder(this)
                    .setMessage("All Permissions are required. Please allow from Settings -> Apps -> Sikhism -> Permissions")
                    .setPositiveButton("OK", new WallpapersNoOpClickListener(this))
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs off the UI thread and posts one result back: the update, no-data or connection error.
     */
    class WallpapersLoader implements Runnable {
        /**
         * The result runnables receive this loader, reaching the screen through this field and the
         * addresses through loaded.
         */
        final GoldenTempleWallpapersActivity activity = GoldenTempleWallpapersActivity.this;
        // Filled off the UI thread; the result runnables add it to the shown list on the UI thread.
        final ArrayList<String> loaded = new ArrayList<>();

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer = new StringBuffer();
                // Any status other than 200 leaves the buffer empty, so the JSON parse just below
                // throws and the outer catch reports a connection error.
                if (connection.getResponseCode() == 200) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }
                }
                // A body that is not JSON fails here and counts as a connection error; only a
                // missing or malformed "items" array counts as no data.
                JSONObject object = new JSONObject(buffer.toString());
                try {
                    JSONArray items = object.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        // The image address is the token after "imageurl@", before any '#'.
                        StringTokenizer st = new StringTokenizer(items.getJSONObject(i).getString("content").split("#")[0], "@");
                        st.nextToken();
                        // A content with no '@' makes this nextToken throw, and the inner catch
                        // reports no data for the whole page.
                        loaded.add(st.nextToken().trim());
                    }
                    // Posted once, after every item has been read.
                    runOnUiThread(new WallpapersUpdateRunnable(this));
                } catch (Exception e) {
                    runOnUiThread(new WallpapersNoDataRunnable(this));
                }
            } catch (Exception e) {
                runOnUiThread(new WallpapersConnectionErrorRunnable(this));
                e.printStackTrace();
            }
        }
    }
}
