/*
 * Builds a new dialog on every tap: the row's GuruInfo gives the title, and Picasso fills a fresh
 * ImageView from the app's assets.
 */
package sikh.studio.sikhi;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the tapped guru's name and image in a dialog.
 */
class GuruItemClickListener implements AdapterView.OnItemClickListener {
    final SikhGurusActivity activity;

    GuruItemClickListener(SikhGurusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.gurus directly, so that list must stay in the adapter's
        // order.
        GuruInfo info = activity.gurus.get(position);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        Picasso.with(activity).load("file:///android_asset/guru_details/" + info.imageFile).into(image);
        new AlertDialog.Builder(activity).setTitle(info.details).setView(image).setPositiveButton("OK", null).show();
    }
}
