/*
 * Tells NitnemAudioActivity's audio adapter that its data changed so the list redraws; this has to
 * run on the UI thread.
 */
package sikh.studio.sikhi;

class NotifyAdapterRunnable implements Runnable	{
	final NitnemAudioActivity activity;
	NotifyAdapterRunnable(NitnemAudioActivity activity_)	{
		activity = activity_;
	}
	@Override
	public void run()	{
		activity.audioAdapter.notifyDataSetChanged();
	}
}
