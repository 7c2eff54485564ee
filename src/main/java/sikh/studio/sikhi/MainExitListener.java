/*
 * Closes MainActivity when the dialog button it is attached to is pressed, whatever button index
 * arrives.
 */
package sikh.studio.sikhi;

import android.content.DialogInterface;

class MainExitListener implements DialogInterface.OnClickListener{
    final MainActivity outer;

    MainExitListener(MainActivity activity){
        outer = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.finish();
    }
}
