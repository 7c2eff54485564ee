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
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        String str;
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // Archive file names use a ddmmyy date
        String str2 = i3 < 10 ? "0" + i3 : i3 + "";
        // DatePicker months are zero-based, so January arrives as 0.
        i2++;
        if (i2 < 10) {
            str = str2 + "0" + i2;
        } else {
            str = str2 + i2;
        }
        // Example: 5 Jan 2016 gives "05" + "01" + "16" = "050116", and 5 Jan 2009 "050109".
        str2 = str + String.format("%02d", i % 100);
        Intent intent = new Intent(owner.optionListener.activity.getBaseContext(), PlayerActivity.class);
        intent.putExtra("url", "http://old.sgpc.net/audio/SGPCNET" + str2 + ".mp3");
        intent.putExtra("title", owner.titles[1]);
        // i2 is one-based by now, hence the -1 index into months.
        intent.putExtra("desc", owner.descriptions[1] + " (" + months[i2 - 1] + " " + i3 + ", " + i + ")");
        intent.putExtra("from", "hukamnama");
        owner.optionListener.activity.startActivity(intent);
    }
}
