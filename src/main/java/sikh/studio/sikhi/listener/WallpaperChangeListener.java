/*
 * Callback told which wallpaper image view's change button was clicked.
 */
package sikh.studio.sikhi.listener;

import android.widget.ImageView;

public interface WallpaperChangeListener {
    void onChangeRequested(ImageView wallpaperImage);
}
