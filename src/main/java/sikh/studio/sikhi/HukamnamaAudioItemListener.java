/*
 * Handles a tap in the Hukamnama audio options dialog. When the network is up, it either opens a
 * date picker or starts PlayerActivity on the chosen recording, then closes the options dialog.
 * When offline, it shows a toast and leaves the dialog open so the user can retry.
 */
package sikh.studio.sikhi;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

class HukamnamaAudioItemListener implements AdapterView.OnItemClickListener
{
    HukamnamaAudioOptionsListener optionListener;
    /**
     * titles, descriptions and urls are parallel arrays indexed by list position. For position 2
     * the player gets urls[2], titles[2] and descriptions[2].
     */
    String[] titles;
    String[] descriptions;
    String[] urls;
    Dialog optionsDialog;

    HukamnamaAudioItemListener(HukamnamaAudioOptionsListener optionListener, String[] titles, String[] descriptions, String[] urls, Dialog optionsDialog)
    {
        this.optionListener = optionListener;
        this.titles = titles;
        this.descriptions = descriptions;
        this.urls = urls;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        if (GlobalApp.isNetworkAvailable(optionListener.activity.getBaseContext()) == true)
        {

            // The second entry lets the user pick the date of an older Hukamnama
            if (position == 1)
            {
                // The picker opens on today's date. Calendar.MONTH is zero-based, which is what
                // DatePickerDialog expects.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The chosen date is handed to HukamnamaDateSetListener together with this
                // listener, so urls[1] is never played from here.
                DatePickerDialog dialog = new DatePickerDialog(optionListener.activity, new HukamnamaDateSetListener(this), year, month, day);
                dialog.show();
            }
            else
            {
                Intent i = new Intent(optionListener.activity.getBaseContext(), PlayerActivity.class);
                i.putExtra("url", urls[position]);
                i.putExtra("title", titles[position]);
                i.putExtra("desc", descriptions[position]);
                i.putExtra("from", "hukamnama");
                optionListener.activity.startActivity(i);
            }

            optionsDialog.dismiss();
        }
        else
        {
            GlobalApp.showToast(optionListener.activity.getBaseContext(), "Check your internet connection");
        }

    }

}
