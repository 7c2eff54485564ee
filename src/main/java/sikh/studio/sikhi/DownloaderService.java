/*
 * A started service that handles two intent actions. "start_downloading" runs an
 * AudioDownloadRunnable on a new thread with the file name, path and position extras.
 * "already_downloading" answers with a broadcast that carries the downloading flag and echoes back
 * the requested index. It cannot be bound.
 */
package sikh.studio.sikhi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloaderService extends Service {
	
	/**
	 * Reported in the already_downloading broadcast.
	 */
	boolean downloading = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Under START_STICKY, the system can restart the service with a null intent.
		if ( intent != null	){
			if ( intent.getAction().equals("start_downloading")	){
				String fileName = intent.getStringExtra("file_name");
				String pathName = intent.getStringExtra("path_name");
				int position = intent.getIntExtra("position",0);
				AudioDownloadRunnable runnable = new AudioDownloadRunnable(this, fileName, pathName, position);
				new Thread(runnable).start();
			}else if ( intent.getAction().equals("already_downloading")	){
				// -1 stands in when the caller gave no index, and is echoed back unchanged.
				int downloadIndex = intent.getIntExtra("download_index", -1);
				Intent downloadingIntent = new Intent("already_downloading");
				downloadingIntent.putExtra("already_downloading",downloading);
				downloadingIntent.putExtra("download_index",downloadIndex);
				sendBroadcast(downloadingIntent);
			}
		}
		return START_STICKY;
	}

}
