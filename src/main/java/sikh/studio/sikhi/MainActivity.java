/*
 * Runs the app's home screen. It fills a fixed list of menu entries into a RecyclerView and wires
 * a navigation drawer, then routes each selection, by drawer item id or by entry number, to
 * another activity, a dialog, a helper action or an outside intent, checking the network first for
 * online features. On creation it sets up the toolbar, drawer, ad banner and list, asks for
 * storage permissions on newer systems, copies the bundled database out of the assets when it is
 * missing or the version name changed, and shows any pending update message saved in preferences.
 * Favourites are loaded from that database into a shared list that a dialog adapter reads. Two
 * background runnables fetch calendar data and a quote post over HTTP and hand their results to
 * UI-thread runnables, while a broadcast receiver is registered in onResume and unregistered in
 * onPause.
 */
package sikh.studio.sikhi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

import sikh.studio.sikhi.adapter.DrawerGridAdapter;
import sikh.studio.sikhi.adapter.ItemAdapter;
import sikh.studio.sikhi.model.IdNamePair;
import sikh.studio.sikhi.model.MenuEntry;

/**
 * Registers itself as the drawer's item listener in onCreate. Many helper listeners and runnables
 * built here take this activity as their first constructor argument, which is how they reach its
 * package-private fields and methods.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Filled once in onCreate by populateMenuEntries before the adapter is built, and the adapter
     * receives this same list. The number passed first to each MenuEntry is not its list index:
     * the entry numbered 35 sits at index 11, so every entry after it is one place further down
     * than its number.
     */
    ArrayList<MenuEntry> menuEntries;
    ItemAdapter menuAdapter;

    NavigationView navigationView;
    /**
     * Default shared preferences, assigned in onCreate and again in onResume. The keys read
     * through it here are "version", which gates the database copy, and "notification_on_off",
     * which drives the drawer switch.
     */
    SharedPreferences preferences;

    private SearchView searchView;

    /**
     * Shared state between showFavourites, which clears and refills it from the database, and
     * FavoriteAdapter, which reads it row by row. Because it is cleared on each call, opening
     * favourites twice does not duplicate rows.
     */
    ArrayList<FavoriteEntry> favorites=new ArrayList<>();

    /**
     * Joined with databaseFileName to give the one path that hasDatabase, copyDatabaseFromAssets
     * and showFavourites all use. The same file name is also used as the asset name, so the copied
     * file matches the bundled asset one to one.
     */
    String dataDirectory="/data/data/sikh.studio.sikhi/database/";
    String databaseFileName="db_path";
    String fontFileName="GurbaniLipi.ttf";

    /**
     * Empty until onCreate builds it, and QuoteLoader reads it from its background thread, so the
     * quote dialog only works once onCreate has run.
     */
    String quoteUrl="";
    /**
     * Written by QuoteLoader on its worker thread, once for each item in the response, so when
     * several items come back only the last one is kept.
     */
    String todayShabad="";

    /**
     * Created when the activity is built and bound to it; onResume registers it for the
     * "player_in_memory" action and onPause removes it.
     */
    BroadcastReceiver playerReceiver = new PlayerStateReceiver(MainActivity.this);

    /**
     * Checks only that the file exists, not its size or contents. onCreate uses the answer to
     * choose between an unconditional copy and a copy gated on the stored version name.
     */
    private boolean hasDatabase(){
        return new File(dataDirectory+databaseFileName).exists();
    }

    private boolean hasStoragePermissions() {

        // Both read and write must be granted for the result to be true; either one missing makes
        // onCreate request both again.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Overwrites whatever is at the target path, because a new FileOutputStream truncates the
     * file. Any exception, including a missing asset, is caught and printed here, so callers
     * cannot tell whether the copy worked and showFavourites may later find no usable file.
     */
    private void copyDatabaseFromAssets(){

        try {

            // Creating directory first

            new File(dataDirectory).mkdirs();
            // The asset is opened under the same name as the target file, so renaming one without
            // the other breaks the copy.
            InputStream in = getAssets().open(databaseFileName);
            String fullPath=dataDirectory+databaseFileName;

            FileOutputStream fileOutputStream=new FileOutputStream(fullPath);
            int len;
            // Copies in 1024-byte chunks until read reports no more data. A 2500-byte asset, for
            // example, is written as 1024, 1024 and then 452 bytes.
            byte[] buffer=new byte[1024];
            while((len=in.read(buffer))>0)
                fileOutputStream.write(buffer,0,len);

            fileOutputStream.flush();
            fileOutputStream.close();
            in.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requestStoragePermissions() {

        // Request code 234 must match the check in onRequestPermissionsResult. The order of this
        // array fixes the result order there, with read at index 0 and write at index 1.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 234);
    }

    /**
     * Writes the bitmap as a PNG into the external cache as fileName plus ".png", then turns that
     * file into a content URI through FileProvider with the authority package name plus
     * ".provider", which must match the app's declared provider. On IOException it shows a toast
     * and returns null, and shareQuote puts that return value into its intent without checking it.
     */
    private Uri saveBitmapToUri(Bitmap toshare,String fileName) {

        try {

            File imageFile=new File(getImageFilePath(fileName));

            try{

                // Removing a stale file is best effort; a failure here is ignored because the
                // output stream below overwrites the file anyway.
                if(imageFile.exists())
                    imageFile.delete();

            }catch(Exception e){}
            // Creates the cache directory if needed, since opening the output stream fails when
            // the parent folder is missing.
            imageFile.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            toshare.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"SD Card missing",Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Builds the absolute path inside the external cache directory; for fileName "quote" the
     * result is that directory followed by "/quote.png".
     */
    private String getImageFilePath(String fileName){

        File cacheDir=getExternalCacheDir();
        File toshare=new File(cacheDir.getPath(),fileName+".png");
        return toshare.getAbsolutePath();
    }


    /**
     * Each branch either builds an intent, which is started once at the end, or acts directly by
     * opening a dialog, calling a helper or showing a toast. Online-only items check the network
     * first and leave the intent null when offline, so nothing starts. After every branch the
     * drawer is closed and true is returned, which tells the navigation view to show the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = null;

        int id = item.getItemId();

        if (id == R.id.nav_read_bani) {
            intent = new Intent(getBaseContext(), PathListActivity.class);
        }
        else if (id == R.id.nav_nitnem_sahib_translation) {
            intent = new Intent(getBaseContext(), NitnemTraslationListActivity.class);
        }
        else if (id == R.id.nav_other_banis) {
            intent=new Intent(getBaseContext(),OtherBanisActivity.class);
        }
        else if (id == R.id.nav_guru_granth_sahib_ji) {

            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true) {
                intent = new Intent(getBaseContext(), ReadGurbaniActivity.class);
                // The extra is stored as a char, so the receiving activity has to read it as a
                // char rather than a string.
                intent.putExtra("ch", 'G');
            } else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");

        }
        else if (id == R.id.nav_hukamnama_sahib) {
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(), HukamnamaSahibActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if (id == R.id.nav_other_hukamnama_sahib) {
            // This item and the daily updates item both open the same activity through
            // openDailyUpdates.
            openDailyUpdates();
        }
        else if (id == R.id.nav_search_shabad) {
            intent=new Intent(getBaseContext(),SearchShabadActivity.class);
        }
        else if(id==R.id.history_rozana_ek_shabad){
            openRozanaEkShabadHistory();
        }
        else if(id==R.id.nav_fav_shabad){
            showFavourites();
        }
        else if (id == R.id.nav_random_shabad) {
            intent=new Intent(getBaseContext(),RandomShabadActivity.class);
        }
        else if (id == R.id.nav_gurbani_quotes) {

            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(), GurbaniVicharActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(id==R.id.nav_rozana_ek_shabad){
            openRozanaEkShabadRadio();
        }
        else if (id == R.id.nav_listen_bani) {
            intent=new Intent(getBaseContext(),NitnemAudioActivity.class);
        }
        else if(id==R.id.nav_nitnem_audio){
            intent=new Intent(getBaseContext(),NitnemAudioActivity.class);
        }
        else if(id==R.id.nav_live_kirtan){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                showLiveStreamOptions();
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if (id == R.id.nav_kirtan_radio) {
            intent=new Intent(getBaseContext(),KirtanRadioActivity.class);
        }
        else if(id==R.id.nav_sikh_videos){
            openSikhVideos();
        }
        else if(id==R.id.nav_darbarsahib_videos){
            openDarbarSahibVideos();
        }
        else if (id == R.id.nav_sikh_gurus) {
            intent=new Intent(getBaseContext(), SikhGurusActivity.class);
        }
        else if (id == R.id.nav_sikhism) {
            intent=new Intent(getBaseContext(),SikhismActivity.class);
        }
        else if(id==R.id.nav_sikh_rehat_maryada){
            showRehatMaryadaOptions();
        }
        else if(id==R.id.nav_motivational_story){

            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(),MotivationalStoryActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(id==R.id.nav_sikh_calendar){
            intent=new Intent(getBaseContext(),NanakshahiCalendarActivity.class);
        }
        else if (id == R.id.nav_news) {
            if (GlobalApp.isNetworkAvailable(MainActivity.this) == true) {
               showSikhNewsOptions();
            } else {
                Toast toast = Toast.makeText(MainActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if (id == R.id.nav_punjabi_newspapers) {
           intent=new Intent(getBaseContext(),PunjabiNewspapersActivity.class);
        }
        else if(id==R.id.nav_daily_upates){
            openDailyUpdates();
        }
        else if(id==R.id.nav_sant_maskeen){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(),SantMaskeenJiActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(id==R.id.nav_sikh_gurdwaras){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(),SikhGurdwarasActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(id==R.id.nav_nearby_gurdwaras){
            if(GlobalApp.isNetworkAvailable(MainActivity.this)==true){

                try{
                    // A geo URI centred at 0,0 with a query asks the maps app to search for the
                    // term around the user's current position. setPackage limits the intent to one
                    // app package; if that package is absent, startActivity throws and the catch
                    // shows a toast instead.
                    Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=gurudwaras"));
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch(Exception e){
                   Toast toast=Toast.makeText(MainActivity.this,"Google Maps Application not installed on your device",Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            else
            {
                Toast toast=Toast.makeText(MainActivity.this,"Please check your internet connection",Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if(id==R.id.nav_learn_punjabi){
            intent=new Intent(getBaseContext(),LearnLettersActivity.class);
        }
        else if(id==R.id.nav_about_app){
            intent=new Intent(getBaseContext(),AboutAppActivity.class);
        }
        else if(id==R.id.nav_rate_app){
            GlobalApp.rateApp(getBaseContext());
        }
        else if(id==R.id.nav_share){
            GlobalApp.shareApp(getBaseContext());
        }
        else if(id==R.id.nav_email){
            GlobalApp.sendEmail(getBaseContext());
        }
        else if(id==R.id.nav_facebook_page){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                GlobalApp.openFacebookPage(getBaseContext());
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(id==R.id.nav_motivational_story){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(),MotivationalStoryActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(id==R.id.nav_sikh_stories){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                showSikhHistoryOptions();
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if (id == R.id.nav_golden_temple_wallpapers) {

            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true)
                intent = new Intent(getBaseContext(), GoldenTempleWallpapersActivity.class);
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if(id==R.id.nav_sikhism_articles){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(), SikhArticlesActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if (id == R.id.nav_privacy_policy) {
            GlobalApp.openPrivacyPolicy(this);
        }

        // Only branches that assigned an intent reach this start; dialogs, helpers and offline
        // toasts leave it null.
        if (intent != null) {
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Maps the numbers 0 to 35 to the same kinds of actions as the drawer, either building an
     * intent started at the end or acting directly. A number with no branch does nothing. The
     * numbers match those given to MenuEntry in populateMenuEntries, for example 35 for the shabad
     * history and 30 for settings.
     */
    void openMenuItem(int position){

        Intent intent=null;

        if(position==0)
            intent=new Intent(getBaseContext(), PathListActivity.class);
        else if(position==1)
            intent=new Intent(getBaseContext(), NitnemTraslationListActivity.class);
        else if(position==2){

            if(GlobalApp.isNetworkAvailable(getBaseContext())==true){
                intent=new Intent(getBaseContext(), ReadGurbaniActivity.class);
                intent.putExtra("ch", 'G');
            }
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(position==3){
            intent=new Intent(getBaseContext(),OtherBanisActivity.class);
        }
        else if(position==4){
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(), HukamnamaSahibActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if(position==5){
            intent=new Intent(getBaseContext(),SearchShabadActivity.class);
        }
        else if(position==6){
            showFavourites();
        }
        else if(position==7){

            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent = new Intent(getBaseContext(), RandomShabadActivity.class);
            else{
                Toast toast=Toast.makeText(this,"Check your internet connection",Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if(position==8){

            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(), GurbaniVicharActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if (position == 9) {
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent = new Intent(getBaseContext(), SantMaskeenJiActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if (position == 10) {
            openRozanaEkShabadRadio();
        }
        else if (position == 11) {
            intent = new Intent(getBaseContext(), NitnemAudioActivity.class);
        }
        else if (position == 12) {
            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true)
                showLiveStreamOptions();
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if (position == 13) {
            intent = new Intent(getBaseContext(), KirtanRadioActivity.class);
        }
        else if (position == 14) {
            openDarbarSahibVideos();
        }
        else if (position == 15) {
            openSikhVideos();
        }
        else if (position == 16) {
            intent = new Intent(getBaseContext(), SikhGurusActivity.class);
        }
        else if (position == 17) {
            intent = new Intent(getBaseContext(), SikhismActivity.class);
        }
        else if (position == 18) {
            showRehatMaryadaOptions();
        }
        else if (position == 19) {
            if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
                intent=new Intent(getBaseContext(), SikhGurdwarasActivity.class);
            else
                GlobalApp.showToast(getBaseContext(),"Check your internet connection");
        }
        else if (position == 20) {
            if(GlobalApp.isNetworkAvailable(MainActivity.this)==true){

                try{
                    // Same maps search as the drawer branch: an all-zero centre with a query,
                    // limited to one package, with a toast if that app cannot be started.
                    Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=gurudwaras"));
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
                catch(Exception e){
                    Toast toast=Toast.makeText(MainActivity.this,"Google Maps Application not installed on your device",Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            else
            {
                Toast toast=Toast.makeText(MainActivity.this,"Please check your internet connection",Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if (position == 21) {
            intent = new Intent(getBaseContext(), NanakshahiCalendarActivity.class);
        }
        else if (position == 22) {
            if (GlobalApp.isNetworkAvailable(MainActivity.this) == true) {
                showSikhNewsOptions();
            } else {
                Toast toast = Toast.makeText(MainActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if(position==23){
            intent = new Intent(getBaseContext(), PunjabiNewspapersActivity.class);
        }
        else if (position == 24) {
            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true)
                intent = new Intent(getBaseContext(), MotivationalStoryActivity.class);
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if (position == 25) {
            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true)
                showSikhHistoryOptions();
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if (position == 26) {

            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true)
                intent = new Intent(getBaseContext(), GoldenTempleWallpapersActivity.class);
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if (position == 27) {

            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true)
                intent = new Intent(getBaseContext(), SikhArticlesActivity.class);
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if (position == 28) {
            openDailyUpdates();
        }
        else if (position == 29) {
            intent = new Intent(getBaseContext(), LearnLettersActivity.class);
        }
        else if (position == 30) {
            intent = new Intent(getBaseContext(), SettingsActivity.class);
        }
        else if (position == 31) {
            intent=new Intent(getBaseContext(),AboutAppActivity.class);
        }
        else if(position == 32) {
            intent = new Intent(getBaseContext(), OtherAppsActivity.class);
        }
        else if (position == 33) {

            if (GlobalApp.isNetworkAvailable(getBaseContext()) == true)
                GlobalApp.openFacebookPage(getBaseContext());
            else
                GlobalApp.showToast(getBaseContext(), "Check your internet connection");
        }
        else if (position == 34) {
            GlobalApp.openPrivacyPolicy(this);
        }
        else if (position == 35) {
            openRozanaEkShabadHistory();
        }

        // Only branches that set an intent start an activity here; everything else has already
        // acted or shown a toast.
        if(intent!=null)
            startActivity(intent);

    }

    /**
     * Opens the database at the fixed path on each call, reads every row of the fav table into
     * favorites, then closes the cursor and database before any dialog appears. If the table is
     * missing, the query throws an SQLiteException. The list has to be filled before
     * showFavouritesDialog runs because FavoriteAdapter reads it directly.
     */
    void showFavourites(){

        favorites.clear();
        SQLiteDatabase db=openOrCreateDatabase(dataDirectory+databaseFileName,SQLiteDatabase.OPEN_READWRITE,null);

        // With no selection, grouping or ordering arguments, this returns every row in the table's
        // storage order, and that order becomes the order of the favourites list.
        Cursor c=db.query("fav",null,null,null,null,null,null);

        while(c.moveToNext()){

            // Columns are read by position, because the query passes a null projection and gets
            // every column in table order: id, page, text, writer, source. A change to the
            // fav table's column order changes what lands in each field.
            int shabadId=c.getInt(0);
            int pageNo=c.getInt(1);
            String shabad=c.getString(2);
            String writer=c.getString(3);
            String source=c.getString(4);
            favorites.add(new FavoriteEntry(shabadId,pageNo,shabad,writer,source));
        }

        c.close();
        db.close();

        // An empty table gives a toast and no dialog, so the adapter never has to deal with zero
        // rows.
        if(favorites.isEmpty()){
            Toast.makeText(this,"Favourite list is empty",Toast.LENGTH_SHORT).show();
        }
        else
            showFavouritesDialog();
    }

    /**
     * Only appends and never clears, so it must run once on a fresh list, as onCreate does.
     * Insertion order is display order, and the first argument of each entry is the number
     * openMenuItem branches on.
     */
    void populateMenuEntries(){

        menuEntries.add(new MenuEntry(0,"Nitnem Sahib","inqnym swihb","Collaboration of nitnem banis and some other banis",R.drawable.icon_read_bani));
        menuEntries.add(new MenuEntry(1,"Nitnem Translation","inqnym ivAwiKAw","English and Punjabi Translation of Nitnem Sahib Banis",R.drawable.icon_read_bani));
        menuEntries.add(new  MenuEntry(2,"Guru Granth Sahib Ji","SRI gurU gMRQ swihb jI","Complete Saroop Sri Guru Granth Sahib Ji with Punjabi and English Translation",R.drawable.icon_sggs));
        menuEntries.add(new MenuEntry(3,"More Banis","hor bwxIAwN","Sri Dasam Granth, Bhai Gurdas Ji Vaaran, Bhai Nand Lal Ji Vaaran, Uggardanti",R.drawable.icon_sggs));
        menuEntries.add(new MenuEntry(4,"Hukamnama Sahib","hukmnwmw swihb","Daily Hukamnama Sahib from Sachkhand Sri Darbar Sahib, Amritsar",R.drawable.ic_hukamnama_sahib));
        menuEntries.add(new MenuEntry(5,"Search Gurbani","Sbd Koj","Search any gurbani shabad from Sikh Scriptures with english and punjabi translation",R.drawable.ic_search_black));
        menuEntries.add(new MenuEntry(6,"Favourite Shabad","mnpsMd Sbd","Open your favourite marked shabads. Shabad can be marked favourite from 'Search Gurbani' option",R.drawable.icon_sggs));
        menuEntries.add(new MenuEntry(7,"Random Shabad","gurbwxI Sbd","Read random shabad with english and punjabi translation",R.drawable.icon_sggs));
        menuEntries.add(new MenuEntry(8,"Gurbani Quotes | HD-Wallpapers","gurbwxI ivcwr - qsvIrW","Daily Gurbani Quotes with beautiful image",R.drawable.ic_wallpaper));
        menuEntries.add(new MenuEntry(9,"Giani Sant Singh Ji Maskeen","sMq mskIn jI","Gurbani Vichar and Quotes by Giani Sant Singh Ji Maskeen",R.drawable.icon_sggs));
        menuEntries.add(new MenuEntry(10,"Rozana Ek Shabad (with Audio)","rozwnw ie`k Sbd (suxo Aqy pVHo)","Listen single Gurbani Shabad full day and read with Punjabi and English Translation",R.drawable.icon_sggs));
        // Inserted right after entry 10 so it shows beneath it, which is why its number does not
        // follow list order.
        menuEntries.add(new MenuEntry(35,"Last-5, Rozana Ek Shabad (with Audio)","ipCly pMj idnW dy Sbd","Last 5 days Shabad, played on Rozana Ek Shabad Radio",R.drawable.ic_history_rozana_ek_shabad));
        menuEntries.add(new MenuEntry(11,"Listen Bani","bwxI suxo","Nitnem Banis and some other Banis in audio format",R.drawable.ic_library_music_black_24dp));
        menuEntries.add(new MenuEntry(12,"Live Kirtan","kIrqn (lweIv)","Direct live stream (audio) from Sachkhand Sri Darbar Sahib",R.drawable.icon_live_kirtan_new));
        menuEntries.add(new MenuEntry(13,"Kirtan Radio","kIrqn ryfIE","Live Kirtan from various gurudwaras and more than 100 (24/7) Online Gurbani Radio Channels",R.drawable.ic_action_av_radio));
        menuEntries.add(new MenuEntry(14,"Sri Harmandir Sahib Videos Kirtan","SRI hirmMdr swihb vIfIEz","Recorded/Live Video Kirtan from Sri Harmandir Sahib, Amritsar",R.drawable.ic_videos));
        menuEntries.add(new MenuEntry(15,"Sikh Videos","is~K vIfIE","Various Categoris - Hukamnama Sahib, Live Kirtan from Golden Temple, Today's Special Video, Sikh Sakhis, Samagam Recordings etc.",R.drawable.ic_videos));
        menuEntries.add(new MenuEntry(16,"Sikh Gurus","is~K gurU","Basic information about sikh gurus",R.drawable.icon_sikhism));
        menuEntries.add(new MenuEntry(17,"Sikhism","is~KI","Information about Five Takhts, Five Beloved, Three Pillers, Five Symbols, The four Sahibzade, Five Banis etc.",R.drawable.icon_sikhism));
        menuEntries.add(new MenuEntry(18,"Sikh Rehat Maryada","rihq mrXwdw","Code of conduct and conventions for Sikhism",R.drawable.ic_rehat_maryada));
        menuEntries.add(new MenuEntry(19,"Gurdwaras Sahib","gurdvwrw swihb","Various Sikh historical gurdwaras and other gurdwaras from all over the world",R.drawable.ic_action_gurdwara));
        menuEntries.add(new MenuEntry(20,"Gurdwaras Nearby","nyVly gurduAwry","This option will open Google Maps Application and it will show all nearby Gurdwaras",R.drawable.ic_action_gurdwara));
        menuEntries.add(new MenuEntry(21,"Sikh Calendar","is`K jMqrI","Nanakshahi Calendar (Sikh Jantri)",R.drawable.ic_calendar));
        menuEntries.add(new MenuEntry(22,"Sikh News","^brwN","Sikh News from https://www.sikhnet.com/",R.drawable.ic_action_news));
        menuEntries.add(new MenuEntry(23,"Punjabi Newspapers","pMjwbI A^bwr","All popular punjabi newspapers (Jagbani, Ajit, Rozana Spokesman etc.)",R.drawable.ic_newspaper));
        menuEntries.add(new MenuEntry(24,"Motivational Stories","pRyrxwdwiek khwxIAwN","Here you can read motivational and inspirational stories",R.drawable.ic_book));
        menuEntries.add(new MenuEntry(25,"From Sikh History","is~K ieiqhws iv~coN","This section includes various stories, articles and information about various sikh personalities from sikh history",R.drawable.ic_history));
        menuEntries.add(new MenuEntry(26,"Golden Temple Wallpapers","qsvIrW - SRI drbwr swihb","Beautiful HD wallpapers, Sri Darbar Sahib, Amritsar",R.drawable.ic_wallpaper));
        menuEntries.add(new MenuEntry(27,"Sikhism Articles","is~K Drm bwry lyK","Read various articles on Sikhism in Gurmukhi, Hindi and English",R.drawable.ic_privacy_policy));
        menuEntries.add(new MenuEntry(28,"Daily Updates","rozwnw A~pfyts","Gurbani Quotes, Sikhism Wallpapers, Samagam Updates, Hukamnama Video, Sikh History etc.",R.drawable.ic_notifications));
        menuEntries.add(new MenuEntry(29,"Learn Punjabi","pMjwbI is~Ko","Basics of Punjabi Language (Punjabi Alphabets)",R.drawable.ic_learn_punjabi));
        menuEntries.add(new MenuEntry(30,"Settings","sYitMg","Change various app settings (Font Size, Font Style, App Theme etc.)",R.drawable.ic_settings));
        menuEntries.add(new MenuEntry(31,"About App","AYp jwxkwrI","Introduction about Sikhism app",R.drawable.ic_app_info));
        menuEntries.add(new MenuEntry(32,"Other Apps","hor AYps","Our other android applications",R.drawable.ic_android_black_24dp));
        menuEntries.add(new MenuEntry(33,"Facebook Page","Pysbu~k pyz","Like Sikhism facebook page for Daily Sikhism Updates",R.drawable.icon_facebook));
        menuEntries.add(new MenuEntry(34,"Privacy Policy","prweyvysI pwilsI","Privacy Policy for using SD Card",R.drawable.ic_privacy_policy));

    }

    /**
     * Holds one row of the fav table. FavoriteAdapter reads only text; the id, page number, writer
     * and source are kept with it.
     */
    class FavoriteEntry{

        int shabadId,pageNumber;
        String text,writer,source;

        public FavoriteEntry(int shabadId, int pageNumber, String text, String writer, String source) {
            this.shabadId = shabadId;
            this.pageNumber = pageNumber;
            this.text = text;
            this.writer = writer;
            this.source = source;
        }
    }

    /**
     * Reads the outer favorites list live instead of keeping its own copy, so getCount and getView
     * always reflect that list. getItemId returns the row position, so the ids are not database
     * ids.
     */
    class FavoriteAdapter extends BaseAdapter{

        final MainActivity activity=MainActivity.this;

        @Override
        public int getCount() {
            return favorites.size();
        }

        @Override
        public Object getItem(int i) {
            return favorites.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A new row view is inflated on every call and the passed-in view is ignored, so no
            // state from a recycled row carries over.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_fav_shabad, viewGroup, false);

            ImageView iv=(ImageView)view.findViewById(R.id.ibt_fav);
            // The remove listener gets this adapter and the row index as it was at bind time, so
            // it can act on the right entry and refresh the list.
            iv.setOnClickListener(new MainFavouriteRemoveListener(this,i));

            TextView tv = (TextView) view.findViewById(R.id.tvShabad);

            // The font is loaded from the assets on each row; createFromAsset throws if the named
            // asset is missing.
            Typeface font = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            tv.setTypeface(font,Typeface.NORMAL);

            String shabad = favorites.get(i).text;

            tv.setText(shabad);

            return view;
        }
    }


    /**
     * The first back press closes an open drawer; only when the drawer is already closed does back
     * fall through to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here: the toolbar must become the support action bar before the action bar
     * helper and drawer toggle use it, and the menu list must be filled before the adapter gets
     * it. The update message check comes last and can return early, so anything placed after it
     * would be skipped when a title is saved without a message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        GlobalApp.setupActionBar(this,"is~KI",true,true);

        TextView tvp=(TextView)findViewById(R.id.tvp);
        // A TextView set to marquee ellipsizing only scrolls while it is selected, so this starts
        // the scrolling text.
        tvp.setSelected(true);

        Typeface font=Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf");
        tvp.setTypeface(font);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation icon to the drawer, and syncState sets the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_opened, R.string.drawer_closed);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        menuEntries=new ArrayList<MenuEntry>();
        populateMenuEntries();

        recyclerView = (RecyclerView) findViewById(R.id.rv1);
        // The list does not change size after creation, which lets the RecyclerView skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration=
                new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // Builds the request for a single post, which QuoteLoader fetches later, from a fixed id
        // plus the base URL, path and key held in GlobalApp.
        quoteUrl=GlobalApp.bloggerBaseUrl+"1780894438549071527"+GlobalApp.bloggerPostsPath+"?key="+ GlobalApp.apiKey +"&maxResults=1";

        MainItemClickListener itemClickListener=new MainItemClickListener(this);
        menuAdapter=new ItemAdapter(menuEntries,getBaseContext(),itemClickListener);
        recyclerView.setAdapter(menuAdapter);

        // Runtime permission checks apply only from API 23; on older systems the permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasStoragePermissions() == false) {
                // Requesting for storage permissions
                requestStoragePermissions();
            }
        }

        // The switch is created and attached as the drawer item's action view here; onResume reads
        // it back by casting getActionView, which works because onCreate always runs before the
        // first onResume.
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.navigation_daily_notifications);
        Switch send_switch = new Switch(this);
        menuItem.setActionView(send_switch);

        AdView mAdView = (AdView)findViewById(R.id.admob);
        // addTestDevice marks one device to receive test ads; other devices receive normal ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build();
        mAdView.loadAd(adRequest);

        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        // When the file exists, the copy runs only if the stored version name differs from the
        // current one. On a first launch the file is missing, so it is copied without saving a
        // version. The second launch then sees "" against the real name, saves it and copies
        // again, and from the third launch on no copy happens until the version name changes.
        if(hasDatabase()){

            try{

                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String appVersion=pInfo.versionName;

                String previousVersion=preferences.getString("version","");

                if(!previousVersion.equals(appVersion)){
                    // commit writes synchronously, so the new version name is saved before the
                    // copy starts.
                    preferences.edit().putString("version",appVersion).commit();
                    copyDatabaseFromAssets();
                }

            }catch(Exception e){
                try{
                    e.printStackTrace();
                }catch(Exception e1){e1.printStackTrace();}

            }
        }
        else{
            copyDatabaseFromAssets();
        }

        RateAppHelper.recordLaunchAndMaybePrompt(MainActivity.this);

        // Checking Our preferences for any new app update information
        SharedPreferences sp=getSharedPreferences("mp",MODE_PRIVATE);
        // A pending message is kept in the "mp" preferences under title and message. Both are
        // cleared before any dialog, so it appears at most once; if message is null the method
        // returns and the title stays stored, and a title other than "NEW_VERSION" is cleared
        // without being shown.
        String title=sp.getString("title",null);

        if(title!=null){
            String msg=sp.getString("message",null);
            if(msg==null)
                return;

            SharedPreferences.Editor edit=sp.edit();
            edit.putString("title",null);
            edit.putString("message",null);
            edit.commit();

            if(title.equals("NEW_VERSION"))
                showUpdateDialog(msg);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so the user must choose YES or NO. When offline
     * only a toast appears, and since onCreate already cleared the stored message, that update
     * notice is not shown again.
     */
    void showUpdateDialog(String msg){

        if(GlobalApp.isNetworkAvailable(MainActivity.this)==true){

            android.support.v7.app.AlertDialog.Builder ba=new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
            ba.setTitle("New Update Available");
            ba.setMessage(msg+" Press YES to update now.");
            ba.setIcon(R.drawable.ic_information);

            DialogInterface.OnClickListener ocl=new UpdateConfirmClickListener(this);
            ba.setPositiveButton("YES",ocl);
            ba.setNegativeButton("NO",new DismissDialogClickListener3(this));

            ba.setCancelable(false);
            ba.create().show();
        }
        else
            Toast.makeText(MainActivity.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The search service supplies the searchable configuration for this activity's component,
        // which the SearchView uses for its hint and query handling.
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Getting the SearchView

        MenuItem menuItem = menu.findItem(R.id.search_channel);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(
                manager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE removes the default width cap, so the expanded SearchView can fill the
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView
                .setOnQueryTextListener(new MainSearchListener(this));

        return true;
    }

    /**
     * Only the custom menu item gets extra handling; every item, including that one, still passes
     * on to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.custom_menu) {
            showCustomMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must stay paired with the registration in onResume. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, and leaving it registered would keep delivering
     * broadcasts to a paused activity.
     */
    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(playerReceiver);
    }

    /**
     * Reads index 0 as read and index 1 as write, matching the order in requestStoragePermissions.
     * If either is denied, a dialog that cannot be cancelled explains the need, and its OK button
     * goes to MainExitListener.
     */
    @Override
    public void onRequestPermissionsResult(int rc, String[] permissions, int[] grantResults) {
        if (rc == 234) {
            // An interrupted permission request returns empty result arrays, and this check skips
            // the dialog in that case.
            if (grantResults.length > 0) {

                boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (!readGranted || !writeGranted) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage("All Permissions are required." +
                                    " Please allow from Settings -> Apps -> Sikhi -> Permissions")
                            .setPositiveButton("OK",new MainExitListener(this)).create();
                    dialog.setCancelable(false);
                    dialog.show();

                }
            }
        }
    }

    /**
     * Registers the receiver that onPause removes, then syncs the drawer switch with the stored
     * flag, which defaults to true. setChecked runs before the listener is attached again: on the
     * first resume no listener exists yet, and on later resumes the previous listener fires only
     * if the stored value differs from the switch's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Re-register the Receiver
        IntentFilter filter=new IntentFilter();
        filter.addAction("player_in_memory");

        registerReceiver(playerReceiver, filter);

        // Checking Daily Notification Switch
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.navigation_daily_notifications);
        Switch sw = (Switch) menuItem.getActionView();
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        sw.setChecked(preferences.getBoolean("notification_on_off",true));
        sw.setOnCheckedChangeListener(new NotificationToggleListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens the player with five string extras: the origin tag "rozana_ek_shabad", the stream URL,
     * a title, a description and a logo file name. PlayerActivity reads these keys.
     */
    void openRozanaEkShabadRadio(){

        if(GlobalApp.isNetworkAvailable(getBaseContext())==true) {

            Intent intent = new Intent(getBaseContext(), PlayerActivity.class);
            intent.putExtra("from", "rozana_ek_shabad");
            intent.putExtra("url", "http://stream.zenolive.com/fcm06zunwueuv");
            intent.putExtra("title", "Rozana Ek Shabad");
            intent.putExtra("desc","Example Radio");
            intent.putExtra("logo", "rozanaekshabadradio.png");
            startActivity(intent);
        }
        else
            GlobalApp.showToast(getBaseContext(),"Check your internet connection");
    }

    /**
     * Checks the network before opening the history screen and shows a toast instead when offline.
     */
    void openRozanaEkShabadHistory(){

        if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
            startActivity(new Intent(getBaseContext(),RozanaEkShabadHistoryActivity.class));
        else
            Toast.makeText(MainActivity.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds twelve icon and label pairs for a grid dialog. MainMenuItemClickListener receives the
     * dialog so it can close it, and the list order here sets the grid positions it handles. The
     * window attributes are copied first and then only width and height are changed, so the dialog
     * spans the screen width while keeping its other window settings.
     */
    void showCustomMenu(){

        ArrayList<IdNamePair> items=new ArrayList<>();

        items.add(new IdNamePair(R.drawable.ic_notifications_active_black_24dp,"Daily Updates"));
        items.add(new IdNamePair(R.drawable.ic_gurbani_quote,"Gurbani Quote"));
        items.add(new IdNamePair(R.drawable.ic_calendar,"Nanakshahi Date"));
        items.add(new IdNamePair(R.drawable.ic_play_circle_filled_black_24dp,"Open Player"));
        items.add(new IdNamePair(R.drawable.ic_star_black_24dp,"Rate Us"));
        items.add(new IdNamePair(R.drawable.ic_settings,"App Settings"));
        items.add(new IdNamePair(R.drawable.ic_info_black_24dp,"About App"));
        items.add(new IdNamePair(R.drawable.ic_menu_share,"Share App"));
        items.add(new IdNamePair(R.drawable.ic_email_black_24dp,"Contact Us"));
        items.add(new IdNamePair(R.drawable.ic_apps_black_24dp,"Other Apps"));
        items.add(new IdNamePair(R.drawable.ic_privacy_policy,"Privacy Policy"));
        items.add(new IdNamePair(R.drawable.icon_facebook,"Nitnem Page"));

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_menu);
        GridView gv=(GridView)dialog.findViewById(R.id.gv1);

        DrawerGridAdapter adapter=new DrawerGridAdapter(items);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new MainMenuItemClickListener(this,dialog));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        dialog.show();
    }

    void openDailyUpdates(){

        if(GlobalApp.isNetworkAvailable(getBaseContext())==true)
            startActivity(new Intent(getBaseContext(), DailyUpdatesActivity.class));
        else
            GlobalApp.showToast(getBaseContext(),"Check your internet connection");
    }

    /**
     * Shows a full-width dialog holding a progress bar and four TextViews, then fills them from a
     * CalendarLoader thread. The animation style is set on the window's attributes before the
     * content view is set. The share listener gets the same four TextViews, so it shares whatever
     * the loader has written into them.
     */
    void showTodaysQuoteDialog(){

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.todays_quote_dialog;
        dialog.setContentView(R.layout.layout_date_time_dialog);

        ProgressBar pb=(ProgressBar)dialog.findViewById(R.id.pbloading);
        LinearLayout ll = (LinearLayout)dialog.findViewById(R.id.lldatetime);
        ImageButton share_quote = (ImageButton)dialog.findViewById(R.id.btsharequote);

        TextView tvdon=(TextView)dialog.findViewById(R.id.tv1);
        TextView tvdan=(TextView)dialog.findViewById(R.id.tv2);
        TextView tvdfn=(TextView)dialog.findViewById(R.id.tv3);
        TextView tvph=(TextView)dialog.findViewById(R.id.tv4);

        share_quote.setOnClickListener(new ShareClickListener2(this,tvph,tvdon,tvdan,tvdfn));


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        dialog.show();

        // The thread starts only after show, so the dialog and its progress bar are visible while
        // the request runs.
        new Thread(new CalendarLoader(tvdon,tvdan,tvdfn,tvph,pb,ll,share_quote)).start();

    }

    /**
     * Fetches today's Gregorian and Nanakshahi dates, plus any holidays, and hands them to a
     * UI-thread runnable. Any failure in fetching or parsing leads to MainServerErrorRunnable instead.
     */
    class CalendarLoader implements Runnable{

        final MainActivity activity=MainActivity.this;

        TextView tvdon,tvdan,tvdfn,tvph;
        ProgressBar pb;
        LinearLayout ll;
        ImageButton share_quote;
        /**
         * Holidays are added to this field one per line, with a trailing newline after each. The
         * local variable of the same name inside run shadows it, which is why the loop writes
         * through this.holidays.
         */
        String holidays="";

        public CalendarLoader(TextView tvdon, TextView tvdan, TextView tvdfn, TextView tvph, ProgressBar pb, LinearLayout ll, ImageButton share_quote) {
            this.tvdon = tvdon;
            this.tvdan = tvdan;
            this.tvdfn = tvdfn;
            this.tvph = tvph;
            this.pb = pb;
            this.ll = ll;
            this.share_quote = share_quote;
        }

        @Override
        public void run() {

            HttpURLConnection con=null;
            try {

                // Calendar.MONTH counts from 0, and this array shifts it to 1 through 12. In March
                // the index is 2 and becomes 3, so with day 7 the request path ends in /3/7,
                // without zero padding.
                int month_in_numbers[]=new int[]{1,2,3,4,5,6,7,8,9,10,11,12};
                Calendar cal=Calendar.getInstance();
                int year=cal.get(Calendar.YEAR);
                int month=month_in_numbers[cal.get(Calendar.MONTH)];
                int date=cal.get(Calendar.DATE);

                URL url=new URL(GlobalApp.calendarApiUrl+""+year+"/"+month+"/"+date);
                con=(HttpURLConnection)url.openConnection();
                // HttpURLConnection throws from getInputStream for error statuses, so those reach
                // the catch block before the status check below.
                BufferedReader br=new BufferedReader(new InputStreamReader(con.getInputStream()));

                StringBuffer sb=new StringBuffer();
                String line;
                int resp_code=con.getResponseCode();

                // For any other non-200 status the buffer stays empty. Parsing an empty string
                // then throws, and the server-error runnable runs.
                if(resp_code==200){
                    while((line=br.readLine())!=null){
                        sb.append(line+"\n");
                    }
                }

                JSONObject jo=new JSONObject(sb.toString());

                JSONObject gregorian=jo.getJSONObject("gregorian");

                String gregorian_month=gregorian.getString("month");
                // Gregorian and English Nanakshahi dates and years are read as ints, and getInt
                // throws JSONException when a value cannot be read as a number. The Punjabi values
                // are read as strings, and getString also accepts numbers and turns them into
                // text.
                int    gregorian_date=gregorian.getInt("date");
                int    gregorian_year=gregorian.getInt("year");
                String gregorian_day=gregorian.getString("day");

                JSONObject nanakshahi=jo.getJSONObject("nanakshahi");
                JSONObject english=nanakshahi.getJSONObject("english");
                JSONObject punjabi=nanakshahi.getJSONObject("punjabi");

                String english_month=english.getString("month");
                int    english_date=english.getInt("date");
                int    english_year=english.getInt("year");
                String english_day=english.getString("day");

                String punjabi_month=punjabi.getString("month");
                String punjabi_date=punjabi.getString("date");
                String punjabi_year=punjabi.getString("year");
                String punjabi_day=punjabi.getString("day");

                // A JSON null here gives an object whose text is "null", so no holidays are added;
                // a missing key throws instead. An array ["A","B"] becomes "A\nB\n" in the field.
                String holidays=jo.get("holidays").toString();

                if(!holidays.equals("null")){

                    JSONArray ja=new JSONArray(holidays);

                    for(int i=0;i<ja.length();i++){
                        this.holidays+=ja.getString(i)+"\n";
                    }
                }

                // The display runnable receives this loader, which gives it the views and the
                // collected holidays, followed by twelve values in a fixed order: Gregorian date,
                // month, year and day, then the Punjabi four, then the English four. Changing the
                // order silently swaps what each TextView shows.
                runOnUiThread(new MainShabadDisplayRunnable(this,gregorian_date,gregorian_month,gregorian_year,gregorian_day,punjabi_date,punjabi_month,punjabi_year,punjabi_day,english_date,english_month,english_year,english_day));

            }
            catch(Exception e){
                e.printStackTrace();

                // Any failure, including a non-200 status, bad JSON, a missing key or a failed
                // connection, ends here and hands the dialog to the error runnable on the UI
                // thread.
                runOnUiThread(new MainServerErrorRunnable(this));
            }
            finally{
                // Runs after both the success and the error paths; con is still null only when
                // building the URL or opening the connection failed.
                if(con!=null)
                    con.disconnect();
            }
        }
    }

    /**
     * The adapter reads favorites, so showFavourites must fill it first. The item click listener
     * gets the dialog so it can close it after a choice, and the window is widened to full width
     * in the same way as the other dialogs.
     */
    void showFavouritesDialog(){

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_fav_shabad_dialog);

        ListView lv=(ListView)dialog.findViewById(R.id.lvfav);
        BaseAdapter ba=new FavoriteAdapter();

        lv.setAdapter(ba);
        lv.setOnItemClickListener(new ShabadItemClickListener(this,dialog));
        ba.notifyDataSetChanged();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        dialog.show();
    }

    /**
     * The three arrays are parallel: list row i plays stream_urls[i], is labelled channels[i] and
     * is described by desc[i]. The click listener receives all three, so they must keep the same
     * length and order. Only channels is shown in the list.
     */
    void showLiveStreamOptions(){

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_stream_options);

        Button btCancel=(Button)dialog.findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new DismissDialogClickListener4(this,dialog));

        final String stream_urls[]=new String[]{
                "http://sgpc.net:8070/live16",
                "http://sgpc.net:8070/live32?type=.mp3",
                "http://sgpc.net:8000"
        };

        final String channels[]=new String[]{
                "Channel-1 (Normal Quality)",
                "Channel-2 (Medium Quality)",
                "Channel-3 (Best Quality)",
        };

        final String desc[]=new String[]{
                "Live from Sri Darbar Sahib",
                "Live from Sri Darbar Sahib",
                "Live from Sri Darbar Sahib",
        };

        ListView lv=(ListView)dialog.findViewById(R.id.lv);
        ArrayAdapter<String> aa=new ArrayAdapter<>(getBaseContext(),android.R.layout.simple_list_item_1,channels);

        lv.setAdapter(aa);
        lv.setOnItemClickListener(new LiveKirtanItemClickListener(this,dialog,stream_urls,channels,desc));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        dialog.show();
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it: cancel dismisses it, share
     * sends the loaded image, and more opens the quotes screen. QuoteLoader starts after show and
     * receives the ImageView, progress bar and dialog so its UI runnables can update them.
     */
    void showGurbaniQuoteDialog(){

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.todays_quote_dialog;
        dialog.setContentView(R.layout.layout_gurbani_quote_dialog);
        dialog.setCancelable(false);

        ImageView iv=(ImageView)dialog.findViewById(R.id.iv);
        ProgressBar pb=(ProgressBar)dialog.findViewById(R.id.pbloading);

        Button btCancel=(Button)dialog.findViewById(R.id.btcancel);
        Button btMore=(Button)dialog.findViewById(R.id.btmore);
        ImageButton btShare=(ImageButton)dialog.findViewById(R.id.btsharequote);

        btCancel.setOnClickListener(new DialogDismissClickListener(this,dialog));
        btShare.setOnClickListener(new ImageClickListener(this,iv));
        btMore.setOnClickListener(new GurbaniVicharButtonClickListener(this,dialog));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        dialog.show();

        QuoteLoader ql=new QuoteLoader(iv,pb,dialog);
        new Thread(ql).start();
    }

    /**
     * Fetches the quote post from quoteUrl. Parse failures run MainNoDataRunnable, while failures
     * in the connection itself run MainDialogErrorRunnable.
     */
    class QuoteLoader implements Runnable{

        final MainActivity activity=MainActivity.this;

        ImageView iv;
        ProgressBar pb;
        Dialog dialog;

        QuoteLoader(ImageView iv, ProgressBar pb, Dialog dialog) {
            this.iv = iv;
            this.pb = pb;
            this.dialog = dialog;
        }

        @Override
        public void run() {

            try{
                // Uses the URL built in onCreate; before that the field is empty and the URL
                // constructor throws, which lands in the outer catch.
                URL url=new URL(quoteUrl);
                HttpURLConnection con=(HttpURLConnection)url.openConnection();
                BufferedReader br=new BufferedReader(new InputStreamReader(con.getInputStream()));

                StringBuffer sb=new StringBuffer();
                String line;
                int resp_code=con.getResponseCode();

                if(resp_code==200){
                    while((line=br.readLine())!=null){
                        sb.append(line+"\n");
                    }
                }

                // This parse sits outside the inner try, so an empty body or one that is not a
                // JSON object reaches the outer catch and the dialog error runnable, not the
                // no-data one.
                JSONObject jo=new JSONObject(sb.toString());

                try{

                    // A response without an "items" array, such as one with no posts, throws here
                    // and leads to MainNoDataRunnable.
                    JSONArray ja=jo.getJSONArray("items");

                    for(int i=0;i<ja.length();i++){

                        JSONObject quote=ja.getJSONObject(i);

                        String title=quote.getString("title");
                        String id=quote.getString("id");
                        String content=quote.getString("content");

                        // Content is "<prefix>@<shabad>#..."; the second '@' token of the first '#' part is kept
                        StringTokenizer st=new StringTokenizer(content,"#");
                        // For content "a@b@c#d", the first '#' token is "a@b@c", its '@' tokens
                        // are "a", "b", "c", and text ends up as "b". StringTokenizer skips empty
                        // tokens, so content such as "@x#" has only one '@' token, the second
                        // nextToken throws NoSuchElementException, and the no-data runnable runs.
                        String qbrData=st.nextToken();
                        StringTokenizer st1=new StringTokenizer(qbrData,"@");

                        String text=st1.nextToken();
                        text=st1.nextToken();

                        todayShabad=text;
                    }

                    // Runs after the loop even when the items array is empty; in that case
                    // todayShabad keeps whatever value it had before.
                    runOnUiThread(new MainImageLoadRunnable(this));
                }
                catch(Exception e)
                {
                    runOnUiThread(new MainNoDataRunnable(this));
                }

            }
            catch (Exception e){
                runOnUiThread(new MainDialogErrorRunnable(this));
                e.printStackTrace();
            }

        }
    }

    /**
     * Offers English and Punjabi buttons; each listener receives the dialog so it can close it
     * after opening the chosen content. The window is widened to full width like the other option
     * dialogs.
     */
    void showSikhHistoryOptions(){

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_sikh_history_options);

        Button btEng=(Button)dialog.findViewById(R.id.btEng);
        Button btPun=(Button)dialog.findViewById(R.id.btPun);

        btEng.setOnClickListener(new StoriesDialogClickListener(this,dialog));
        btPun.setOnClickListener(new SikhHistoryPunjabiClickListener(this,dialog));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        dialog.show();

    }

    /**
     * Three buttons, each with its own listener that receives the dialog; the first two differ
     * only by the index in their class names. The window is widened to full width before show.
     */
    void showSikhNewsOptions(){

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_sikh_news_options);

        Button bt1=(Button)dialog.findViewById(R.id.bt1);
        Button bt2=(Button)dialog.findViewById(R.id.bt2);
        Button bt3=(Button)dialog.findViewById(R.id.bt3);

        bt1.setOnClickListener(new NewsIndexZeroClickListener(this,dialog));
        bt2.setOnClickListener(new NewsIndexOneClickListener(this,dialog));
        bt3.setOnClickListener(new NewsDialogClickListener(this,dialog));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        dialog.show();
    }

    /**
     * Unlike the other option dialogs, this one does not change its window attributes, so it opens
     * at the default dialog width.
     */
    void showRehatMaryadaOptions(){

        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_rehat_maryada_options);

        Button btEng=(Button)dialog.findViewById(R.id.btEng);
        Button btPun=(Button)dialog.findViewById(R.id.btPun);

        btEng.setOnClickListener(new SikhismDetailsClickListener(this,dialog));
        btPun.setOnClickListener(new SikhismDetailsIndex7ClickListener(this,dialog));

        dialog.show();
    }

    /**
     * Checks the network against the activity context and shows a toast instead when offline.
     */
    void openDarbarSahibVideos(){
        if(GlobalApp.isNetworkAvailable(MainActivity.this)==true)
            startActivity(new Intent(getBaseContext(), GoldenTempleVideosListActivity.class));
        else
            Toast.makeText(MainActivity.this,"Please check your internet connection",Toast.LENGTH_SHORT).show();
    }

    void openSikhVideos(){
        if(GlobalApp.isNetworkAvailable(getBaseContext()))
            startActivity(new Intent(getBaseContext(), SikhVideosActivity.class));
        else
            GlobalApp.showToast(getBaseContext(),"Check your internet connection");
    }

    /**
     * The ImageView must hold a BitmapDrawable: any other drawable type fails the cast, and no
     * drawable at all fails with a null pointer. The image is saved to the cache as "quote.png",
     * overwriting the previous share, and the resulting URI is sent with an app link as extra
     * text.
     */
    void shareQuote(ImageView iv){
        Bitmap bitmap = ((BitmapDrawable)iv.getDrawable()).getBitmap();
        Uri imageUri = saveBitmapToUri(bitmap,"quote");

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,"Gurbani Quote is shared via Sikhi Android App. https://play.google.com/store/apps/details?id=sikh.studio.sikhi");
        sharingIntent.setType("image/*");
        startActivity(sharingIntent);
    }
}
