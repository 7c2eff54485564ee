/*
 * Builds the day's date text from four text views on the main screen and shares it through the
 * system share chooser.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ShareClickListener2 implements View.OnClickListener {
    final TextView titleView;
    final TextView weekdayView;
    final TextView monthView;
    final TextView dayView;
    final MainActivity mainActivity;
    /**
     * Rebuilt from the views on every click; the empty string is only its value before the first
     * click.
     */
    String sharedText;

    ShareClickListener2(final MainActivity mainActivity, final TextView titleView, final TextView weekdayView, final TextView monthView, final TextView dayView) {
        this.mainActivity = mainActivity;
        this.titleView = titleView;
        this.weekdayView = weekdayView;
        this.monthView = monthView;
        this.dayView = dayView;
        sharedText = "";
    }

    @Override
    public void onClick(final View v) {
        // With no title, only the weekday, month and day are sent, one per line; otherwise a blank
        // line and then the title follow.
        if (titleView.getText().toString().isEmpty()) {
            sharedText = weekdayView.getText() + "\n" + monthView.getText() + "\n" + dayView.getText();
        } else {
            sharedText = weekdayView.getText() + "\n" + monthView.getText() + "\n" + dayView.getText() + "\n\n" + titleView.getText();
        }

        final Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // The text is wrapped between an asterisk-marked header line and a closing line with the
        // store link.
        i.putExtra(Intent.EXTRA_TEXT, "*Today's Nanakshahi Date*\n\n" + sharedText + "\n\nShared via : https://play.google.com/store/apps/details?id=sikh.studio.sikhi");
        i.setType("text/plain");
        final Intent intent = Intent.createChooser(i, mainActivity.getResources().getText(R.string.send_to));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivity.startActivity(intent);
    }
}
