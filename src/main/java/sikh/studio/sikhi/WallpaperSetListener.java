package sikh.studio.sikhi;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Sets the displayed image as the system wallpaper. The drawable must be a BitmapDrawable or the
 * cast throws. An IOException from setBitmap is printed and reported with a short "Error" toast.
 */
class WallpaperSetListener implements DialogInterface.OnClickListener{

    final GoldenTempleWallpapersActivity outer;
    final ImageView image;

    WallpaperSetListener(GoldenTempleWallpapersActivity activity, ImageView image){
        outer = activity;
        this.image = image;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WallpaperManager wpManager = WallpaperManager.getInstance(outer.getApplicationContext());
        try{
            wpManager.setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap());
            Toast.makeText(outer, "Wallpaper Changed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(outer, "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
