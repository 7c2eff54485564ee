/*
 * Opens FullShabadActivity for a tapped entry and closes the dialog it came from.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SearchResultClickListener implements AdapterView.OnItemClickListener
{
    SearchShabadActivity activity;
    Dialog dialog;

    SearchResultClickListener(SearchShabadActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // When offline, the dialog stays open and only a toast appears.
        if (GlobalApp.isNetworkAvailable(activity.getBaseContext()) == true)
        {

            dialog.dismiss();
            Intent i = new Intent(activity.getBaseContext(), FullShabadActivity.class);
            // The entry is read from activity.favorites at the tapped position, so that list must
            // hold the rows shown in the tapped list.
            i.putExtra("shabad", activity.favorites.get(position).gurmukhi);
            i.putExtra("pageno", activity.favorites.get(position).pageNo);
            i.putExtra("writer", activity.favorites.get(position).writer);
            // Concatenating with "" sends the shabad id as a String extra.
            i.putExtra("shabadid", "" + activity.favorites.get(position).shabadId);
            activity.startActivity(i);

        }
        else
        {
            Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

}
