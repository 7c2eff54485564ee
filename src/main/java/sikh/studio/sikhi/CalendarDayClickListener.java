package sikh.studio.sikhi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Names the special day when a calendar cell is tapped. Other days show nothing.
 */
class CalendarDayClickListener implements AdapterView.OnItemClickListener {
    private final NanakshahiCalendarActivity activity;

    CalendarDayClickListener(final NanakshahiCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checks run in order, so a day matching amavasyaDay or purnimaDay shows that name
        // even if it is also day 1.
        if (this.activity.dayCells.get(position).day == this.activity.amavasyaDay) {
            Toast.makeText(this.activity, "Massya", Toast.LENGTH_SHORT).show();
        } else if ((this.activity.dayCells.get(position).day) == this.activity.purnimaDay) {
            Toast.makeText(this.activity, "Pooranmashi", Toast.LENGTH_SHORT).show();
        } else if ((this.activity.dayCells.get(position).day) == 1) {
            // The first day of a month is Sangrand
            Toast.makeText(this.activity, "Sangrand", Toast.LENGTH_SHORT).show();
        }
    }
}
