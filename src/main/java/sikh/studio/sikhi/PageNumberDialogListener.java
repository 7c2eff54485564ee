/*
 * Jumps the page-wise Sukhmani Sahib reader to a page number typed into a dialog.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PageNumberDialogListener implements View.OnClickListener
{
    SukhmaniSahibPagewiseActivity activity;
    EditText pageNumberEditText;
    Dialog dialog;

    PageNumberDialogListener(SukhmaniSahibPagewiseActivity sukhmaniSahibPagewiseActivity, EditText pageNumberEditText, Dialog dialog)
    {
        this.activity = sukhmaniSahibPagewiseActivity;
        this.pageNumberEditText = pageNumberEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String strPage = pageNumberEditText.getText().toString();

        // Blank input does nothing and leaves the dialog open.
        if (!strPage.trim().isEmpty())
        {

            try
            {

                // Parsing as a double accepts decimals and exponents: "3.7" becomes page 3 and
                // "1e1" becomes page 10. NaN casts to 0 and huge values cap at Integer.MAX_VALUE,
                // so both fail the range check.
                int pageNumber = (int) Double.parseDouble(strPage);
                if (pageNumber >= 1 && pageNumber <= activity.totalPages)
                {
                    activity.currentPage = pageNumber;
                    activity.loadCurrentPage();
                }
                else
                {
                    Toast.makeText(activity, "Invalid Page Number", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();

            }
            catch (Exception e)
            {

                // Unparseable text, or an exception from loadCurrentPage, closes the dialog
                // without any message.
                dialog.dismiss();

            }

        }

    }

}
