/*
 * Callback told which wallpaper image view's share button was clicked.
 */
package sikh.studio.sikhi.listener;

import android.widget.ImageView;

public interface ShareListener {
    void onShareRequested(ImageView wallpaperImage);
}
