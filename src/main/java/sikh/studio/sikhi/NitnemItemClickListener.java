/*
 * Handles taps on the Nitnem audio list. A downloaded item opens PlayerActivity on its local file.
 * An item not yet downloaded asks DownloaderService for it when online, and shows a toast when
 * offline. DownloadStatusReceiver reads broadcasts carrying the same action name and
 * download_index extra.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class NitnemItemClickListener implements AdapterView.OnItemClickListener
{
    final NitnemAudioActivity activity;

    NitnemItemClickListener(NitnemAudioActivity nitnemAudioActivity)
    {
        activity = nitnemAudioActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Play the downloaded file, otherwise ask the downloader service for it
        if (activity.audioItems.get(i).downloaded)
        {
            Intent startPlayer = new Intent(activity.getBaseContext(), PlayerActivity.class);
            // The path has the shape <external storage>/Android/data/<package>/files/<fileName>.
            // For example, a file name x.mp3 ends in .../files/x.mp3 under this package's folder.
            String nitnemUrl = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + activity.getPackageName() + File.separator + "files" + File.separator + activity.audioItems.get(i).fileName;
            Log.d("MYMESSAGE", "audio url : " + nitnemUrl.toString());
            // The player gets the path as "url", the English name as title, an empty description
            // and "listen bani" as its "from" extra.
            startPlayer.putExtra("url", nitnemUrl);
            startPlayer.putExtra("title", activity.audioItems.get(i).englishName);
            startPlayer.putExtra("desc", "");
            startPlayer.putExtra("from", "listen bani");
            activity.startActivity(startPlayer);
        }
        else if (GlobalApp.isOnline(activity.getBaseContext()))
        {
            // The service receives the clicked position as download_index, along with the
            // "already_downloading" action.
            activity.startService(new Intent(activity.getBaseContext(), DownloaderService.class).setAction("already_downloading").putExtra("download_index", i));
        }
        else
        {
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection !");
        }
    }
}
