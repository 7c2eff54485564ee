/*
 * When a favourite is tapped and the device is online, it closes the dialog holding the list and
 * opens FullShabadActivity with that favourite's text, page number, writer and id. Offline, it
 * only shows a toast, and the dialog stays open.
 */
package sikh.studio.sikhi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ShabadItemClickListener implements AdapterView.OnItemClickListener{
    final MainActivity outer;
    final Dialog dialog;

    ShabadItemClickListener(MainActivity activity, Dialog dialog){
        outer = activity;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (GlobalApp.isOnline(outer.getBaseContext())) {
            dialog.dismiss();
            Intent i = new Intent(outer.getBaseContext(), FullShabadActivity.class);
            i.putExtra("shabad", outer.favorites.get(position).text);
            i.putExtra("pageno", outer.favorites.get(position).pageNumber);
            i.putExtra("writer", outer.favorites.get(position).writer);
            // The id becomes a String by concatenation, so the receiver must read "shabadid" as a
            // string extra.
            i.putExtra("shabadid", outer.favorites.get(position).shabadId + "");
            outer.startActivity(i);
        } else {
            Toast.makeText(outer, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
