/*
 * Lets the user build a Gurmukhi-font search, either with the on-screen letter grid or the search
 * box, and fetches matching shabads from GlobalApp.secondaryBaseUrl on a worker thread. It lists
 * each result with its page, text, writer and source. SearchFetchTask collects results into its
 * own list and posts a runnable to the UI thread, where searchResults is replaced and
 * SearchResultAdapter redraws from it. The favourites menu item reloads each row of the local
 * "fav" table into favorites before SearchShabadAdapter shows them in a dialog. Views and adapters
 * are set up in onCreate, and the listener and task classes that receive this activity read those
 * fields.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchShabadActivity extends AppCompatActivity {
    private Toolbar toolbar;
    EditText searchBox;
    ImageButton searchButton;
    ListView searchList;
    ImageButton infoButton;
    ProgressDialog progressDialog;
    ImageButton backButton;
    LinearLayout keyboardLayout,searchLayout;
    GridView keyboardGrid;
    SearchResultAdapter resultAdapter;
    /**
     * Rebuilt from the "fav" table each time the favourites menu item is chosen, and read by
     * SearchShabadAdapter by row position.
     */
    ArrayList<FavoriteEntry> favorites=new ArrayList<FavoriteEntry>();
    /**
     * SearchShabadResultTask clears and refills this list on the UI thread from what
     * SearchFetchTask collected, and SearchResultAdapter reads it there.
     */
    ArrayList<SearchResult> searchResults=new ArrayList<SearchResult>();
    /**
     * Joined as databasePath+databaseName into one full path for openOrCreateDatabase, so
     * databasePath must end with a slash.
     */
    String databasePath="/data/data/sikh.studio.sikhi/database/",databaseName="db_path";
    /**
     * There are 35 entries, and grid position equals the index here. "\\" is one backslash
     * character. The search box uses the same font, so these characters are shown exactly as they
     * would appear when typed. LearnLettersActivity shows the same letters.
     */
    static String keyboardLetters[]={"a","A","e","s","h","k","K","g","G","|","c","C","j","J","\\","t","T","f","F","x","q","Q","d","D","n","p","P","b","B","m","X","r","l","v","V"};

    /**
     * Sets up the toolbar, views, adapters and listeners, then starts with the letter grid shown
     * and the system keyboard hidden. The Gurmukhi font goes on the four help lines and on the
     * search box, so typed characters render as letters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shabad);
        toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GlobalApp.setupActionBar(this,"Search Shabad",false,false);
        resultAdapter=new SearchResultAdapter();

        searchButton=(ImageButton)findViewById(R.id.btSearch);
        infoButton=(ImageButton)findViewById(R.id.btInfo);
        searchList=(ListView)findViewById(R.id.lvSearch);
        keyboardLayout=(LinearLayout)findViewById(R.id.llKeyboard);
        searchBox = (EditText)findViewById(R.id.met);
        searchLayout = (LinearLayout)findViewById(R.id.llsearch);
        backButton=(ImageButton)findViewById(R.id.btBack);
        TextView msg1=(TextView)findViewById(R.id.tv11);
        TextView msg2=(TextView)findViewById(R.id.tv22);
        TextView msg3=(TextView)findViewById(R.id.tv33);
        TextView msg4=(TextView)findViewById(R.id.tv44);
        Typeface typef = Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
        msg1.setTypeface(typef);
        msg2.setTypeface(typef, Typeface.BOLD);
        msg3.setTypeface(typef);
        msg4.setTypeface(typef, Typeface.BOLD);
        keyboardLayout.setVisibility(View.VISIBLE);
        // The grid was made visible just above, so the toggle icon starts in its hide state to
        // match.
        infoButton.setImageResource(R.drawable.ic_keyboard_hide);
        searchBox.requestFocus();
        // Bound once here; later searches only change searchResults, which this same adapter
        // reads.
        searchList.setAdapter(resultAdapter);
        keyboardGrid=(GridView)findViewById(R.id.gv_keyboard_help);
        KeyboardAdapter adapter=new KeyboardAdapter();
        keyboardGrid.setAdapter(adapter);
        // Grid clicks and result clicks use separate listener classes, each given this activity so
        // it can reach these fields.
        keyboardGrid.setOnItemClickListener(new SearchShabadItemClickListener(this));
        searchList.setOnItemClickListener(new SearchShabadItemClickListener2(this));
        Typeface typeface=Typeface.createFromAsset(this.getAssets(),"WebAkharThick.ttf");
        searchBox.setTypeface(typeface);
        searchButton.setOnClickListener(new SearchShabadClickListener(this));
        backButton.setOnClickListener(new SearchBackspaceClickListener(this));
        infoButton.setOnClickListener(new SearchKeyboardToggleListener(this));
        searchBox.setOnClickListener(new SearchKeyboardShowListener(this));

        // Hides the system keyboard so input comes from the letter grid, while the box keeps the
        // focus it got from requestFocus above.
        InputMethodManager imm = (InputMethodManager)this.
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        AdView mAdView=(AdView)findViewById(R.id.admob);
        AdRequest request=new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build();
        mAdView.loadAd(request);
    }
    /**
     * Shows favorites in the favourites dialog. Each row gets a FavouriteRemoveListener holding
     * this adapter and that row's position, so the position is fixed when the row is built.
     */
    class SearchShabadAdapter extends BaseAdapter{
        final SearchShabadActivity activity = SearchShabadActivity.this;

        @Override
        public int getCount() {
            return favorites.size();
        }

        @Override
        public Object getItem(int position) {
            return favorites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            View view=inflater.inflate(R.layout.single_item_fav_shabad,parent,false);
            ImageView delete=(ImageView)view.findViewById(R.id.ibt_fav);
            delete.setOnClickListener(new FavouriteRemoveListener(this,position));

            TextView tvshabad=(TextView)view.findViewById(R.id.tvShabad);
            Typeface tf= Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf");
            tvshabad.setTypeface(tf,Typeface.NORMAL);
            tvshabad.setText(favorites.get(position).gurmukhi);
            return view;
        }
    }
    /**
     * Backs the letter grid with keyboardLetters, using one index for position, item and id;
     * position 9 is the key "|" and position 14 a single backslash.
     */
    public class KeyboardAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return keyboardLetters.length;
        }

        @Override
        public Object getItem(int position) {
            return keyboardLetters[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            View view=inflater.inflate(R.layout.single_item_punjabi_keyboard,parent,false);
            TextView keyLetter=(TextView)view.findViewById(R.id.tvLetter);
            keyLetter.setText(keyboardLetters[position]);
            Typeface typeface=Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf");
            keyLetter.setTypeface(typeface, Typeface.NORMAL);
            return view;
        }
    }
    /**
     * Draws each searchResults entry as three lines in the Gurmukhi font: the page, the shabad
     * text, and the writer joined with a source label.
     */
    public class SearchResultAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            View view=inflater.inflate(R.layout.single_item_searched,parent,false);
            TextView ang=(TextView)view.findViewById(R.id.tvAng);
            TextView shabad=(TextView)view.findViewById(R.id.tvShabad);
            TextView writer=(TextView)view.findViewById(R.id.tvWriter);
            Typeface typeface=Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf");
            ang.setTypeface(typeface,Typeface.NORMAL);
            shabad.setTypeface(typeface,Typeface.NORMAL);
            writer.setTypeface(typeface,Typeface.NORMAL);
            ang.setText("AMg - "+searchResults.get(position).pageNo);
            shabad.setText(searchResults.get(position).gurmukhi);
            // Maps the one-letter source code to a label in the same font encoding. Any other
            // code, lowercase included, gives an empty label, so writer W with source "X" shows as
            // "W - ".
            String src=searchResults.get(position).source.equals("D")?"SRI dsm gRMQ swihb":
                    searchResults.get(position).source.equals("B")?"BweI gurdws jI vwrwN":
                            searchResults.get(position).source.equals("N")?"BweI nMd lwl jI vwrwN":
                                    searchResults.get(position).source.equals("U")?"augRdMqI":
                                            searchResults.get(position).source.equals("G")?"SRI gurU gRMQ swihb jI":
                                                    searchResults.get(position).source.equals("A")?"AMimRq kIrqn":"";
            writer.setText(searchResults.get(position).writer+" - "+src);
            return view;
        }
    }
    /**
     * One search hit, built by SearchFetchTask from the shabad object's pageno, shabadid,
     * gurmukhi.akhar, writer.akhar and source.id, passed to the constructor in that order.
     */
    class SearchResult{
        String gurmukhi,writer,source;
        int pageNo,shabadId;

        public SearchResult(int pageNo,int shabadId,String gurmukhi,String writer,String source) {
            this.pageNo=pageNo;
            this.shabadId=shabadId;
            this.gurmukhi=gurmukhi;
            this.writer=writer;
            this.source=source;
        }
    }
    /**
     * Filled from "fav" columns 0 to 4, in the order shabadid, page, gurmukhi, writer, source.
     */
    class FavoriteEntry{
        String gurmukhi,writer,source;
        int pageNo,shabadId;

        public FavoriteEntry(int pageNo,int shabadId,String gurmukhi,String writer,String source) {
            this.pageNo=pageNo;
            this.shabadId=shabadId;
            this.gurmukhi=gurmukhi;
            this.writer=writer;
            this.source=source;
        }
    }
    /**
     * Runs on a worker thread. query is appended to the path as one encoded path segment.
     */
    class SearchFetchTask implements Runnable{
        final SearchShabadActivity activity = SearchShabadActivity.this;
        // Filled off the UI thread; SearchShabadResultTask puts it in searchResults on the UI thread.
        final ArrayList<SearchResult> loaded=new ArrayList<SearchResult>();

        /**
         * Set once in the constructor and read on the worker thread, so edits to the search box
         * after the task starts do not change it.
         */
        String query;

        public SearchFetchTask(String query) {
            this.query=query;
        }

        @Override
        public void run() {
            HttpURLConnection connection=null;
            try{
                // URLEncoder uses form encoding, which turns a space into "+", so the replace
                // rewrites it as %20 for a path segment. A literal "+" is already %2B by then and
                // stays as it is. For example "gur prswd" becomes /search/gur%20prswd and "a|"
                // becomes /search/a%7C.
                URL url=new URL(GlobalApp.secondaryBaseUrl+"/search/"+URLEncoder.encode(query,"UTF-8").replace("+","%20"));
                connection=(HttpURLConnection)url.openConnection();
                // On a non-200 status ServerDownRunnable runs, and searchResults keeps its previous
                // contents.
                if(connection.getResponseCode()==200){
                    // The body is joined without line breaks, which JSON parsing does not need.
                    BufferedReader reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer buffer=new StringBuffer();
                    String line;
                    do {
                        line=reader.readLine();
                        if(line==null) break;
                        buffer.append(line);
                    }while (true);
                    JSONObject json=new JSONObject(buffer.toString());
                    // Expects {"shabads":[{"shabad":{...}}, ...]}. An empty array still posts the
                    // result task with no entries, which leaves the shown list empty.
                    JSONArray shabads=json.getJSONArray("shabads");

                    // A missing key in a later entry throws midway, which drops the entries
                    // collected so far, keeps the shown results and triggers ServerDownRunnable.
                    for (int i=0;i<shabads.length();i++){
                        JSONObject shabadsObj=(JSONObject)shabads.get(i);
                        JSONObject shabad=(JSONObject) shabadsObj.get("shabad");

                        int id=shabad.getInt("shabadid");
                        JSONObject gurmukhiObj=shabad.getJSONObject("gurmukhi");
                        JSONObject writerObj=shabad.getJSONObject("writer");
                        JSONObject srcVal=shabad.getJSONObject("source");

                        String gurmukhi=gurmukhiObj.getString("akhar");
                        String writer=writerObj.getString("akhar");
                        int pageNo=shabad.getInt("pageno");
                        String src=srcVal.getString("id");

                        loaded.add(new SearchResult(pageNo,id,gurmukhi,writer,src));
                    }

                    // Posted only after every entry has parsed, so the UI thread receives one
                    // complete batch.
                    runOnUiThread(new SearchShabadResultTask(this));
                }else
                    runOnUiThread(new ServerDownRunnable(this));
            }catch (Exception exp){
                // Reached on a bad URL, a connection or stream failure, or a JSON error, and each
                // of these gets the same server-down handling.
                runOnUiThread(new ServerDownRunnable(this));
                exp.printStackTrace();
            }finally{
                // Runs on success and failure alike, so the connection is released either way.
                if(connection!=null)
                    connection.disconnect();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.menu_search_shabad,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * After any branch, the superclass result is what is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
            finish();
        else if(item.getItemId()==R.id.help){
            showHelp();
        }else if(item.getItemId()==R.id.favlist){
            // Cleared first because the list is rebuilt from the table on every open; without this
            // the rows would appear twice.
            favorites.clear();
            SQLiteDatabase db=openOrCreateDatabase(databasePath+databaseName,MODE_PRIVATE,null);
            // Reads every row and column in table order, and the getters below depend on the
            // column positions noted on FavoriteEntry.
            Cursor cursor=db.query("fav",null,null,null,null,null,null);
            while (cursor.moveToNext()){
                int shabadid=cursor.getInt(0);
                int page=cursor.getInt(1);
                String shabadGurmukhi=cursor.getString(2);
                String writer=cursor.getString(3);
                String source=cursor.getString(4);
                favorites.add(new FavoriteEntry(page,shabadid,shabadGurmukhi,writer,source));
            }
            cursor.close();
            db.close();
            // An empty table only shows a toast, so the dialog never opens with nothing in it.
            if(favorites.isEmpty())
                Toast.makeText(this,"Favourite list is empty",Toast.LENGTH_SHORT).show();
            else showFavorites();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new untitled dialog on each call over the current favorites, and gives the list's
     * click listener the dialog along with this activity. The width fills the screen by copying
     * the window's current attributes and then overriding only the width and height.
     */
    void showFavorites(){
        final Dialog favDialog=new Dialog(this);
        favDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        favDialog.setContentView(R.layout.layout_fav_shabad_dialog);
        ListView listFav=(ListView)favDialog.findViewById(R.id.lvfav);
        BaseAdapter adapter=new SearchShabadAdapter();
        listFav.setAdapter(adapter);
        listFav.setOnItemClickListener(new SearchResultClickListener(this,favDialog));
        adapter.notifyDataSetChanged();
        WindowManager.LayoutParams params=new WindowManager.LayoutParams();
        Window window=favDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        favDialog.show();
    }

    void showHelp(){
        final Dialog helpDialog=new Dialog(this);
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp=helpDialog.getWindow().getAttributes();
        // The animation is set on the window's live attributes before the content. The copyFrom
        // below carries it into params, so the final setAttributes keeps it while widening the
        // dialog.
        lp.windowAnimations=R.style.todays_quote_dialog;
        helpDialog.setContentView(R.layout.layout_search_shabad_help);
        TextView msg1=(TextView)helpDialog.findViewById(R.id.tv11);
        TextView msg2=(TextView)helpDialog.findViewById(R.id.tv22);
        TextView msg3=(TextView)helpDialog.findViewById(R.id.tv33);
        TextView msg4=(TextView)helpDialog.findViewById(R.id.tv44);
        Typeface akhar=Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf");
        // Both typefaces load the same asset; the bold lines get their weight from the style
        // argument.
        Typeface akharBold=Typeface.createFromAsset(getAssets(),"WebAkharThick.ttf");
        msg1.setTypeface(akhar);
        msg2.setTypeface(akharBold,Typeface.BOLD);
        msg3.setTypeface(akhar);
        msg4.setTypeface(akharBold,Typeface.BOLD);
        WindowManager.LayoutParams params=new WindowManager.LayoutParams();
        Window window=helpDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        helpDialog.show();
    }
}
