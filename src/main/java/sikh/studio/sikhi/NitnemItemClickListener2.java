/*
 * Opens ReadNitnemTranslationActivity for the tapped row, passing the position as "index" plus the
 * item's file count and English and Punjabi names.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NitnemItemClickListener2 implements AdapterView.OnItemClickListener    {
	final NitnemTraslationListActivity activity;
	NitnemItemClickListener2(NitnemTraslationListActivity activity_)	{
		activity = activity_;
	}
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)    {
        Intent intent = new Intent(activity.getBaseContext(), ReadNitnemTranslationActivity.class);
        intent.putExtra("index", i);
        // The position i indexes activity.items directly, so the list has to stay in the adapter's
        // order.
        intent.putExtra("files_count", activity.items.get(i).count);
        intent.putExtra("path_name_in_english", activity.items.get(i).englishName);
        intent.putExtra("path_name_in_punjabi", activity.items.get(i).punjabiName);
        // CLEAR_TOP reuses an existing translation screen in the task, clearing the activities
        // above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
