/*
 * Shows the text one page at a time, reading page n from the asset "sukhmani_sahib/n.txt" and
 * listing each of its lines as a row. currentPage is moved by the next, back and go menu items,
 * and each move is followed by loadCurrentPage, which also updates the page label. Font, text size
 * and night mode are read from the default shared preferences in onResume and applied as each row
 * is drawn.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SukhmaniSahibPagewiseActivity extends AppCompatActivity {
    ListView pageList;

    ArrayList<String> pageLines = new ArrayList<>();
    PageAdapter pageAdapter;
    boolean thickFont;
    int fontSize;
    boolean nightMode;
    /**
     * Counts from 1 and names the asset file, so page 1 reads "sukhmani_sahib/1.txt".
     */
    int currentPage=1;
    /**
     * Set to 24 in onCreate. It bounds the next item and appears in the page label and in the go
     * dialog's range text.
     */
    int totalPages=1;
    int startIndex=0;
    TextView pageNumberView;
    private Toolbar toolbar;

    class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
             return pageLines.size();
        }

        @Override
        public Object getItem(int position) {
            return pageLines.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            //inflate the layout
            int layoutResource = R.layout.single_item_sukhmani_sahib_pagewise;
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);

            //binding the content
            TextView title = (TextView) convertView.findViewById(R.id.tvGurmukhi);
            // Each line takes 1.2 times its normal height plus 1 pixel.
            title.setLineSpacing(1, 1.2f);
            String message = pageLines.get(position);
            title.setText(message);
            if (nightMode) {
                title.setBackgroundColor(Color.BLACK);
                title.setTextColor(Color.parseColor("#f1f1f1"));
            } else {
                title.setBackgroundColor(Color.parseColor("#f1f1f1"));
                title.setTextColor(Color.BLACK);
            }
            // With thickFont false, the slim face is used in bold style; with it true, the thick
            // face is used in normal style. The typeface is built from the asset for every row.
            if(!thickFont)
                title.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharSlim.ttf"),
                        Typeface.BOLD);
            else
                title.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
            // The preference value is taken in dip, so the default of 25 means 25 dip.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            return convertView;

        }
    }

    public  void loadCurrentPage(){
        // For page 3 of 24 the label reads "3/24".
        pageNumberView.setText(currentPage+"/"+totalPages);
        pageList.smoothScrollToPosition(0);
        // Lines are cleared before the read, so if the asset can't be opened, the exception is
        // printed and pageLines stays empty.
        pageLines.clear();
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("sukhmani_sahib/"+currentPage+".txt")));
            String lineJustFetched = null;
            while(true){
                lineJustFetched = reader.readLine();
                if(lineJustFetched==null)
                {
                    break;
                }
                else
                {
                    pageLines.add(lineJustFetched);
                }
            }
            pageAdapter.notifyDataSetChanged();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sukhmani_sahib_pagewise);
        pageNumberView = (TextView)findViewById(R.id.tvpageno);
        pageList = (ListView) findViewById(R.id.lvPathList1);
        // The adapter and the page label must both exist before loadCurrentPage runs, because it
        // uses both.
        pageAdapter = new PageAdapter();
        pageList.setAdapter(pageAdapter);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Reads the "index" extra, which is 0 when absent, as when LineOptionClickListener opens
        // this screen.
        startIndex =  getIntent().getIntExtra("index", 0);
        totalPages = 24;

        GlobalApp.setupActionBar(this,"suKmxI swihb",true,true);
        loadCurrentPage();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sukhmani_sahib_pagewise, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        else
        if (id == R.id.next) {
            // On page 24 this check fails, and a toast is shown instead of moving.
            if(currentPage+1<=totalPages) {
                currentPage++;
                loadCurrentPage();
            }
            else
            {
                String message = "Already at last page";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
        else
        if (id == R.id.back) {
            // Likewise, page 1 is the floor for the back item.
            if(currentPage-1>=1) {
                currentPage--;
                loadCurrentPage();
            }
            else
            {
                String message = "Already at first page";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
        else
        if (id == R.id.settings) {
            startActivity(new Intent(getBaseContext(), SettingsActivity.class));
        }
        else if(id==R.id.go)
        {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_change_page_no);
            final EditText pageInput = (EditText) dialog.findViewById(R.id.etGoto);
            ImageButton ibGo = (ImageButton) dialog.findViewById(R.id.btGoto);
            TextView tvrange = (TextView)dialog.findViewById(R.id.tv_range);
            tvrange.setText("Range 1 to "+totalPages);


            // The entered page is handled by PageNumberDialogListener, which receives this
            // activity, the input field and the dialog.
            ibGo.setOnClickListener(new PageNumberDialogListener(this,pageInput,dialog));
            dialog.show();

        }
        // Every item, handled or not, still goes to the superclass handler, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected  void onResume()
    {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        thickFont = prefs.getBoolean("font_style_new", true);
        // The size is stored as a string preference with default "25". A stored value that is not
        // an integer makes parseInt throw.
        fontSize = Integer.parseInt(prefs.getString("font_size_new", "25"));
        nightMode = prefs.getBoolean("night_mode_new",false);
        Log.d("MYMESSAGE","onResume fired");
        // Refreshing here redraws the rows with any settings changed in SettingsActivity, which
        // the settings item opens.
        pageAdapter.notifyDataSetChanged();
    }
}
