/*
 * Fills the calendar panel from three date sets passed by the calendar loader. It hides the
 * spinner, writes one line per date, shows or hides the holiday text, and reveals the panel last.
 */
package sikh.studio.sikhi;

import android.view.View;

class MainShabadDisplayRunnable implements Runnable {
    final MainActivity.CalendarLoader dailyInfo;
    final int first_day;
    final String first_label;
    final String first_month;
    final int first_year;
    final String second_day;
    final String second_label;
    final String second_month;
    final String second_year;
    final int third_day;
    final String third_label;
    final String third_month;
    final int third_year;

    @Override
    public void run() {
    	dailyInfo.pb.setVisibility(View.GONE);
    	// Each line reads "day month year, label". For example, day 3, month "M", year 556 and
    	// label "L" give "3 M 556, L". The second set is all strings while the others mix ints,
    	// but string concatenation produces the same form.
    	String firstDetails = first_day + " " + first_month +" "+first_year+", "+ first_label; 
    	String secondDetails = second_day + " " + second_month +" "+second_year+", "+ second_label; 
    	String thirdDetails = third_day + " " + third_month +" "+third_year+", "+ third_label; 
    	
    	dailyInfo.tvdon.setText(firstDetails);
    	dailyInfo.tvdan.setText(secondDetails);
    	dailyInfo.tvdfn.setText(thirdDetails);
    	
    	String rawString;
    	// holidays must not be null. Blank or whitespace-only text hides tvph entirely.
    	if(dailyInfo.holidays.trim().isEmpty())
    	{
    		dailyInfo.tvph.setVisibility(View.GONE);
    		
    		rawString = firstDetails+"\n"+secondDetails+"\n"+thirdDetails;
    	}
    	else
    	{
    		dailyInfo.tvph.setVisibility(View.VISIBLE);
    		dailyInfo.tvph.setText(dailyInfo.holidays);
    		
    		rawString = firstDetails+"\n"+secondDetails+"\n"+thirdDetails+"\n\n"+dailyInfo.holidays;
    	}
    	// The panel becomes visible only after all of its texts are set.
    	dailyInfo.ll.setVisibility(View.VISIBLE);
    }

    MainShabadDisplayRunnable(MainActivity.CalendarLoader calendarloader, int firstDay, String firstMonth, int firstYear, String firstLabel, String secondDay, String secondMonth, String secondYear, String secondLabel, int thirdDay, String thirdMonth, int thirdYear, String thirdLabel) {
        dailyInfo = calendarloader;
        first_day = firstDay;
        first_month = firstMonth;
        first_year = firstYear;
        first_label = firstLabel;
        second_day = secondDay;
        second_month = secondMonth;
        second_year = secondYear;
        second_label = secondLabel;
        third_day = thirdDay;
        third_month = thirdMonth;
        third_year = thirdYear;
        third_label = thirdLabel;
    }
}
