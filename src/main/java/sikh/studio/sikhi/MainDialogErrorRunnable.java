/*
 * The UI-thread failure path for the quote loader. It dismisses the loader's dialog and shows a
 * connection toast, but leaves the activity open.
 */
package sikh.studio.sikhi;

import android.widget.Toast;

class MainDialogErrorRunnable implements Runnable {
    final MainActivity.QuoteLoader loader;

    MainDialogErrorRunnable(MainActivity.QuoteLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.dialog.dismiss();
        Toast.makeText(loader.activity, "Connection problem. Please try again later", Toast.LENGTH_SHORT).show();
    }
}
