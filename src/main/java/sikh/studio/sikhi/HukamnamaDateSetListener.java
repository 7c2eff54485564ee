/*
 * Turns a date picked in a DatePickerDialog into a ddmmyy archive name and builds an mp3 URL from
 * it. It then opens PlayerActivity with that URL, the owner's second title and description, and
 * "hukamnama" as the source. The description gets a readable date such as "(Jan 5, 2016)".
 */
package sikh.studio.sikhi;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

class HukamnamaDateSetListener implements DatePickerDialog.OnDateSetListener {
    final HukamnamaAudioItemListener owner;

    HukamnamaDateSetListener(HukamnamaAudioItemListener hukamnamaAudioItemListener) {
        this.owner = hukamnamaAudioItemListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String dayMonth;
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // Archive file names use a ddmmyy date
        String date = day < 10 ? "0" + day : day + "";
        // DatePicker gives months as 0 to 11. After this increment, both the file name and the
        // label use the calendar month from 1 to 12.
        month++;
        if (month < 10) {
            dayMonth = date + "0" + month;
        } else {
            dayMonth = date + month;
        }
        // Example: 5 Jan 2016 gives "05" + "01" + "16" = "050116", and 5 Jan 2009 "050109".
        date = dayMonth + String.format("%02d", year % 100);
        Intent intent = new Intent(owner.optionListener.activity.getBaseContext(), PlayerActivity.class);
        // The ddmmyy string is the only part of the URL that changes with the chosen date.
        intent.putExtra("url", "http://old.sgpc.net/audio/SGPCNET" + date + ".mp3");
        intent.putExtra("title", owner.titles[1]);
        // month is one-based by now, hence the -1 index into months.
        intent.putExtra("desc", owner.descriptions[1] + " (" + months[month - 1] + " " + day + ", " + year + ")");
        intent.putExtra("from", "hukamnama");
        owner.optionListener.activity.startActivity(intent);
    }
}
