/*
 * Lists audio tracks read from a bundled SQLite database plus two fixed entries, marks the ones
 * whose files already exist on external storage, and starts downloads through DownloaderService.
 * onCreate loads the list at once when the database file exists; otherwise it starts a
 * VersionCheckRunnable thread. loadAudioItems fills audioItems only once, sets the downloaded
 * flags from the files directory, and refreshes the adapter on the UI thread. The two receivers
 * are registered in onResume and removed in onPause, so download broadcasts only reach the screen
 * while it is in the foreground. Item clicks are handled by NitnemItemClickListener.
 */
package sikh.studio.sikhi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class NitnemAudioActivity extends AppCompatActivity {
    AudioListAdapter audioAdapter;
    ArrayList<AudioItem> audioItems = new ArrayList<>();
    ListView audioListView;
    /**
     * Set and closed inside loadAudioItems, so after that call it refers to a closed database.
     */
    SQLiteDatabase database;
    /**
     * databaseExists, copyDatabaseFromAssets and loadAudioItems all join this directory and file
     * name, so the three agree on a single path.
     */
    public String databaseDirectory = "/data/data/sikh.studio.sikhi/database/";
    public String databaseFileName = "db_path";
    DownloadReceiver downloadReceiver = new DownloadReceiver();
    BroadcastReceiver completedReceiver = new DownloadStatusReceiver(this);
    int currentPosition = -1;
    private Toolbar toolbar;

    /**
     * downloaded starts false and is set to true only when a file with exactly fileName is found
     * in the files directory.
     */
    class AudioItem {
        boolean downloaded;
        String englishName;
        String fileName;
        int id;
        String punjabiName;

        public AudioItem(int id, String punjabiName, String englishName, String fileName, boolean downloaded) {
            this.id = id;
            this.punjabiName = punjabiName;
            this.englishName = englishName;
            this.fileName = fileName;
            this.downloaded = downloaded;
        }
    }

    public class AudioListAdapter extends BaseAdapter {
        public int getCount() {
            return NitnemAudioActivity.this.audioItems.size();
        }

        public Object getItem(int i) {
            return NitnemAudioActivity.this.audioItems.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new row each time. The icon shows play for a downloaded track and download
         * otherwise.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_nitnem_audio, viewGroup, false);
            TextView textView = (TextView) inflate.findViewById(R.id.tvPathNameInPunjabi);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tvPathNameInEnglish);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.ivDownload);
            AudioItem audioItem = (AudioItem) getItem(i);
            imageView.setImageResource(audioItem.downloaded ? R.drawable.ic_play : R.drawable.ic_file_download);
            textView.setText(audioItem.punjabiName);
            textView.setTypeface(Typeface.createFromAsset(NitnemAudioActivity.this.getAssets(), "WebAkharThick.ttf"), Typeface.NORMAL);
            textView2.setText(audioItem.englishName);
            return inflate;
        }
    }

    private boolean databaseExists() {
        return new File(this.databaseDirectory + this.databaseFileName).exists();
    }

    /**
     * Creates the directory, then copies the asset of the same name in 1 KB chunks until read
     * returns 0 or -1. Any exception is printed and stops the copy.
     */
    final void copyDatabaseFromAssets() {
        try {
            new File(this.databaseDirectory).mkdirs();
            InputStream open = getAssets().open(this.databaseFileName);
            FileOutputStream fileOutputStream = new FileOutputStream(this.databaseDirectory + this.databaseFileName);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = open.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    open.close();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is used as an index into audioItems, not as AudioItem.id. The same value is sent as the
     * "position" extra together with the file and English names.
     */
    void startDownload(int id) {
        Intent intent = new Intent(getBaseContext(), DownloaderService.class);
        intent.setAction("start_downloading");
        intent.putExtra("position", id);
        intent.putExtra("file_name", audioItems.get(id).fileName);
        intent.putExtra("path_name", audioItems.get(id).englishName);
        startService(intent);
    }

    void loadAudioItems() {
        // The database and the two fixed entries are read only while the list is empty. Later
        // calls only recheck the downloaded flags, and those flags are never reset to false.
        if (audioItems.size() == 0) {
            SQLiteDatabase db = openOrCreateDatabase(databaseDirectory + databaseFileName, MODE_PRIVATE, null);
            this.database = db;
            // Only rows with path_id below 60 are read, in path_id order.
            Cursor cursor = db.query("path_names", null, "path_id<60", null, null, null, "path_id");
            while (cursor.moveToNext()) {
                audioItems.add(new AudioItem(cursor.getInt(cursor.getColumnIndex("path_id")), cursor.getString(cursor.getColumnIndex("path_name_punjabi")), cursor.getString(cursor.getColumnIndex("path_name_english")), cursor.getString(cursor.getColumnIndex("path_file_name")), false));
            }
            cursor.close();
            db.close();
            // The combined entry goes to index 0 and the simran entry to the end. Their ids 1000
            // and 1001 lie outside the queried range below 60.
            audioItems.add(0, new AudioItem(1000, "inqnym bwxIAwN", "Japji Sahib, Jaap Sahib, Tav Parsad Sawaiye, Chopai Sahib, Anand Sahib", "allnitnem.3gp", false));
            audioItems.add(new AudioItem(1001, "vwihgurU ismrn", "Waheguru Simran", "simran.mp3", false));
        }
        audioListView.setOnItemClickListener(new NitnemItemClickListener(this));
        // The app's external files directory is created if it is missing; list() can still return
        // null, for example when the path is not a directory, so the scan is guarded.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + getPackageName() + File.separator + "files");
        if (!file.exists()) {
            file.mkdirs();
        }
        String[] list = file.list();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                for (int j = 0; j < audioItems.size(); j++) {
                    // Only an exact file-name match counts, and the break means that when two
                    // items share a file name only the first is marked.
                    if (list[i].equals(audioItems.get(j).fileName)) {
                        audioItems.get(j).downloaded = true;
                        break;
                    }
                }
            }
        }
        // The adapter refresh is posted to the UI thread.
        runOnUiThread(new NotifyAdapterRunnable(this));
    }

    /**
     * With no database file, loadAudioItems is not called here, and the list stays empty until
     * something else fills it.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nitnem_audio);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GlobalApp.setupActionBar(this, "Nitnem Audio", false, false);
        audioListView = (ListView) findViewById(R.id.lvPathList);
        audioAdapter = new AudioListAdapter();
        audioListView.setAdapter(audioAdapter);
        boolean databaseExists = databaseExists();
        if (databaseExists) {
            loadAudioItems();
        } else {
            try {
                new Thread(new VersionCheckRunnable(this, databaseExists)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdView adView = (AdView) findViewById(R.id.admob);
        adView.loadAd(new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build());
        GlobalApp.loadConfig();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
        // Both receivers are registered in onResume, so each pause undoes exactly one
        // registration. Android throws IllegalArgumentException when unregistering a receiver that
        // is not registered.
        unregisterReceiver(completedReceiver);
        unregisterReceiver(downloadReceiver);
    }

    public void onResume() {
        super.onResume();
        // "downloading_completed" is in both filters, so both receivers get that broadcast; each
        // of the other actions reaches only one of them.
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("downloading_completed");
        downloadFilter.addAction("downloading");
        IntentFilter completedFilter = new IntentFilter();
        completedFilter.addAction("downloading_completed");
        completedFilter.addAction("already_downloading");
        registerReceiver(completedReceiver, completedFilter);
        registerReceiver(downloadReceiver, downloadFilter);
    }
}
