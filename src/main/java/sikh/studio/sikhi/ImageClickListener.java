/*
 * Click handler that passes the stored ImageView to MainActivity.shareQuote while a network is
 * available, and shows a connection toast otherwise.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ImageView imageView;

    ImageClickListener(MainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        if (GlobalApp.isNetworkAvailable(activity.getBaseContext())) {
            // The view that gets shared is the one fixed at construction, not the view that was
            // clicked.
            activity.shareQuote(imageView);
        } else
            GlobalApp.showToast(activity.getBaseContext(), "Check your internet connection !");
    }
}
