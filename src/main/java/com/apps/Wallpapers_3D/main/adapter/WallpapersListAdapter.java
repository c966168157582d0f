/*
 * Binds each wallpaper to a page showing its full image and four buttons. Every button calls a
 * method of the hosting WallpaperDetailsActivity with that page's wallpaper, so the adapter itself
 * downloads, rates and sets nothing.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.activity.WallpaperDetailsActivity;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.Tools;

import java.util.List;

/**
 * The pages of WallpaperDetailsActivity: each wallpaper's image with its actions. The activity
 * must be a WallpaperDetailsActivity, which carries the actions out.
 */
public class WallpapersListAdapter extends RecyclerView.Adapter<WallpapersListAdapter.ViewHolder> {

    private List<Wallpaper> items;
    private Activity activity;

    public WallpapersListAdapter(Activity activity, List<Wallpaper> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.card_slider_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Wallpaper item = items.get(position);
        // Cast again on each bind; any other kind of activity fails here with a
        // ClassCastException.
        final WallpaperDetailsActivity details = (WallpaperDetailsActivity) activity;

        // Loads the full-size image, not a thumbnail; set_wallpaper later takes its bitmap from
        // this view.
        Tools.loadImage(item.getWallpaperImage(), holder.img, activity);

        // One listener per bound row handles all four buttons by comparing the clicked view with
        // the holder's views, so it always acts on the item bound to that holder.
        View.OnClickListener actions = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == holder.full_screen) {
                    details.openFullScreen(item);
                } else if (v == holder.download) {
                    details.downloadWallpaper(item);
                } else if (v == holder.rate) {
                    details.showRateDialog(item);
                } else {
                    // Only set_wallpaper, the fourth view given this listener, reaches this
                    // branch. It passes on the bitmap shown in img, which is read as a
                    // BitmapDrawable.
                    details.chooseBackground(((BitmapDrawable) holder.img.getDrawable()).getBitmap());
                }
            }
        };
        // Listeners are replaced on every bind, so a recycled holder never acts on its previous
        // wallpaper.
        holder.full_screen.setOnClickListener(actions);
        holder.download.setOnClickListener(actions);
        holder.rate.setOnClickListener(actions);
        holder.set_wallpaper.setOnClickListener(actions);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img, full_screen, download, rate, set_wallpaper;

        ViewHolder(View v) {
            super(v);
            img = v.findViewById(R.id.img);
            full_screen = v.findViewById(R.id.full_screen);
            download = v.findViewById(R.id.download);
            rate = v.findViewById(R.id.rate);
            set_wallpaper = v.findViewById(R.id.set_wallpaper);
        }
    }
}
