/*
 * Opens SikhismDetailsActivity for a tapped topic. It passes only the row position as
 * "sikhism_index", so the details screen must hold its topics in the same order as this list.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SikhismItemClickListener implements AdapterView.OnItemClickListener
{
    SikhismActivity activity;

    SikhismItemClickListener(SikhismActivity sikhismActivity)
    {
        this.activity = sikhismActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent i = new Intent(activity.getBaseContext(), SikhismDetailsActivity.class);
        i.putExtra("sikhism_index", position);
        activity.startActivity(i);

    }

}
