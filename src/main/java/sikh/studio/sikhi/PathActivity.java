/*
 * Displays the text of one path, chosen by the path_id intent extra and read from a local SQLite
 * database, with a side drawer that lists section titles. onCreate only wires the toolbar, drawer
 * toggle and heading list; onResume does the loading, so returning from SettingsActivity rebuilds
 * the page with the current font, size and night-mode preferences. Each resume clears titles and
 * the lyric views, reads rows in sr_no order, adds one TextView per row and one title per non-null
 * heading, then attaches a fresh TitleAdapter. showAutoScrollSettings clears autoScrolling and
 * hands this activity, the seek bar and the dialog to ScrollSpeedListener.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class PathActivity extends android.support.v7.app.AppCompatActivity
{

	LinearLayout contentLayout;
	LinearLayout lyricsContainer;
	SQLiteDatabase database;
	/**
	 * These three are reloaded from default preferences on every onResume.
	 */
	boolean thickFont;
	int fontSize;
	boolean nightMode;
	/**
	 * Drawer headings rebuilt on every onResume and read by TitleAdapter.
	 */
	ArrayList<String> titles = new ArrayList<String>();
	ListView headingList;
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
    boolean autoScrolling;
    int scrollSpeed;
	ScrollView scrollView;
	
	void showAutoScrollSettings()
	{
		// Cleared before the dialog is shown, whatever the user then picks.
		autoScrolling = false;
		
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_autoscroll_settings);

		Button ok = (Button)dialog.findViewById(R.id.bt1);
		Button cancel = (Button)dialog.findViewById(R.id.bt3);

		SeekBar seekBar = (SeekBar)dialog.findViewById(R.id.seekbar1);
		// The seek bar opens at the current speed, for example 3 when scrollSpeed is 3.
		seekBar.setProgress(scrollSpeed);


		ok.setOnClickListener(new ScrollSpeedListener(this, seekBar, dialog));
		cancel.setOnClickListener(new DismissClickListener(this, dialog));
		seekBar.setOnSeekBarChangeListener(new PathSeekBarListener(this));

		// Copies the dialog window's current attributes, then widens it to full width with a
		// height that fits its content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		dialog.show();
	}
	
	
	@Override
	public void onBackPressed()
	{
		// Back reaches super only when the headings drawer is closed.
		if(drawerLayout.isDrawerOpen(Gravity.START))
		{
			drawerLayout.closeDrawer(Gravity.START);
		}
		else
		{
			super.onBackPressed();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_path);
		
        // Keeps the display on while this activity is in front, so a long reading is not cut off
        // by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		scrollView = (ScrollView)findViewById(R.id.scrollview_path);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawerLayout = (DrawerLayout)findViewById(R.id.drawerlayout);
		setSupportActionBar(toolbar);
		// The toggle lets the home button open the drawer, and it must be registered as the
		// drawer's listener to follow open and close.
		drawerToggle = new PathDrawerToggle(this, this, drawerLayout, R.string.drawer_opened, R.string.drawer_closed);

		drawerLayout.setDrawerListener(drawerToggle);

		
		// The action bar title is the path_name_in_punjabi extra from the starting intent.
		GlobalApp.setupActionBar(this, getIntent().getStringExtra("path_name_in_punjabi"), true, false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


		headingList = (ListView)findViewById(R.id.lvheading);

		drawerToggle.syncState();

	}

    private Toolbar toolbar;
    public String dbDirectory = "/data/data/sikh.studio.sikhi/database/";
    public String dbName = "db_path";
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	getMenuInflater().inflate(R.menu.menu_read_path, menu);
    	return super.onCreateOptionsMenu(menu);
    }
    

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    // Giving the toggle first pick lets the home button open or close the drawer before menu
	    // ids are checked.
	    if(drawerToggle.onOptionsItemSelected(item))
	    {
	         return true;
	    }
	    
	    if(item.getItemId() == R.id.settings)
	    {
	    	startActivity(new Intent(getBaseContext(), SettingsActivity.class));
	    }
	    else if(item.getItemId() == R.id.autoscroll)
	    {
	    	showAutoScrollSettings();
	    }
	    // Every item is reported as handled, so super never sees it.
	    return true;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume rebuilds the page each time, so the old titles and lyric views are removed
		// first to avoid duplicates.
		titles.clear();
		
		contentLayout = (LinearLayout)findViewById(R.id.ll2);
		lyricsContainer = (LinearLayout)findViewById(R.id.ll1);
		lyricsContainer.removeAllViews();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		thickFont = prefs.getBoolean("font_style_new", true);
		String font_size = prefs.getString("font_size_new", "25");
		// font_size_new is stored as a string with default 25; parseInt throws
		// NumberFormatException if it is not an integer.
		fontSize = Integer.parseInt(font_size);
		nightMode = prefs.getBoolean("night_mode_new", false);
		
		// The drawer list background follows night mode, and TitleAdapter sets the text color to
		// match.
		if(nightMode)
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.nightmode_bg));
			headingList.setBackgroundColor(Color.DKGRAY);
		}
		else
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.daymode_bg));
			headingList.setBackgroundColor(Color.WHITE);
		}
		
		
		// Opened for this rebuild only, then closed and nulled once all rows are read.
		database = openOrCreateDatabase(dbDirectory + dbName, MODE_PRIVATE, null);
    	
    	
    	// A missing path_id extra falls back to 0, giving the where clause path_id=0.
    	int path_id = getIntent().getIntExtra("path_id", 0);
    	String where = "path_id=" + path_id;
    	
    	// Rows come back ordered by sr_no, which sets the on-screen order of sections.
    	Cursor cursor =
    	database.query("path_lyrics", null, where, null, null, null, "sr_no");
    	while(cursor.moveToNext())
    	{
    		int srNo = cursor.getInt(cursor.getColumnIndex("sr_no"));
    		String title = cursor.getString(cursor.getColumnIndex("path_title"));
    		String lyrics = cursor.getString(cursor.getColumnIndex("path_lyrics"));
   		 	
    		// Either column may be null; lyrics is trimmed and both are remapped only when
    		// present.
    		if(lyrics != null)
    		{
    			lyrics = lyrics.trim();
    		}
    		
    		// replace the characters ñ..ú with the digits 1..0
    		char[] oldchars = {'\u00f1', '\u00f2', '\u00f3', '\u00f4', '\u00f5', '\u00f6', '\u00f7', '\u00f8', '\u00f9', '\u00fa'};
    	    char[] newchars = {'1', '2', '3', '4' ,'5', '6' ,'7' ,'8' ,'9' ,'0'};
    	    
    	    for(int i=0; i<oldchars.length; i++)
    	    {
    	    	if(lyrics != null)
    	    	{
    	    		lyrics = lyrics.replace(oldchars[i], newchars[i]);
    	    	}
    	    	if(title != null)
    	    	{
    	    		title = title.replace(oldchars[i], newchars[i]);
    	    	}
    	    }
    	    
    	    // titles gets an entry only for rows with a non-null path_title, so it can hold fewer
    	    // entries than the lyric views added.
    	    if(title != null)
    	    {
    	    	titles.add(title);
    	    }
    	    
    	    TextView shabad = new TextView(this);
        	// Line spacing is 1 pixel plus 1.2 times the normal height; text size is fontSize in
        	// dp, for example the default 25.
        	shabad.setLineSpacing(1, 1.2f);
        	shabad.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        	shabad.setText(lyrics);
        	LinearLayout.LayoutParams params = 
    		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	// An 85 pixel top margin separates consecutive sections.
        	params.setMargins(0, 85, 0, 0);
        	params.gravity = Gravity.LEFT;

        	// The slim font is drawn bold; the thick font uses its normal style.
        	if(!thickFont)
        	{
        		shabad.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharSlim.ttf"), Typeface.BOLD);
        	}
        	else
        	{
        		shabad.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
        	}
        	
        	shabad.setFocusable(true);
        	shabad.setFocusableInTouchMode(true);
    		shabad.setLayoutParams(params);
			shabad.setGravity(Gravity.CENTER);
			shabad.setTextColor(nightMode ? getResources().getColor(R.color.nightmode_fg) : getResources().getColor(R.color.daymode_fg));

			lyricsContainer.addView(shabad);
    	}
    	cursor.close();
    	database.close();
    	database = null;

    	// A new adapter on each resume picks up the rebuilt titles without notifyDataSetChanged.
    	TitleAdapter adapter = new TitleAdapter();
    	headingList.setAdapter(adapter);
    	headingList.setOnItemClickListener(new PathItemClickListener(this));
	}
	
	
	
	class TitleAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return titles.size();
		}

		@Override
		public Object getItem(int pos)
		{
			return titles.get(pos);
		}

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent)
		{
			View view =
				LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_path_navigation, parent, false);
			TextView text = (TextView)view.findViewById(R.id.tv_list_item);
			// Text color mirrors the night-mode background that onResume sets on the list.
			text.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
			text.setText(titles.get(pos));
			text.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
			return view;
		}
	}
}
