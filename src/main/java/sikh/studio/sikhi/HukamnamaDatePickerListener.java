/*
 * Handles a date picked for the Hukamnama. When online and no load is running, it hides the three
 * translation labels and shows the loading view. It then starts a HukamnamaLoadTask for that date
 * on a new thread and keeps the task in the activity's loader field.
 */
package sikh.studio.sikhi;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

class HukamnamaDatePickerListener implements DatePickerDialog.OnDateSetListener {
    private final HukamnamaSahibActivity activity;

    HukamnamaDatePickerListener(final HukamnamaSahibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (GlobalApp.isOnline(this.activity.getBaseContext())) {
            if (!this.activity.isFetching) {
                this.activity.punjabiLabel.setVisibility(View.GONE);
                this.activity.englishLabel.setVisibility(View.GONE);
                this.activity.larLabel.setVisibility(View.GONE);
                this.activity.showLoading();
                // DatePicker months count from zero, hence the +1, and no parts are zero-padded.
                // For example, year Y, month 2 and day 7 give "Y/3/7".
                String url = year + "/" + (month + 1) + "/" + day;
                this.activity.loader = this.activity.new HukamnamaLoadTask(url);
                new Thread(this.activity.loader).start();
            } else {
                GlobalApp.showToast(this.activity.getBaseContext(), "Already Fetching");
            }
        } else {
            GlobalApp.showToast(this.activity.getBaseContext(), "Check your internet connection");
        }
    }
}
