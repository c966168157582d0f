/*
 * Shows favourite wallpapers from a Realm query result as thumbnails on cards of alternating
 * layout. getItemViewType returns W320 for even positions and W200 for odd ones.
 * onCreateViewHolder inflates the matching card layout, and onBindViewHolder loads the item's
 * 168x300 thumbnail into it. Clicks pass the bound position to the listener set by
 * setOnItemClickListener, and the context must be a MainActivity for the image load cast.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.activity.MainActivity;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.OnItemClickListener;
import com.apps.Wallpapers_3D.utilities.Tools;

import io.realm.RealmResults;

public class FavoriteWallpapersAdapter extends RecyclerView.Adapter<FavoriteWallpapersAdapter.ViewHolder> {

    private RealmResults<Wallpaper> items;
    private OnItemClickListener listener;
    private Context context;
    /**
     * View-type codes that select which card layout onCreateViewHolder inflates.
     */
    private static final int W200 = 0;
    private static final int W320 = 1;

    public FavoriteWallpapersAdapter(Context context, RealmResults<Wallpaper> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Position 0 gets card_wallpaper320_item and position 1 gets card_wallpaper200_item; any
        // viewType other than W320 falls back to the 200 layout.
        if (viewType == W320){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_wallpaper320_item, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_wallpaper200_item, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Wallpaper item = items.get(position);

        // A null entry loads nothing, so the holder keeps whatever image it showed on its last
        // bind.
        if (item != null){
            Tools.loadImage(item.getWallpaperImageThumb168x300(), holder.img, (MainActivity) context);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    @Override
    public int getItemViewType(int position) {
        // Even positions (0, 2, 4…) map to W320 and odd ones to W200.
        return position%2==0 ? W320 : W200;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        ViewHolder(View v) {
            super(v);
            img = v.findViewById(R.id.img);
        }
    }
}
