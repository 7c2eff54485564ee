/*
 * Steps the Nanakshahi calendar back one month by decrementing currentIndex and showing that entry
 * of yearlyData. At the first month it shows a toast instead.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class PreviousMonthClickListener implements View.OnClickListener {
    private final NanakshahiCalendarActivity activity;

    PreviousMonthClickListener(final NanakshahiCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Index 0 is the floor, so yearlyData.get is never asked for -1.
        if (this.activity.currentIndex >= 1) {
            this.activity.currentIndex--;
            this.activity.showMonth(this.activity.yearlyData.get(this.activity.currentIndex));
        } else {
            Toast.makeText(this.activity, "Already at first month", Toast.LENGTH_SHORT).show();
        }
    }
}
