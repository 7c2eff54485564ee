/*
 * Shows wallpaper image sources as RecyclerView rows, each with a share button and a change
 * button. onCreateViewHolder inflates a row and caches its views in WallpaperViewHolder.
 * onBindViewHolder starts a Picasso load of the string at that position into the row's image, and
 * ImageLoadCallback hides the progress bar on success. Binding also attaches new
 * ChangeWallpaperClickListener and ShareClickListener instances, which hand the row's image view
 * to the two listeners held here.
 */
package sikh.studio.sikhi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sikh.studio.sikhi.R;
import sikh.studio.sikhi.listener.ShareListener;
import sikh.studio.sikhi.listener.WallpaperChangeListener;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
    Context context;
    /**
     * Each entry goes unchanged to Picasso's load, so it must be a source Picasso accepts; the
     * list size is the row count.
     */
    ArrayList<String> wallpapers;
    WallpaperChangeListener wallpaperChangeListener;
    ShareListener shareListener;

    public WallpaperAdapter(Context context, ArrayList<String> wallpapers,
                            WallpaperChangeListener wallpaperChangeListener,
                            ShareListener shareListener) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.wallpaperChangeListener = wallpaperChangeListener;
        this.shareListener = shareListener;
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public void onBindViewHolder(final WallpaperViewHolder holder, final int position) {
        String image = wallpapers.get(position);
        // The placeholder drawable shows until the load finishes; the callback is tied to this
        // holder, so only this row's progress bar is hidden.
        Picasso.with(context)
                .load(image)
                .placeholder(R.drawable.placeholder)
                .into(holder.wallpaperImage,
                        new ImageLoadCallback(this, holder));
        // Listeners are set on every bind, replacing those from the row's previous position.
        holder.setChangeListener(wallpaperChangeListener);
        holder.setShareListener(shareListener);
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_wallpaper_gt_layout, parent, false);
        return new WallpaperViewHolder(view);
    }


    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView wallpaperImage, shareButton, changeButton;
        ProgressBar progressBar;

        public WallpaperViewHolder(View itemView) {
            super(itemView);

            wallpaperImage = (ImageView) itemView.findViewById(R.id.iv1);
            shareButton = (ImageView) itemView.findViewById(R.id.ivShare);
            changeButton = (ImageView) itemView.findViewById(R.id.ivChangeWallpaper);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb1);
        }

        /**
         * The click listener keeps this holder, so the change request carries this row's image
         * view.
         */
        void setChangeListener(WallpaperChangeListener listener) {
            changeButton.setOnClickListener(new ChangeWallpaperClickListener(this, listener));
        }

        void setShareListener(ShareListener listener) {
            shareButton.setOnClickListener(new ShareClickListener(this, listener));
        }
    }

}
