/*
 * Binds a list of wallpapers to fixed-width rounded thumbnails and reports taps, by position, to
 * an optional listener. The list reference is kept as given, so changes the caller makes to it
 * show after a notify.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.OnItemClickListener;
import com.apps.Wallpapers_3D.utilities.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Related wallpapers as small thumbnails in a row.
 */
public class SimilarWallpapersAdapter extends RecyclerView.Adapter<SimilarWallpapersAdapter.ViewHolder> {

    private List<Wallpaper> items;
    private OnItemClickListener listener;
    private Activity activity;

    public SimilarWallpapersAdapter(Activity activity, List<Wallpaper> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.card_image_item, parent, false);
        // Every item is 70 dp wide and as tall as the RecyclerView, so the row's height sets the
        // thumbnail's height while the width stays fixed.
        v.setLayoutParams(new RecyclerView.LayoutParams(Tools.convertDpToPixel(70), ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Loads the 168x300 thumbnail URL, not the full image.
        Tools.loadImage(items.get(position).getWallpaperImageThumb168x300(), holder.img, activity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing. The position passed is the one
                // captured when the row was bound, which the SuppressLint above accepts.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView img;

        ViewHolder(View v) {
            super(v);
            img = v.findViewById(R.id.img);
        }
    }
}
