package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

/**
 * Steps forward through the calendar's month list, one month per click.
 */
class NextMonthClickListener implements View.OnClickListener {
    private final NanakshahiCalendarActivity calendarActivity;

    NextMonthClickListener(final NanakshahiCalendarActivity activity) {
        this.calendarActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only steps forward from 10 or below, so the index tops out at 11 and yearlyData.get is
        // never asked for 12.
        if (this.calendarActivity.currentIndex <= 10) {
            this.calendarActivity.currentIndex++;
            this.calendarActivity.showMonth(this.calendarActivity.yearlyData.get(this.calendarActivity.currentIndex));
        } else {
            Toast.makeText(this.calendarActivity, "Already at last month", Toast.LENGTH_SHORT).show();
        }
    }
}
