/*
 * Next-page button handler. When nextPageToken is the sentinel "NO_TOKEN" it only shows a toast.
 * Otherwise it appends the token to firstUrl rather than currentUrl, so tokens never pile up, and
 * then calls loadPage(1).
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class NextPageClickListener4 implements View.OnClickListener	{
	final SikhGurdwarasActivity activity;
	NextPageClickListener4(SikhGurdwarasActivity activity_)	{
		activity = activity_;
	}
	@Override
	public void onClick(View view)	{
		if (activity.nextPageToken.equals("NO_TOKEN"))	{
			Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
		} else	{
			activity.currentUrl = activity.firstUrl + "&pageToken=" + activity.nextPageToken;
			activity.loadPage(1);
		}
	}
}
