/*
 * Reports a failed connection for a ReadSantMaskeenJiActivity fetch: it shows a short toast,
 * dismisses that activity's progress dialog, then finishes the activity.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class ConnectionErrorRunnable4 implements Runnable
{
    final ReadSantMaskeenJiActivity.FetchTask holder;

    ConnectionErrorRunnable4(ReadSantMaskeenJiActivity.FetchTask fetchTask)
    {
        holder = fetchTask;
    }

    @Override
    public void run()
    {
        Toast.makeText(holder.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
        holder.activity.progressDialog.dismiss();
        holder.activity.finish();
    }
}
