/*
 * Shows in-memory bitmaps in a grid of cards with alternating heights and opens
 * OfflineImageActivity for the tapped one. getView reuses convertView through a tagged ViewHolder.
 * A click passes a 1-based "id" and then calls MainApplication.checkAddClick.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.activity.OfflineImageActivity;
import com.apps.Wallpapers_3D.utilities.BaseActivity;
import com.apps.Wallpapers_3D.utilities.MainApplication;
import com.apps.Wallpapers_3D.utilities.TAGS;

import java.util.List;

public class WallpaperOfflineAdapter extends ArrayAdapter<Bitmap> {

    private List<Bitmap> items;
    private BaseActivity context;

    public WallpaperOfflineAdapter(BaseActivity context, List<Bitmap> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(final int position, View v, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Height is set only when a card is first inflated. A recycled view keeps the height
        // chosen for its first position: a card made for position 0 (HEIGHT_BIG) and reused for
        // position 3 stays tall.
        if (v == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.card_image_item, parent, false);
            holder = new ViewHolder();
            holder.img = v.findViewById(R.id.img);

            int height = TAGS.HEIGHT;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            if ( position%2==0)
                params.height = TAGS.HEIGHT_BIG;

            holder.img.setLayoutParams(params);

            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // The list is read by index on every call, so the reused card shows the bitmap for the
        // current position.
        final Bitmap item = items.get(position);

        holder.img.setImageBitmap(item);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context,OfflineImageActivity.class);
                // The id is one more than the position, so the first bitmap sends 1.
                intent.putExtra("id",position+1);
                context.startActivity(intent);
                // Runs after startActivity has been requested for this tap.
                MainApplication.checkAddClick(context);
            }
        });


        return v;
    }

    class ViewHolder {
        ImageView img;
    }

}
