/*
 * Shows a server-error toast for the calendar loader. It changes no views and dismisses nothing.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class MainServerErrorRunnable implements Runnable {
@Override
public void run() {
	Toast.makeText(task.activity, "Server problem, try again !!", Toast.LENGTH_SHORT).show();
}
MainServerErrorRunnable(MainActivity.CalendarLoader task) {
	this.task = task;
}
final MainActivity.CalendarLoader task;
}
