/*
 * Shows one calendar month at a time as a grid, built from a hard-coded list of month entries.
 * onCreate fills yearlyData and wires the views and listeners. onResume picks the entry whose date
 * range holds today and passes it to showMonth. showMonth rebuilds dayCells and sets amavasyaDay
 * and purnimaDay, and DayGridAdapter reads all three to draw and highlight each cell. currentIndex
 * is shared state: it selects the displayed entry, the year label and the section loadSikhDays
 * reads. An interstitial ad is loaded at creation and shown on back or home only if it has
 * finished loading.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NanakshahiCalendarActivity extends AppCompatActivity {
    /**
     * Day number of the displayed month that gets the amavas background and legend entry. It is
     * copied from field 5 of the entry each time showMonth runs.
     */
    int amavasyaDay = 0;
    /**
     * Index into yearlyData of the displayed month. showMonth uses it to pick the year label, and
     * loadSikhDays uses it to find its section in the asset file.
     */
    int currentIndex = 0;
    NanakshahiCalendarActivity.DayGridAdapter dayAdapter;
    /**
     * Holds firstColumn - 1 blank cells with day 0, followed by one cell per day of the month.
     * showMonth clears and refills it before notifying the adapter.
     */
    ArrayList<NanakshahiCalendarActivity.DayCell> dayCells = new ArrayList<>();
    TextView dayLabel1;
    TextView dayLabel2;
    TextView dayLabel3;
    TextView dayLabel4;
    TextView dayLabel5;
    TextView dayLabel6;
    TextView dayLabel7;
    TextView engYear;
    GridView dayGrid;
    private InterstitialAd interstitialAd;
    TextView monthTitle;
    /**
     * Indexed by Calendar.MONTH, so its order must stay January to December.
     */
    String[] monthsName = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    ImageView nextImgView;
    /**
     * Day number of the displayed month that gets the purnima background, copied from field 6 of
     * the entry in showMonth.
     */
    int purnimaDay = 0;
    ImageView prevImgView;
    private Toolbar toolbar;
    TextView legendText;
    // Each entry: start day, month (0-based), year, days in month, weekday column of day 1,
    // amavas day, purnima day, month name, then the month's last day, month and year.
    ArrayList<String> yearlyData = new ArrayList<>();

    /**
     * day runs from 1 to the month's day count, or is 0 for a padding cell. text is the Gregorian
     * day of month and the month abbreviation, separated by a newline.
     */
    class DayCell {
        int day;
        String text;

        DayCell(String text, int day) {
            this.text = text;
            this.day = day;
        }
    }

    /**
     * Reads dayCells and the two highlight days straight from the activity, so
     * notifyDataSetChanged must follow any change to them.
     */
    class DayGridAdapter extends BaseAdapter {
        DayGridAdapter() {
        }

        public int getCount() {
            return NanakshahiCalendarActivity.this.dayCells.size();
        }

        public Object getItem(int i) {
            return NanakshahiCalendarActivity.this.dayCells.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a fresh view on every call and never reuses the recycled view. Backgrounds are
         * chosen in order: day 1, then amavasyaDay, then purnimaDay. If two of these fall on the
         * same day, the earlier check wins; all other cells keep the layout's default background.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            Resources resources;
            int backgroundId;
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_calendar, viewGroup, false);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll11);
            if (NanakshahiCalendarActivity.this.dayCells.get(i).day == 1) {
                resources = NanakshahiCalendarActivity.this.getResources();
                backgroundId = R.drawable.ripple_cal2;
            } else if (NanakshahiCalendarActivity.this.dayCells.get(i).day == NanakshahiCalendarActivity.this.amavasyaDay) {
                resources = NanakshahiCalendarActivity.this.getResources();
                backgroundId = R.drawable.ripple_cal3;
            } else if (NanakshahiCalendarActivity.this.dayCells.get(i).day == NanakshahiCalendarActivity.this.purnimaDay) {
                resources = NanakshahiCalendarActivity.this.getResources();
                backgroundId = R.drawable.ripple_cal4;
            } else {
                TextView textView = (TextView) inflate.findViewById(R.id.tvNanakshahiDate);
                TextView textView2 = (TextView) inflate.findViewById(R.id.tvEngDate);
                // A padding cell (day 0) gets no number, and its second line is " \n ". That gives
                // it two lines, the same as the date text of a real cell.
                if (NanakshahiCalendarActivity.this.dayCells.get(i).day != 0) {
                    textView.setTypeface(Typeface.createFromAsset(NanakshahiCalendarActivity.this.getAssets(), "WebAkharThick.ttf"));
                    textView.setText("" + NanakshahiCalendarActivity.this.dayCells.get(i).day);
                    textView2.setText(NanakshahiCalendarActivity.this.dayCells.get(i).text);
                } else {
                    textView.setText("");
                    textView2.setText(" \n ");
                }
                return inflate;
            }
            linearLayout.setBackground(resources.getDrawable(backgroundId));
            TextView textView = (TextView) inflate.findViewById(R.id.tvNanakshahiDate);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tvEngDate);
            // The same fill as the unhighlighted branch, applied after the background has been
            // set.
            if (NanakshahiCalendarActivity.this.dayCells.get(i).day != 0) {
                textView.setTypeface(Typeface.createFromAsset(NanakshahiCalendarActivity.this.getAssets(), "WebAkharThick.ttf"));
                textView.setText("" + NanakshahiCalendarActivity.this.dayCells.get(i).day);
                textView2.setText(NanakshahiCalendarActivity.this.dayCells.get(i).text);
            } else {
                textView.setText("");
                textView2.setText(" \n ");
            }
            return inflate;
        }
    }

    /**
     * Called once from onCreate. showInterstitialAd later shows the ad only if this load has
     * finished.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.nitnem_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build());
    }

    // True when date lies between start and end, both inclusive.
    boolean isWithin(Date start, Date end, Date date) {
        // Each compareTo gives a sign, and the product is negative only when date falls outside
        // the pair. For example, date before both gives 1 × -1 = -1. An equal end gives 0, so
        // both bounds count. Swapping start and end gives the same result.
        return start.compareTo(date) * date.compareTo(end) >= 0;
    }

    /**
     * Shows the ad if it is ready and then closes the screen; a missing or still-loading ad does
     * not block going back.
     */
    public void onBackPressed() {
        showInterstitialAd();
        super.onBackPressed();
    }

    /**
     * The month is not drawn here; onResume draws it after picking the entry for today.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nanakshahi_calendar);
        this.legendText = (TextView) findViewById(R.id.tvp);
        this.legendText.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharSlim.ttf"), Typeface.BOLD);
        this.legendText.setSelected(true);
        this.nextImgView = (ImageView) findViewById(R.id.next);
        this.prevImgView = (ImageView) findViewById(R.id.prev);
        // Both arrow listeners and the day click listener receive this activity, so they can reach
        // its fields.
        this.nextImgView.setOnClickListener(new NextMonthClickListener(this));
        this.prevImgView.setOnClickListener(new PreviousMonthClickListener(this));
        // Entries run in date order with no gaps, from 14 March 2019 to 13 March 2020, and each
        // end is the day before the next start. For example, "14,2,2019,31,5,..." starts on 14
        // March (month 2 is March, counting from 0), has 31 days and four blank cells before day
        // 1, and ends 13 April 2019. The list index is used by the year label and by loadSikhDays,
        // so reordering or inserting entries shifts both.
        this.yearlyData.add("14,2,2019,31,5,23,8,cyq,13,3,2019");
        this.yearlyData.add("14,3,2019,31,1,21,6,vYswK,14,4,2019");
        this.yearlyData.add("15,4,2019,31,4,20,4,jyT,14,5,2019");
        this.yearlyData.add("15,5,2019,31,7,18,3,hwV,15,6,2019");
        this.yearlyData.add("16,6,2019,32,3,17,31,swvx,16,7,2019");
        this.yearlyData.add("17,7,2019,31,7,14,29,BwdoN,16,8,2019");
        this.yearlyData.add("17,8,2019,30,3,12,27,A`sU,16,9,2019");
        this.yearlyData.add("17,9,2019,30,5,12,27,k`qk,15,10,2019");
        this.yearlyData.add("16,10,2019,30,7,11,27,m`Gr,15,11,2019");
        this.yearlyData.add("16,11,2019,29,2,11,26,poh,13,0,2020");
        this.yearlyData.add("14,0,2020,30,3,11,27,mwG,12,1,2020");
        this.yearlyData.add("13,1,2020,30,5,11,26,P`gx,13,2,2020");
        this.engYear = (TextView) findViewById(R.id.engyear);
        this.monthTitle = (TextView) findViewById(R.id.tvMonth);
        this.dayLabel1 = (TextView) findViewById(R.id.tvDay1);
        this.dayLabel2 = (TextView) findViewById(R.id.tvDay2);
        this.dayLabel3 = (TextView) findViewById(R.id.tvDay3);
        this.dayLabel4 = (TextView) findViewById(R.id.tvDay4);
        this.dayLabel5 = (TextView) findViewById(R.id.tvDay5);
        this.dayLabel6 = (TextView) findViewById(R.id.tvDay6);
        this.dayLabel7 = (TextView) findViewById(R.id.tvDay7);
        Typeface slimFont = Typeface.createFromAsset(getAssets(), "WebAkharSlim.ttf");
        this.monthTitle.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
        this.dayLabel1.setTypeface(slimFont, Typeface.BOLD);
        this.dayLabel2.setTypeface(slimFont, Typeface.BOLD);
        this.dayLabel3.setTypeface(slimFont, Typeface.BOLD);
        this.dayLabel4.setTypeface(slimFont, Typeface.BOLD);
        this.dayLabel5.setTypeface(slimFont, Typeface.BOLD);
        this.dayLabel6.setTypeface(slimFont, Typeface.BOLD);
        this.dayLabel7.setTypeface(slimFont, Typeface.BOLD);
        this.dayGrid = (GridView) findViewById(R.id.gv1);
        // The adapter has to exist before onResume calls showMonth, which notifies it.
        this.dayAdapter = new NanakshahiCalendarActivity.DayGridAdapter();
        this.dayGrid.setAdapter(this.dayAdapter);
        this.dayGrid.setOnItemClickListener(new CalendarDayClickListener(this));
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        GlobalApp.setupActionBar(this, "Nanakshahi Calendar (SGPC)", false, false);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        AdView adView = (AdView) findViewById(R.id.admob);
        adView.loadAd(new AdRequest.Builder().addTestDevice("056F63EAD8EA5376DAD3918D327D825C").build());
        loadInterstitialAd();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_nanakshahi_cal, menu);
        // Selecting the home item shows the ad and closes the screen; the Sikh days item opens the
        // dialog for currentIndex.
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            showInterstitialAd();
            finish();
        } else if (menuItem.getItemId() == R.id.sikhdays) {
            loadSikhDays();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Finds the entry whose first and last day enclose today. If nothing matches, currentIndex
     * keeps its current value, which is 0 on first launch.
     */
    protected void onResume() {
        super.onResume();
        // Example: on 20 April 2019 entry 0 (14 March to 13 April) fails and entry 1 (14 April to
        // 14 May) matches, so currentIndex becomes 1. Because the ranges do not overlap, at most
        // one entry can match.
        for (int i = 0; i < this.yearlyData.size(); i++) {
            String[] split = this.yearlyData.get(i).split(",");
            int startDay = Integer.parseInt(split[0]);
            int startMonth = Integer.parseInt(split[1]);
            int startYear = Integer.parseInt(split[2]);
            int endDay = Integer.parseInt(split[8]);
            int endMonth = Integer.parseInt(split[9]);
            int endYear = Integer.parseInt(split[10]);
            // set(year, month, day) changes only the date and keeps the current time of day, which
            // the field clearing below then removes.
            Calendar startDate = Calendar.getInstance();
            startDate.set(startYear, startMonth, startDay);
            Calendar endDate = Calendar.getInstance();
            endDate.set(endYear, endMonth, endDay);
            Calendar today = Calendar.getInstance();
            // HOUR is the 12-hour field and leaves AM_PM as it is. All three
            // calendars come from getInstance at about the same moment and share its AM/PM, so
            // once these fields are cleared they differ only by date.
            today.set(Calendar.HOUR, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            startDate.set(Calendar.HOUR, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
            endDate.set(Calendar.HOUR, 0);
            endDate.set(Calendar.MINUTE, 0);
            endDate.set(Calendar.SECOND, 0);
            endDate.set(Calendar.MILLISECOND, 0);
            if (isWithin(startDate.getTime(), endDate.getTime(), today.getTime())) {
                this.currentIndex = i;
                break;
            }
        }
        // Redraws on every resume, so returning to the screen moves the display back to the
        // current month whenever today falls inside the table.
        showMonth(this.yearlyData.get(this.currentIndex));
    }

    /**
     * Splits the entry into its comma-separated fields. Fields 0 to 6 are used as numbers, field 7
     * as the title text; the end-date fields 8 to 10 are not read here.
     */
    void showMonth(String entry) {
        this.dayCells.clear();
        String[] split = entry.split(",");
        int day = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int year = Integer.parseInt(split[2]);
        int daysInMonth = Integer.parseInt(split[3]);
        int firstColumn = Integer.parseInt(split[4]);
        this.amavasyaDay = Integer.parseInt(split[5]);
        this.purnimaDay = Integer.parseInt(split[6]);
        // A firstColumn of 1 adds no padding, and 5 adds four blank cells, which places day 1 in
        // the fifth grid column.
        for (int i = 1; i < firstColumn; i++) {
            this.dayCells.add(new NanakshahiCalendarActivity.DayCell("0", 0));
        }
        // The calendar starts at the entry's first Gregorian date, and adding one day per cell
        // lets Calendar handle the month change. For "14,2,2019,31,..." the cells run from 14 Mar
        // to 31 Mar and then from 1 Apr to 13 Apr.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(year, month, day);
        // day is reused as the day counter, since the start day has already been applied to
        // the calendar.
        for (day = 1; day <= daysInMonth; day++) {
            // MONTH is 0-based, which matches the monthsName indexes.
            this.dayCells.add(new NanakshahiCalendarActivity.DayCell(calendar.get(Calendar.DAY_OF_MONTH) + "\n" + this.monthsName[calendar.get(Calendar.MONTH)], day));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Field 7 is joined to fixed text that the WebAkharThick font set on monthTitle renders.
        this.monthTitle.setText(split[7] + " - nwnkSwhI sMmq : 551");
        // The legend lists day 1 and the two highlight days, the same three days that
        // DayGridAdapter gives special backgrounds.
        this.legendText.setText("1 - sMgrWd     " + this.amavasyaDay + " - m~isAw     " + this.purnimaDay + " - pUrnmwSI");
        this.dayAdapter.notifyDataSetChanged();
        String yearLabel;
        // Entries 0 to 8 lie wholly in 2019, entry 9 runs from 16 December 2019 to 13 January
        // 2020, and entries 10 and 11 lie in 2020.
        if (this.currentIndex < 9) {
            yearLabel = "2019";
        } else if (this.currentIndex == 9) {
            yearLabel = "2019-20";
        } else {
            yearLabel = "2020";
        }
        this.engYear.setText(yearLabel);
    }

    /**
     * Scans the asset "sggs/s.txt" for a line holding the integer currentIndex, then collects the
     * following lines up to a blank line or end of file and shows them in the dialog. Lines that
     * are not integers throw NumberFormatException and are skipped. If no header matches, or the
     * asset cannot be read, it returns without showing anything. A header followed at once by a
     * blank line shows the dialog with an empty list.
     */
    private void loadSikhDays() {
        ArrayList<String> sikhDays = new ArrayList<>();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("sggs/s.txt")))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return;
                }
                try {
                    // Only whole-line integer headers count. A data line that happens to be a
                    // number could also match if it is met while scanning.
                    if (Integer.parseInt(line) != this.currentIndex) {
                        continue;
                    }
                    while (true) {
                        String dayLine = bufferedReader.readLine();
                        if (dayLine == null || dayLine.trim().isEmpty()) {
                            break;
                        }
                        sikhDays.add(dayLine);
                    }
                } catch (Exception unused) {
                    continue;
                }
                // Only reached after the inner loop has finished collecting a matching section, so
                // at most one dialog is shown per call.
                showSikhDaysDialog(sikhDays);
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * requestWindowFeature must come before setContentView. The
     * layout params are copied from the window so the animation style is kept. They are then set
     * to full width and wrap-content height before show.
     */
    void showSikhDaysDialog(ArrayList<String> sikhDays) {
        // This local copy of the month abbreviations is handed to the list adapter; it is the same
        // list as monthsName.
        String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.todays_quote_dialog;
        dialog.setContentView(R.layout.sikhdays_layout);
        TextView textView = (TextView) dialog.findViewById(R.id.tvMonthNanakshahi);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "WebAkharThick.ttf"));
        // The dialog header repeats the month title currently on screen, so it matches the section
        // chosen through currentIndex.
        textView.setText(this.monthTitle.getText());
        ((ListView) dialog.findViewById(R.id.lvSikhDays)).setAdapter(new HolidayDayAdapter(this, sikhDays, monthNames));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Does nothing when the ad was never created or has not finished loading.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}
