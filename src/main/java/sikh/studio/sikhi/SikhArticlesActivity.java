/*
 * Lists article titles from a paged JSON feed whose URL is built from GlobalApp fields.
 * loadArticles starts ArticlesFetchTask on a worker thread and shows a progress dialog. The task
 * fetches currentUrl, records nextPageToken, collects items into its own list and posts a runnable
 * that adds them to articles on the UI thread. Page 0 clears the list first, so a refresh restarts
 * from firstUrl while later pages add to what is shown. A missing item array and a failed
 * connection each post their own runnable.
 */
package sikh.studio.sikhi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SikhArticlesActivity extends AppCompatActivity {
    private Toolbar toolbar;
    ArrayList<ArticleItem> articles=new ArrayList<ArticleItem>();
    ArticlesAdapter adapter;
    ListView articlesList;
    FloatingActionButton nextButton;
    /**
     * firstUrl is fixed in onCreate. currentUrl is what the next fetch reads, and refresh resets
     * it to firstUrl.
     */
    String currentUrl,firstUrl;
    ProgressDialog progressDialog;
    /**
     * "NO_TOKEN" means the last response had no nextPageToken; the fetch task writes this field on
     * the worker thread.
     */
    String nextPageToken="NO_TOKEN";
    /**
     * Index of the page being loaded, stored before the fetch starts; 0 means the list was just
     * cleared.
     */
    int pageIndex;

    public void loadArticles(int index){
        pageIndex=index;
        if(GlobalApp.isOnline(getBaseContext())) {
            // Clearing and notifying before the thread starts empties the screen at once for a
            // fresh load. Any other index keeps the current rows, so the new page is added after
            // them.
            if(index==0){
                articles.clear();
                adapter.notifyDataSetChanged();
            }
            new Thread(new ArticlesFetchTask()).start();
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new SikhArticlesDismissListener(this));
            progressDialog.show();
        }
        else{
            Toast.makeText(this,"Check your internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sikh_articles);
        articlesList=(ListView) findViewById(R.id.lv);
        toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        GlobalApp.setupActionBar(this,"Sikhism Articles",false,false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AdView mAdView=(AdView)findViewById(R.id.admob);
        AdRequest request=new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build();
        mAdView.loadAd(request);
        // The adapter must exist before loadArticles(0) below, which calls notifyDataSetChanged on
        // it.
        adapter=new ArticlesAdapter();
        articlesList.setAdapter(adapter);
        articlesList.setOnItemClickListener(new ArticleItemClickListener(this));
        // Called before firstUrl is assembled from GlobalApp fields, so those fields are read only
        // after it has run.
        GlobalApp.loadConfig();
        // Requests 20 items per page.
        firstUrl=GlobalApp.searchUrlPrefix+"YOUR_BLOG_ID"+GlobalApp.searchUrlSuffix+"?key="+GlobalApp.apiKeyBackup+"&maxResults=20";
        currentUrl=firstUrl;
        nextButton=(FloatingActionButton)findViewById(R.id.next);
        nextButton.setOnClickListener(new NextPageClickListener3(this));
        loadArticles(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.motivational_stories,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
            finish();
        else if(item.getItemId()==R.id.refresh){
            // Refresh goes back to the first page. Without this reset, a refresh after paging
            // would reload a later page into the emptied list.
            currentUrl=firstUrl;
            loadArticles(0);
        }
        return super.onOptionsItemSelected(item);
    }
    class ArticlesAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            // Each row shows only the title; the id is kept in ArticleItem but not displayed.
            View view=inflater.inflate(R.layout.single_gurbani_quote,parent,false);
            TextView tvTitle=(TextView)view.findViewById(R.id.tvtitle);
            tvTitle.setText(articles.get(position).title);
            return view;
        }
    }
    class ArticleItem{
        String title,id;

        public ArticleItem(String id, String title) {
            this.id=id;
            this.title=title;
        }
    }
    class ArticlesFetchTask implements Runnable{
        final SikhArticlesActivity activity = SikhArticlesActivity.this;
        // Filled off the UI thread; the result runnables add it to articles on the UI thread.
        final ArrayList<ArticleItem> loaded=new ArrayList<ArticleItem>();
        @Override
        public void run() {
            HttpURLConnection connection=null;
            try{
                // currentUrl is read when the thread runs, not when it is started.
                URL url=new URL(currentUrl);
                connection=(HttpURLConnection) url.openConnection();
                BufferedReader readdata=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer buffer=new StringBuffer();
                String line;
                // A non-200 reply either fails at getInputStream or leaves the buffer empty so the
                // parse throws; both paths reach the outer catch, which posts the connection
                // error.
                if(connection.getResponseCode()==200){
                    do{
                        line=readdata.readLine();
                        if(line==null) break;
                        buffer.append(line+"\n");
                    }while (true);
                }
                JSONObject json=new JSONObject(buffer.toString());
                // A missing token is not treated as an error. It resets to "NO_TOKEN", which also
                // overwrites any token from an earlier page.
                try {
                    nextPageToken = json.getString("nextPageToken");
                }catch (Exception exp){
                    nextPageToken="NO_TOKEN";
                }
                // A missing "items" array or a bad entry shows the no-data message. Entries
                // collected before the failure are still added to the list.
                try{
                    JSONArray items=json.getJSONArray("items");

                    for(int i = 0; i < items.length(); i++) {
                        JSONObject itemObject = items.getJSONObject(i);
                        String title = itemObject.getString("title");
                        String id = itemObject.getString("id");
                        loaded.add(new ArticleItem(id,title));
                    }
                    runOnUiThread(new ArticlesScrollRunnable(this));
                }catch (Exception exp){
                    runOnUiThread(new ArticlesNoDataRunnable(this));
                }
            }catch (Exception exp){
                runOnUiThread(new ArticlesConnectionErrorRunnable(this));
                exp.printStackTrace();
            }finally {
                if(connection!=null)connection.disconnect();
            }
        }
    }
}
