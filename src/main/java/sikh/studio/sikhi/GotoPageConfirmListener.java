/*
 * Confirm button of the go-to-page dialog. It parses the typed page number, closes the dialog,
 * shows the reader's progress dialog and runs a PageFetchTask on a new thread.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class GotoPageConfirmListener implements View.OnClickListener {
    private final GotoDialogClickListener owner;
    private final EditText pageInput;
    private final Dialog dialog;

    GotoPageConfirmListener(final GotoDialogClickListener owner, final EditText pageInput, final Dialog dialog) {
        this.owner = owner;
        this.pageInput = pageInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text = this.pageInput.getText().toString();
        // Blank or whitespace-only input is ignored and the dialog stays open.
        if (!text.trim().isEmpty()) {
            try {
                // Parsing as a double and then casting accepts decimals and truncates them, so
                // "12.9" asks for page 12. Unparseable text goes to the catch, which shows a toast
                // and leaves the dialog open.
                final int desiredPage = (int) Double.parseDouble(text);
                if (GlobalApp.isOnline(this.owner.activity.getBaseContext())) {
                    this.dialog.dismiss();
                    this.owner.activity.progressDialog.show();
                    new Thread(this.owner.activity.new PageFetchTask(desiredPage)).start();
                } else {
                    this.dialog.dismiss();
                    GlobalApp.showToast(this.owner.activity.getBaseContext(), "Check your internet connection");
                }
            } catch (Exception e) {
                GlobalApp.showToast(this.owner.activity.getBaseContext(), "Enter a valid number");
            }
        }
    }
}
