/*
 * Shows a connection-problem toast over the story fetcher's activity, then dismisses that
 * activity's progress dialog and finishes it; it touches views, so it has to run on the UI thread.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ConnectionErrorRunnable3 implements Runnable	{
	final ReadMotivationalStoryActivity.StoryFetcher owner;
	ConnectionErrorRunnable3(ReadMotivationalStoryActivity.StoryFetcher storyFetcher)	{
		owner = storyFetcher;
	}
	@Override
	public void run()	{
		Toast.makeText(owner.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
		owner.activity.progressDialog.dismiss();
		owner.activity.finish();
	}
}
