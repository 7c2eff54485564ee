/*
 * Handles the Gurbani reader's go-to-page button. If no fetch is running and GlobalApp.isOnline
 * reports true, it opens an untitled dialog that shows pageRange. The dialog's confirm button goes
 * to GotoPageConfirmListener, which starts the fetch. Otherwise it shows a toast saying why
 * nothing opened.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

class GotoDialogClickListener implements View.OnClickListener {
    /**
     * Package-visible so that GotoPageConfirmListener can reach the activity through this
     * listener.
     */
    final ReadGurbaniActivity activity;

    GotoDialogClickListener(final ReadGurbaniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fetching check comes first, so a running fetch is reported even when the device is
        // offline.
        if (!this.activity.fetching) {
            if (GlobalApp.isOnline(this.activity.getBaseContext())) {
                final Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_change_page_no);
                final EditText text = (EditText) dialog.findViewById(R.id.etGoto);
                ImageButton goTo = (ImageButton) dialog.findViewById(R.id.btGoto);
                TextView rangeText = (TextView) dialog.findViewById(R.id.tv_range);
                rangeText.setText(this.activity.pageRange);

                goTo.setOnClickListener(new GotoPageConfirmListener(this, text, dialog));
                dialog.show();
            } else {
                GlobalApp.showToast(this.activity.getBaseContext(), "Check your internet connection");
            }
        } else {
            GlobalApp.showToast(this.activity.getBaseContext(), "Already fetching, please wait..");
        }
    }
}
