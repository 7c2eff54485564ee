/*
 * Handler for the page-number dialog of ReadNitnemTranslationActivity: it checks the typed page
 * against activity.pageCount, then sets activity.pageNo and calls loadPage.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Jumps to the translation page typed into the dialog.
 */
class PageNumberClickListener implements View.OnClickListener {
    final ReadNitnemTranslationActivity activity;
    final EditText pageNumberEditText;
    final Dialog dialog;

    PageNumberClickListener(ReadNitnemTranslationActivity activity, EditText pageNumberEditText, Dialog dialog) {
        this.activity = activity;
        this.pageNumberEditText = pageNumberEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String strPage = pageNumberEditText.getText().toString();
        // A blank entry does nothing and leaves the dialog open.
        if (!strPage.trim().isEmpty()) {
            try {
                // The text is parsed as a double and truncated: "3.7" gives page 3, "1e1" gives
                // 10, and "NaN" gives 0, which then fails the range check.
                int pageNumber = (int) Double.parseDouble(strPage);
                // Pages are 1-based, and pageCount itself is a valid page.
                if (pageNumber >= 1 && pageNumber <= activity.pageCount) {
                    activity.pageNo = pageNumber;
                    activity.loadPage();
                } else {
                    Toast.makeText(activity, "Invalid Page Number", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } catch (Exception e) {
                dialog.dismiss();
            }
        }
    }
}
