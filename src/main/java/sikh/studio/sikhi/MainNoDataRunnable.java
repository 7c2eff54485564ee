/*
 * Ends a quote load that found no data: it closes the loader's dialog, then shows a short toast.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class MainNoDataRunnable implements Runnable {
	final MainActivity.QuoteLoader task;
	MainNoDataRunnable(MainActivity.QuoteLoader task) {
		this.task = task;
	}
@Override
public void run() {
	task.dialog.dismiss();
	Toast.makeText(task.activity, "No data found !!", Toast.LENGTH_SHORT).show();
}
}
