/*
 * Home-screen widget that shows the current time and date as text. Each onUpdate call runs
 * updateWidget once per widget id. updateWidget reads the device Calendar and builds a time line
 * from a period label, hour and minute, plus a date line from day, month name and year. It then
 * pushes both lines through RemoteViews to the AppWidgetManager. The text changes only when an
 * update is delivered.
 */
package sikh.studio.sikhi.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.Calendar;

import sikh.studio.sikhi.R;

/**
 * Implementation of App Widget functionality.
 */
public class DateTimeWidget extends AppWidgetProvider {
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11, matching the twelve entries.
     */
    static String[] monthNames = {"jnvrI", "PrvrI", "mwrc", "ApRYl", "meI",
            "jUn", "julweI", "Agsq", "sqMbr","AkqUbr","nvMbr", "dsMbr"};
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId) {
        Calendar cal = Calendar.getInstance();

        String period = "";
        // Period label by hour of day: 1 to 11 picks the first, 12 to 15 the second, 16 to 19 the
        // third, and 0 or 20 to 23 fall to the last.
        if (cal.get(Calendar.HOUR_OF_DAY) >= 1 && cal.get(Calendar.HOUR_OF_DAY) < 12) {
            period = "svyr";
        } else if (cal.get(Calendar.HOUR_OF_DAY) >= 12 && cal.get(Calendar.HOUR_OF_DAY) < 16){
            period = "duiphr";
        } else if (cal.get(Calendar.HOUR_OF_DAY) >= 16 && cal.get(Calendar.HOUR_OF_DAY) < 20){
            period = "sMiDAw";
        } else  {
            period = "rwq";
        }

        String hour ="";
        // Hour and minute are zero-padded to two digits; at 9:05 the time line is the first label
        // followed by " - 09:05".
        if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
            hour += "0";
        }
        hour += cal.get(Calendar.HOUR_OF_DAY);

        String minute = "";
        if (cal.get(Calendar.MINUTE) < 10){
            minute += "0";
        }
        minute += cal.get(Calendar.MINUTE);

        String date = "";
        // The day is padded the same way, so the 3rd gives "03"; the year is printed as is.
        if (cal.get(Calendar.DATE) < 10) {
            date += "0" + cal.get(Calendar.DATE);
        } else {
            date += cal.get(Calendar.DATE);
        }

        String time = period + " - " +hour + ":" + minute;
        String dateString = date + " " + monthNames[cal.get(Calendar.MONTH)] +
                " " + cal.get(Calendar.YEAR);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.date_time_widget);
        views.setTextViewText(R.id.appwidget_text, time);
        views.setTextViewText(R.id.tvDate, dateString);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
