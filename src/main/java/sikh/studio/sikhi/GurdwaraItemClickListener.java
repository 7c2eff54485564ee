/*
 * Opens the detail screen for the tapped gurdwara, passing its title and id as the "title" and
 * "postid" extras.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GurdwaraItemClickListener implements AdapterView.OnItemClickListener
{
    final SikhGurdwarasActivity activity;

    GurdwaraItemClickListener(SikhGurdwarasActivity sikhGurdwarasActivity)
    {
        activity = sikhGurdwarasActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        Intent startDetail = new Intent(activity.getBaseContext(), DetailSikhGurdwaraActivity.class);
        // Position i indexes activity.gurdwaras directly, so that list must hold the rows in the
        // order they are shown.
        startDetail.putExtra("title", activity.gurdwaras.get(i).title);
        startDetail.putExtra("postid", activity.gurdwaras.get(i).id);
        activity.startActivity(startDetail);
    }
}
